package app.animation

/**
 * An abstract class that provides a way to get and set the value of a property on a target object.
 *
 * @property T The type of the target object.
 * @constructor Creates a new PropertyAccessor instance.
 */
abstract class PropertyAccessor<T : Any> {

    /**
     * Gets the value of the property on the target object.
     *
     * @param `object` The target object.
     * @return The value of the property on the target object.
     */
    abstract fun getValue(`object`: T): Float

    /**
     * Sets the value of the property on the target object.
     *
     * @param `object` The target object.
     * @param value The new value for the property.
     */
    abstract fun setValue(`object`: T, value: Float)
}
