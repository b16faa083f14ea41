package navstack

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.fenrabex.fr.R
import java.lang.ref.WeakReference
import java.util.Stack
import java.util.UUID

/**
 * Back stacks of the tabs of the main activity: each tab has a stack of fragment tags whose bottom is the tab's
 * root fragment; the top fragment of the selected tab is the one shown in the container [containerId].
 */
class NavigationState(
    val fragmentManager: FragmentManager,
    val containerId: Int = R.id.container
) {

    enum class TransitionType {
        PUSH,
        POP,
        POP_TO_ROOT
    }

    /** Told of each change of the shown fragment within a tab. */
    interface OnChangeListener {
        fun onFragmentChanged(fragment: Fragment?, transitionType: TransitionType)
    }

    /** Root fragments of the tabs, in the order of the tabs; read by [initialize]. */
    var rootFragments: List<Fragment>? = null

    var onChangeListener: OnChangeListener? = null

    /** Index of the selected tab, -1 before [initialize]. */
    var currentIndex: Int = -1
        private set

    /** Tags of the fragments of each tab, the root first. */
    val tabStacks: MutableList<Stack<String>> = mutableListOf()

    /** Fragments by tag, for those the fragment manager does not hold yet. */
    val fragmentRefs: MutableMap<String, WeakReference<Fragment>> = mutableMapOf()

    var visibleFragment: Fragment? = null

    /** Tag of [fragment] in the fragment manager, unique across the restorations of the activity. */
    fun createTag(fragment: Fragment): String = "${fragment.javaClass.name}-${UUID.randomUUID()}"

    /** Replaces the tabs by the [rootFragments], and shows the root of the tab [index]. */
    fun initialize(index: Int) {
        val transaction = fragmentManager.beginTransaction()
        tabStacks.forEach { stack ->
            stack.forEach { tag -> findFragment(tag)?.let { transaction.remove(it) } }
        }
        tabStacks.clear()
        fragmentRefs.clear()
        rootFragments?.forEach { fragment ->
            val tag = createTag(fragment)
            tabStacks.add(Stack<String>().apply { push(tag) })
            fragmentRefs[tag] = WeakReference(fragment)
        }
        currentIndex = index
        val fragment = tabStacks.getOrNull(index)?.let { show(transaction, it.peek()) }
        transaction.commit()
        visibleFragment = fragment
    }

    /** Hides the fragment shown and shows the top fragment of the tab [index]. */
    fun selectIndex(index: Int) {
        val stack = tabStacks.getOrNull(index) ?: return
        val transaction = fragmentManager.beginTransaction()
        currentFragment()?.let { transaction.detach(it) }
        currentIndex = index
        val fragment = show(transaction, stack.peek())
        transaction.commit()
        visibleFragment = fragment
    }

    /** Removes the fragments of the tab [tabIndex] above its root, and shows the root if the tab is selected. */
    fun popToRoot(tabIndex: Int, options: TransactionOptions?) {
        val stack = tabStacks.getOrNull(tabIndex) ?: return
        if (stack.size <= 1) {
            return
        }
        val transaction = fragmentManager.beginTransaction()
        options?.let {
            // The fragments leave as when going back
            transaction.setCustomAnimations(it.popEnterAnimation, it.popExitAnimation)
            it.fragments.forEach { (view, name) -> transaction.addSharedElement(view, name) }
        }
        while (stack.size > 1) {
            val tag = stack.pop()
            findFragment(tag)?.let { transaction.remove(it) }
            fragmentRefs.remove(tag)
        }
        var root: Fragment? = null
        if (tabIndex == currentIndex) {
            root = show(transaction, stack.peek())
            visibleFragment = root
        }
        transaction.commit()
        onChangeListener?.onFragmentChanged(root, TransitionType.POP_TO_ROOT)
    }

    /** Removes the top fragment of the selected tab and shows the one below it; false when only its root is left. */
    fun popFragment(): Boolean {
        val stack = tabStacks.getOrNull(currentIndex) ?: return false
        if (stack.size <= 1) {
            return false
        }
        val transaction = fragmentManager.beginTransaction()
        val tag = stack.pop()
        findFragment(tag)?.let { transaction.remove(it) }
        fragmentRefs.remove(tag)
        val fragment = show(transaction, stack.peek())
        visibleFragment = fragment
        transaction.commit()
        onChangeListener?.onFragmentChanged(fragment, TransitionType.POP)
        return true
    }

    /** Top fragment of the selected tab. */
    fun currentFragment(): Fragment? {
        val tag = tabStacks.getOrNull(currentIndex)?.lastOrNull() ?: return null
        return findFragment(tag)
    }

    /** Fragments of the selected tab, the root first. */
    fun backStack(): Stack<Any>? {
        val stack = tabStacks.getOrNull(currentIndex) ?: return null
        return Stack<Any>().apply {
            stack.forEach { tag -> findFragment(tag)?.let { push(it) } }
        }
    }

    private fun findFragment(tag: String): Fragment? {
        return fragmentManager.findFragmentByTag(tag) ?: fragmentRefs[tag]?.get()
    }

    // Attaches the fragment [tag] again, or adds it the first time it is shown
    private fun show(transaction: FragmentTransaction, tag: String): Fragment? {
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.attach(fragment)
            return fragment
        }
        val created = fragmentRefs[tag]?.get() ?: return null
        transaction.add(containerId, created, tag)
        return created
    }
}
