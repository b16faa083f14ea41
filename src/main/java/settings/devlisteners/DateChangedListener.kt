/*
 * Date picker handler that rebuilds the picked day on a fresh Calendar and stores it in
 * articleLink as a yyyy-MM-dd string.
 */
package settings.devlisteners

import android.widget.DatePicker
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity
import extensions.formatWithPattern
import java.util.Calendar

class DateChangedListener(val activity: DevSettingsActivity) : DatePicker.OnDateChangedListener {
    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is 0-based like Calendar's MONTH field, so it goes straight into set(). The
        // current time of day stays but is dropped by the format.
        val date = Calendar.getInstance().apply { set(year, monthOfYear, dayOfMonth) }.time
        activity.debugOptionsPreferences.articleLink = date.formatWithPattern("yyyy-MM-dd")
    }
}
