package app.annotations.types;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/** The properties of an annotation by key (9 bounding box, 3 contents, 100 point lists, 103 points...). */
public final class AnnotationProperties {
    private final SparseArray<Object> values = new SparseArray<>();
    /** Told of every changed value; set by the annotation that owns the properties. */
    @Nullable Annotation owner;

    public AnnotationProperties() {
    }

    /** A copy of [other]'s values, owned by no annotation yet. */
    public AnnotationProperties(@NonNull AnnotationProperties other) {
        for (int i = 0; i < other.values.size(); i++) {
            values.put(other.values.keyAt(i), other.values.valueAt(i));
        }
    }

    /** Sets the value of [key]; the owner's listeners hear of a change. */
    public void a(int key, @Nullable Object value) {
        Object oldValue = values.get(key);
        values.put(key, value);
        if (owner != null && !Objects.equals(oldValue, value)) {
            owner.propertyChangeSupport.notifyChange(owner, key, oldValue, value);
        }
    }

    /** The value of [key] when it is a [type], else null. */
    @Nullable
    public <T> T a(int key, @NonNull Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
