/*
 * Anchors a note hinter at the vertical middle of the right edge of a point-based annotation's
 * bounding box, and keeps it placed after transforms. The constructor registers as a property
 * listener and computes the first anchor. Later changes to the watched property recompute it.
 * applyTransform maps the anchor into view space and shifts it right by the style's left padding,
 * and detach removes the listener.
 */
package app.hinter;

import app.annotations.types.Annotation;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.ci_2;
import com.pspdfkit.internal.fh_2;

/**
 * {@link NoteHinterDrawable} supporting point based annotations.
 */
public final class PointNoteHinterDrawable extends NoteHinterDrawable implements fh_2 {
    public final int horizontalOffset;

    public PointNoteHinterDrawable(@NonNull Drawable icon, @NonNull Annotation annotation, @NonNull HinterStyle style) {
        super(icon, annotation, style);

        this.horizontalOffset = style.leftPadding;
        // Registration happens in the constructor, so detach is needed to stop the annotation from
        // referencing this drawable.
        annotation.propertyChangeSupport.addOnAnnotationPropertyChangeListener(this);

        // Update position.
        updateFromAnnotation();
    }

    @Override
    public void applyTransform(@NonNull Matrix transformMatrix) {
        super.applyTransform(transformMatrix);
        ci_2.a(anchor, transformedAnchor, transformMatrix);
        transformedAnchor.x += horizontalOffset;
        // Bounds are centered on the shifted anchor and rounded once at the end. For example,
        // anchor x 200 with padding 6 gives 206, and xOffset 10 gives left 196 and right 216; y 80
        // with yOffset 10 gives top 70 and bottom 90.
        floatBounds.top = transformedAnchor.y - yOffset;
        floatBounds.bottom = transformedAnchor.y + yOffset;
        floatBounds.left = transformedAnchor.x - xOffset;
        floatBounds.right = transformedAnchor.x + xOffset;
        floatBounds.round(bounds);
    }

    @Override
    public void detach() {
        annotation.propertyChangeSupport.removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    public void updateFromAnnotation() {
        annotation.getBoundingBox(annotationBounds);
        float anchorX = annotationBounds.right;
        // The y value is the midpoint of the box; for example, top 100 and bottom 140 give 120.
        float anchorY = annotationBounds.top + (annotationBounds.bottom - annotationBounds.top) * 0.5f;
        anchor.set(anchorX, anchorY);
        super.updateFromAnnotation();
    }

    @Override
    public void onAnnotationPropertyChange(@NonNull Annotation changedAnnotation, int propertyName, @Nullable Object oldValue, @Nullable Object value) {
        // Re-anchor the hinter when this property changes.
        if (propertyName == 9) {
            this.updateFromAnnotation();
        }
    }
}
