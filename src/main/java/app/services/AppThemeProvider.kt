/*
 * Answers theme and display questions from the application's current resource configuration and
 * from AppCompat's process-wide night mode. It also hands out new LiveData holders, and it keeps
 * one NightModeState created with the instance.
 */
package app.services

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import ri.NightModeState
import settings.UserSettingsService
import settings.TextSize
import javax.inject.Inject

class AppThemeProvider @Inject constructor(private val context: Application) : UserSettingsService {
    override fun createLiveDataNull(): MutableLiveData<Any?> = MutableLiveData()
    fun getNightModeState(): NightModeState = nightModeState
    /**
     * The holder starts at -1 until a value is posted.
     */
    override fun createNightModeLiveData() = MutableLiveData(-1)
    override fun reset() {
    }

    private val nightModeState = NightModeState()

    /**
     * Only the night bits of uiMode are compared, and only UI_MODE_NIGHT_YES gives "dark", so an
     * undefined mode or missing resources also give "light".
     */
    override fun getNightModeToClassName(): String? =
        when (context.resources?.configuration?.let { it.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK }) {
            android.content.res.Configuration.UI_MODE_NIGHT_YES -> "dark"
            else -> "light"
        }

    override fun createLiveDataEmpty() = MutableLiveData<Any?>()

    override fun getTextSize(): TextSize = TextSize.fromFontScale(context.resources.configuration.fontScale)

    /**
     * Reads AppCompat's default mode rather than the current configuration.
     */
    override fun getUserSelectedTheme(): Int = AppCompatDelegate.getDefaultNightMode()
}
