/*
 * Wraps a PropertyAccessor as an Android FloatProperty, so an animation can read and write a float
 * through it; both get and setValue hand the work to the accessor.
 */
package app.animation;

import android.util.FloatProperty;

public final class FloatPropertyAdapter extends FloatProperty {
    public final PropertyAccessor<Object> accessor;

    @SuppressWarnings("unchecked")
    public FloatPropertyAdapter(PropertyAccessor<?> accessor, String name) {
        super(name);
        // The unchecked cast lets an accessor of any target type be called with plain Object
        // targets.
        this.accessor = (PropertyAccessor<Object>) accessor;
    }

    @Override
    public final Object get(Object object) {
        return accessor.getValue(object);
    }

    @Override
    public final void setValue(Object object, float value) {
        accessor.setValue(object, value);
    }
}
