/*
 * Boolean delegate that logs each newly assigned value and passes it to the manager's observers,
 * even when the value is unchanged.
 */
package fr.torralio.embeddedcontent

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import logging.Logger

internal class ContentObservableProperty(initialValue: Boolean, private val manager: EmbeddedContentManager) :
    ObservableProperty<Boolean>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        Logger.debug("Embedded content refreshed, will dispatch change to observers")
        // Iterating a copy lets observers register or unregister during dispatch.
        val observers = manager.observers.toMutableList()
        observers.forEach { observer -> observer.invoke(newValue) }
    }

}
