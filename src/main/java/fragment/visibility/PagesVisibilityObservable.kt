/*
 * Holds a pager's visibility and passes each new value to every registered observer, in the order
 * they were added.
 */
package fragment.visibility

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PagesVisibilityObservable: PagerVisibilityManager {

    private val observers: MutableList<(pagesVisibility: PagesVisibility?) -> Unit> = mutableListOf()

    private var pagesVisibility: PagesVisibility? = null

    /**
     * ObservableProperty calls afterChange on every assignment, so observers are notified even
     * when the value is unchanged.
     */
    private var pagesVisibilityObservable: PagesVisibility? by ObservableDelegate(pagesVisibility)

    override fun setPagesVisibility(pagesVisibility: PagesVisibility?) {
        this.pagesVisibilityObservable = pagesVisibility
        this.pagesVisibility = pagesVisibility
    }

    override fun addObserver(observer: (pagesVisibility: PagesVisibility?) -> Unit) {
        observers.add(observer)
    }

    /**
     * Removal uses equals, so the same function object that was added must be passed.
     */
    override fun removeObserver(observer: (pagesVisibility: PagesVisibility?) -> Unit) {
        observers.remove(observer)
    }

    private inner class ObservableDelegate(
        initialValue: PagesVisibility?,
    ): ObservableProperty<PagesVisibility?>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: PagesVisibility?,
            newValue: PagesVisibility?
        ) {
            observers.forEach {
                it(newValue)
            }
        }

    }
}
