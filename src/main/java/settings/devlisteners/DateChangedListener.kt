package settings.devlisteners

import android.widget.DatePicker
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity
import extensions.formatDate
import java.util.Calendar

class DateChangedListener(val activity: DevSettingsActivity) : DatePicker.OnDateChangedListener {
    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = Calendar.getInstance().apply { set(year, monthOfYear, dayOfMonth) }.time
        activity.debugOptionsPreferences.forcedDate = formatDate("yyyy-MM-dd", date)
    }
}
