/*
 * Implements BannerBinder by looking up the banner_message TextView in the given MainActivity's
 * layout.
 */
package app.banner

import android.widget.TextView
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.R

class BannerMessageBinder :
    BannerBinder {

    override fun bindBannerMessage(activity: MainActivity) {
        val view = activity.findViewById<TextView>(R.id.banner_message)
    }
}
