package shared.utils.view.ext

import android.view.View
import org.json.JSONObject

/** The old version's view and JSON helpers. */
object AppUtils {

    /** The string under [key], or null when the key is absent or null. */
    @JvmStatic
    fun getStringOrNull(jsonObject: JSONObject, key: String): String? =
        if (jsonObject.has(key) && !jsonObject.isNull(key)) jsonObject.getString(key) else null

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    /** Marks a rating or choice view as picked (its selected state). */
    @JvmStatic
    fun highlight(view: View?) {
        view?.isSelected = true
    }

    @JvmStatic
    fun unhighlight(view: View?) {
        view?.isSelected = false
    }
}
