package app.annotations.types;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.fh_2;
import com.pspdfkit.internal.j0_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An annotation of a PDF page: its properties live in the internal annotation it stands on. */
public abstract class Annotation {
    @NonNull public final j0_2 internal;
    @NonNull public final AnnotationProperties properties;
    @NonNull public final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport();
    public final int pageIndex;
    public final boolean fromAcroForm;

    public Annotation(int pageIndex) {
        this(new j0_2(new AnnotationProperties()), false, pageIndex);
    }

    public Annotation(@NonNull j0_2 internalAnnotation, boolean fromAcroForm) {
        this(internalAnnotation, fromAcroForm, -1);
    }

    private Annotation(@NonNull j0_2 internalAnnotation, boolean fromAcroForm, int pageIndex) {
        this.internal = internalAnnotation;
        this.properties = internalAnnotation.properties;
        this.properties.owner = this;
        this.fromAcroForm = fromAcroForm;
        this.pageIndex = pageIndex;
    }

    @NonNull
    public abstract AnnotationType getType();

    /** A copy of this annotation; types that can't be copied throw. */
    public Annotation copy() {
        throw new UnsupportedOperationException(getType() + " annotations can't be copied.");
    }

    public boolean isResizable() {
        return true;
    }

    /** Called when the bounding box moved from [oldBounds] to [newBounds]; types with content to move override it. */
    public void onBoundsChanged(@NonNull RectF oldBounds, @NonNull RectF newBounds) {
    }

    /** Writes the bounding box (property 9) into [outRect]. */
    public void getBoundingBox(@NonNull RectF outRect) {
        RectF bounds = properties.a(9, RectF.class);
        if (bounds != null) {
            outRect.set(bounds);
        } else {
            outRect.setEmpty();
        }
    }

    /** The listeners told of this annotation's property changes. */
    public static final class PropertyChangeSupport {
        private final List<fh_2> listeners = new CopyOnWriteArrayList<>();

        public void addOnAnnotationPropertyChangeListener(@NonNull fh_2 listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeOnAnnotationPropertyChangeListener(@NonNull fh_2 listener) {
            listeners.remove(listener);
        }

        void notifyChange(@NonNull Annotation annotation, int propertyName, @Nullable Object oldValue, @Nullable Object value) {
            for (fh_2 listener : listeners) {
                listener.onAnnotationPropertyChange(annotation, propertyName, oldValue, value);
            }
        }
    }
}
