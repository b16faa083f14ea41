/*
 * Stores debug switches in a named SharedPreferences instance and exposes them through
 * ArticleSettings. Each getter reads one fixed key with a default, and its setter writes that same
 * key through putPreference.
 */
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

    override fun isEnabled(): Boolean = sharedPreferences.getBoolean("debug_twipe", false)

    override fun setEnabled(value: Boolean) = sharedPreferences.putPreference("debug_twipe", value)

    override fun isVisible(): Boolean = sharedPreferences.getBoolean("debug_layout", false)

    override fun setVisible(value: Boolean) = sharedPreferences.putPreference("debug_layout", value)

    override fun getIndex(): Int? {
        val limit = sharedPreferences.getInt("debug_webviewCacheLimit", -1)
        // A negative stored value, including the -1 default for a missing key, reads back as null;
        // for example 5 returns 5 and -1 returns null.
        return if (limit < 0) null else limit
    }

    override fun setIndex(value: Int?) = sharedPreferences.putPreference("debug_webviewCacheLimit", value)

    // Falls back to today's date when no date has been selected
    override fun getArticleLink(): String =
        sharedPreferences.getString("debug_selection_date",
                Calendar.getInstance().time.formatWithPattern("yyyy-MM-dd")
        ) ?: Calendar.getInstance().time.formatWithPattern("yyyy-MM-dd")

    /**
     * The string is stored as given and is not checked against the yyyy-MM-dd pattern that the
     * getter's fallback uses.
     */
    override fun setArticleLink(value: String) = sharedPreferences.putPreference("debug_selection_date", value)

}
