package app.banner

import com.fenrabex.fr.MainActivity

/** Binds the banner message to the main activity. */
interface BannerBinder {

    fun bindBannerMessage(activity: MainActivity)
}
