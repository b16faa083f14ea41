/*
 * Anchors a note hinter to the first point of an ink, polyline or polygon annotation and keeps it
 * placed on screen. updateFromAnnotation picks the anchor according to the annotation type.
 * applyTransform maps that anchor through the transform and builds integer bounds from the offsets
 * and size. Property-change callbacks rerun the anchoring, and detach removes this object from the
 * annotation's listeners.
 */
package app.hinter;

import app.annotations.types.InkAnnotation;
import app.annotations.types.PolygonAnnotation;
import app.annotations.types.PolylineAnnotation;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.ci_2;
import com.pspdfkit.internal.fh_2;

import java.util.ArrayList;
import java.util.List;

import app.annotations.types.Annotation;
import app.annotations.types.AnnotationType;

/**
 * {@link NoteHinterDrawable} supporting ink, polyline and polygon annotations.
 */
public final class MultilineNoteHinterDrawable extends NoteHinterDrawable implements fh_2 {

    public MultilineNoteHinterDrawable(Drawable icon, Annotation annotation, HinterStyle style) {
        super(icon, annotation, style);
    }

    @Override
    public void applyTransform(@NonNull Matrix transformMatrix) {
        super.applyTransform(transformMatrix);
        ci_2.a(anchor, transformedAnchor, transform);
        // The box starts xOffset to the left of the transformed anchor and yOffset below it, then
        // extends by width and height. For example, anchor (100, 50) with xOffset 12, yOffset 4,
        // width 24 and height 20 gives left 88, top 54, right 112 and bottom 74. The int cast
        // truncates toward zero.
        this.bounds.left = (int)(transformedAnchor.x - xOffset);
        this.bounds.top = (int)(transformedAnchor.y + yOffset);
        this.bounds.right = this.bounds.left + width;
        this.bounds.bottom = this.bounds.top + height;
    }

    @Override
    public void detach() {
        annotation.propertyChangeSupport.removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    public void updateFromAnnotation() {
        // This has to work for both ink (multiline) annotations and polylines or polygons.
        // Ink annotations return a list of multiple lines, so we have to retrieve the first point
        // from the first line.
        if (annotation.getType() == AnnotationType.INK) {
            // Ink holds several lines, so only the first point of the first line is used.
            List<List<PointF>> lines = ((InkAnnotation)annotation).getLines();
            // An ink annotation with no lines, or an empty first line, leaves the anchor at its
            // previous value instead of throwing.
            List<PointF> firstLine = lines.size() > 0 ? lines.get(0) : new ArrayList<>();
            if (!firstLine.isEmpty()) {
                anchor = firstLine.get(0);
            }
        } else if (annotation.getType() == AnnotationType.POLYLINE) {
            List<PointF> points = ((PolylineAnnotation)annotation).getPoints();
            if (!points.isEmpty()) {
                anchor = points.get(0);
            }
        } else if (annotation.getType() == AnnotationType.POLYGON) {
            List<PointF> points =((PolygonAnnotation)annotation).getPoints();
            if (!points.isEmpty()) {
                anchor = points.get(0);
            }
        } else {
            // Any other annotation type fails at once, so this drawable may only be built for
            // these three types.
            throw new AssertionError("NoteMultilineAnnotationHinterDrawable class supports only ink, polyline and polygon annotations.");
        }
        // The parent update runs only after the anchor has been chosen for this type.
        super.updateFromAnnotation();
    }

    @Override
    public void onAnnotationPropertyChange(@NonNull Annotation changedAnnotation, int propertyName, @Nullable Object oldValue, @Nullable Object value) {
        // Re-anchor the hinter when one of these properties changes.
        if (propertyName == 100 || propertyName == 103) {
            this.updateFromAnnotation();
        }
    }
}
