package app.debug

import android.content.SharedPreferences
import app.settings2.ArticleSettings
import extensions.formatWithPattern
import prefs.ext.putPreference
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Named

class DebugOptionsPreferences @Inject constructor(
    @Named("DebugOptionsSharedPreferences")
    private val sharedPreferences: SharedPreferences
) : ArticleSettings {

    override var enabled: Boolean
        get() = sharedPreferences.getBoolean("debug_twipe", false)
        set(value) = sharedPreferences.putPreference("debug_twipe", value)

    override var isVisible: Boolean
        get() = sharedPreferences.getBoolean("debug_layout", false)
        set(value) = sharedPreferences.putPreference("debug_layout", value)

    override var index: Int?
        get() {
            val limit = sharedPreferences.getInt("debug_webviewCacheLimit", -1)
            return if (limit < 0) null else limit
        }
        set(value) = sharedPreferences.putPreference("debug_webviewCacheLimit", value)

    // Falls back to today's date when no date has been selected
    override var label: String
        get() = sharedPreferences.getString("debug_selection_date",
                formatWithPattern("yyyy-MM-dd", Calendar.getInstance().time)
        ) ?: formatWithPattern("yyyy-MM-dd", Calendar.getInstance().time)
        set(value) = sharedPreferences.putPreference("debug_selection_date", value)

}
