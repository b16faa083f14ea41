package fragment

/** A fragment shown inside a parent that it notifies of its actions. */
interface ChildFragment {

    val parentListener: ParentListener?

    interface ParentListener {
        fun notifyParentFragment()
    }
}
