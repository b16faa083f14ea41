package shared.modules.cmp.core.data

import android.content.SharedPreferences
import com.torralio.fr.cmp.CmpModuleConfiguration
import java.util.Date

/** The old version's stored consent: the categories, their date and version, in [preferences]. */
interface CmpDataSource {
    val preferences: SharedPreferences
    val moduleConfiguration: CmpModuleConfiguration
    val consentCategories: Map<String, Boolean>

    fun version(): Int?
    fun lastUpdate(): Date?
    fun saveConsentCategories(categories: Map<String, Boolean>)
}
