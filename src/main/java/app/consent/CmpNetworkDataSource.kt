package app.consent

import app.advertising.error.LmdError
import app.result.Result2
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.foundation.webview.model.WebviewContent

/** Fetches the content of a CMP screen from the network. */
interface CmpNetworkDataSource {

    fun fetchContent(cmpModuleScreen: CmpModuleScreen): Result2<LmdError, WebviewContent>
}
