/*
 * The base of point-based annotations. It reads points from property 103 and the start and end
 * line-end types from property 104, and falls back to an empty list or to NONE at both ends when a
 * value is unset or of another type.
 */
package app.annotations.types;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.pspdfkit.internal.j0_2;

import java.util.ArrayList;
import java.util.List;

/** An annotation made of points (property 103) with line ends (property 104). */
public abstract class MultiPointAnnotation extends Annotation {

    public MultiPointAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public MultiPointAnnotation(@NonNull j0_2 internalAnnotation, boolean fromAcroForm) {
        super(internalAnnotation, fromAcroForm);
    }

    @NonNull
    public List<PointF> getPoints() {
        List points = properties.a(103, List.class);
        // Each call returns a new list, so callers can add or remove points without changing the
        // stored list.
        return points == null ? new ArrayList<PointF>() : new ArrayList<PointF>(points);
    }

    @NonNull
    public Pair<LineEndType, LineEndType> getLineEndTypes() {
        Pair lineEnds = properties.a(104, Pair.class);
        return lineEnds == null ? Pair.create(LineEndType.NONE, LineEndType.NONE) : lineEnds;
    }

    public void setLineEndTypes(@NonNull LineEndType lineEndTypeStart, @NonNull LineEndType lineEndTypeEnd) {
        // Setting through properties notifies the owner's listeners only if the new pair differs
        // from the old one; the change is then pushed to the internal annotation.
        properties.a(104, Pair.create(lineEndTypeStart, lineEndTypeEnd));
        internal.synchronizeToNativeObjectIfAttached(true, true);
    }
}
