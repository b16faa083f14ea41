/*
 * Drives screen changes for a FragmentActivity: finishing it with a result, starting activities,
 * and pushing, replacing and popping fragments. When fragNavController is set, it is consulted
 * first for the current fragment and the back stack size, and the activity's support
 * FragmentManager is the fallback. The activity, containerId and fragNavController properties are
 * assigned from outside, and calls made through them are skipped while they are null.
 * finishWithResult asks the resolver for a source key, taken from the current fragment, else the
 * activity, else resolve(null).
 */
package app.navigation2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics2.ContentProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import fr.torralio.foundation.navigation.data.ScreenTransition
import java.lang.ref.WeakReference
import navstack.NavigationState
import navstack.TransactionOptions

class FragmentNavigator(private val resolver: RouteResolver) {

    /**
     * Host activity. While it is null, the calls made through it below are skipped.
     */
    var activity: FragmentActivity? = null
    /**
     * Used only by replaceFragment. pushFragment adds to navigationState.containerId instead.
     */
    var containerId: Int? = null
    /**
     * When non-null, this takes precedence over the FragmentManager in getBackStackSize and
     * getCurrentFragment.
     */
    var fragNavController: NavigationState? = null

    fun finishWithResult(bundle: Bundle) {
        val activity = activity
        val currentFragment = getCurrentFragment()
        // The fragment is checked first, so its navigation info wins over the activity's when both
        // are ContentProviders.
        if (currentFragment is ContentProvider) {
            bundle.putString("activity_result_extra_source",
                resolver.resolve(currentFragment.defaultNavigationInfo).key)
        } else if (activity is ContentProvider) {
            bundle.putString("activity_result_extra_source",
                resolver.resolve(activity.defaultNavigationInfo).key)
        } else {
            // Send the Default Value
            bundle.putString("activity_result_extra_source", resolver.resolve(null).key)
        }
        // setResult runs before finish so that the result is set when the activity finishes.
        activity?.setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
        activity?.finish()
    }

    // Starts the activity of [intent] with the (enter, exit) animations of [animations] when given
    fun startActivity(intent: Intent, animations: Pair<Int, Int>?) {
        val activity = activity ?: return
        activity.startActivity(intent)
        // overridePendingTransition is called right after startActivity so that the animations
        // apply to that launch.
        animations?.let { activity.overridePendingTransition(it.first, it.second) }
    }

    fun popAllScreens() {
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            while (fragmentManager.backStackEntryCount > 0) {
                // Pops synchronously so that the back stack count decreases on each pass
                if (activity?.supportFragmentManager?.popBackStackImmediate() != true) {
                    break
                }
            }
        }
        // Dialog fragments still in the manager are dismissed separately from the back stack pops.
        fragmentManager?.fragments
            ?.filterIsInstance<DialogFragment>()
            ?.forEach { it.dismiss() }
    }

    fun popToRoot(tabIndex: Int, options: TransactionOptions?) {
        // This does nothing without a controller, but dialogs are still dismissed below.
        fragNavController?.popToRoot(tabIndex, options)

        // If we are popping a tab, dismiss the modal if it exists.
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.fragments
            ?.filterIsInstance<DialogFragment>()
            ?.forEach { it.dismiss() }
    }

    fun getBackStackSize(): Int {
        // The NavigationState stack size is used first, then the manager's entry count, then 0.
        // For example, with no controller and 3 entries it returns 3.
        return fragNavController?.backStack()?.size
            ?: activity?.supportFragmentManager?.backStackEntryCount
            ?: 0
    }

    fun getCurrentFragment(): Fragment? {
        // Without a controller, the last fragment in the manager's list is treated as the current
        // one.
        return fragNavController?.currentFragment()
            ?: activity?.supportFragmentManager?.fragments?.lastOrNull()
    }

    fun pushFragment(fragment: Fragment, screenTransition: ScreenTransition?) {
        val shared = ArrayList<Pair<View?, String?>>()
        var enterAnimation = 0
        var exitAnimation = 0

        // Without a transition, both values stay 0 and no custom animation is set.
        if (screenTransition != null) {
            enterAnimation = screenTransition.enterAnimation
            exitAnimation = screenTransition.exitAnimation
        }

        fragNavController?.let { navigationState ->
            if (navigationState.currentIndex != -1) {
                val fragmentManager = navigationState.fragmentManager
                fragmentManager.beginTransaction().apply {
                    setCustomAnimations(enterAnimation, exitAnimation)
                    setTransitionStyle(0)
                    setTransition(FragmentTransaction.TRANSIT_NONE)
                    for ((first, second) in shared) {
                        if (first != null && second != null) {
                            addSharedElement(first, second)
                        }
                    }
                    setReorderingAllowed(false)
                }.apply {
                    // The old fragment is detached, not removed, so it stays registered in the
                    // manager.
                    navigationState.currentFragment()?.let { oldFragment ->
                        detach(oldFragment)
                    }
                    // The same tag goes to the tab stack, the weak reference map and add(), which
                    // keeps the three records in step.
                    val tag = navigationState.createTag(fragment)
                    navigationState.tabStacks[navigationState.currentIndex].push(tag)
                    navigationState.fragmentRefs[tag] = WeakReference(fragment)
                    add(navigationState.containerId, fragment, tag)
                    commit()
                }
                // commit() is asynchronous, so the listener may run before the transaction has
                // executed.
                navigationState.visibleFragment = fragment
                navigationState.onChangeListener?.onFragmentChanged(
                    navigationState.currentFragment(), NavigationState.TransitionType.PUSH
                )
            }
        }
    }

    // Replaces the container content and records the transaction on the back stack under the tag
    fun replaceFragment(fragment: Fragment, screenTransition: ScreenTransition?, tag: String) {
        // Nothing happens unless both activity and containerId are set.
        activity?.supportFragmentManager?.let { fragmentManager ->
            containerId?.let { containerId ->
                fragmentManager.beginTransaction().apply {
                    screenTransition?.let {
                        // The pop animations are set too, so popping this back stack entry also
                        // animates.
                        setCustomAnimations(
                            screenTransition.enterAnimation,
                            screenTransition.exitAnimation,
                            screenTransition.popEnterAnimation,
                            screenTransition.popExitAnimation
                        )
                    }
                    replace(containerId, fragment, tag)
                    // Because the entry is named by the tag, it can later be found on the back
                    // stack by that name.
                    addToBackStack(tag)
                    commit()
                }
            }
        }
    }
}
