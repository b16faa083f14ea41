/*
 * Describes a screen change's enter, exit, pop-enter and pop-exit animations as four ints, with a
 * generated Moshi JSON adapter and Parcelize support.
 */
package fr.torralio.foundation.navigation.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ScreenTransition(
    val enterAnimation: Int,
    val exitAnimation: Int,
    val popEnterAnimation: Int,
    val popExitAnimation: Int,
) : Parcelable {

    companion object {
        // Returns a copy of this transition with no enter animation.
        @JvmStatic
        fun ScreenTransition.withoutEnterAnimation() = ScreenTransition(
            enterAnimation = 0,
            exitAnimation = this.exitAnimation,
            popEnterAnimation = this.popEnterAnimation,
            popExitAnimation = this.popExitAnimation,
        )
    }
}
