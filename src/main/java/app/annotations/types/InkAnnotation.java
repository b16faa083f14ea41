/*
 * An ink annotation whose lines are read from property 100 of the properties it shares with its
 * internal annotation.
 */
package app.annotations.types;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.j0_2;

import java.util.ArrayList;
import java.util.List;

/** A freehand drawing: lines of points (property 100). */
public final class InkAnnotation extends Annotation {

    public InkAnnotation(@NonNull j0_2 internalAnnotation, boolean fromAcroForm) {
        super(internalAnnotation, fromAcroForm);
    }

    @NonNull
    public List<List<PointF>> getLines() {
        List lines = properties.a(100, List.class);
        // The outer list is always new, and empty when the property is unset or is not a List; the
        // inner lists are the stored ones.
        return lines == null ? new ArrayList<List<PointF>>() : new ArrayList<List<PointF>>(lines);
    }

    @Override
    @NonNull
    public AnnotationType getType() {
        return AnnotationType.INK;
    }
}
