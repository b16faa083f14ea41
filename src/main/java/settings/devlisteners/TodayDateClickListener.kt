/*
 * Click handler that moves the activity's date picker to the given today calendar and stores the
 * same day in articleLink as yyyy-MM-dd. Nothing happens when the picker is null.
 */
package settings.devlisteners

import android.view.View
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity
import extensions.formatWithPattern
import java.util.Calendar

class TodayDateClickListener(val activity: DevSettingsActivity, val today: Calendar) : View.OnClickListener {
    override fun onClick(v: View?) {
        val datePicker = activity.datePicker
        datePicker?.apply {
            updateDate(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH])
            // Inside apply, year, month and dayOfMonth are the picker's own values, read back
            // after updateDate.
            val date = Calendar.getInstance().apply { set(year, month, dayOfMonth) }.time
            activity.debugOptionsPreferences.articleLink = date.formatWithPattern("yyyy-MM-dd")
        }
    }
}
