package app.uri.mapping

import android.net.Uri
import app.request.LoaderContext

class StringUriMapper : UriMapper<String> {

    override fun map(input: String, loaderContext: LoaderContext): Uri? =
        Uri.parse(input)
}
