/*
 * Places a note hinter at one of nine points of the annotation's bounding box: left, centre or
 * right, by top, centre or bottom. The box, held in page space, is mapped through the
 * page-to-screen matrix. The chosen point is then picked, and the icon's integer bounds are
 * centred on it using half-size offsets.
 */
package app.hinter;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.annotations.types.Annotation;

/** A hinter placed at a side of the annotation's bounding box. */
public abstract class AlignedHinterDrawable extends NoteHinterDrawable {
    public enum HorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum VerticalAlignment { TOP, CENTER, BOTTOM }

    @NonNull public final HorizontalAlignment horizontalAlignment;
    @NonNull public final VerticalAlignment verticalAlignment;

    public AlignedHinterDrawable(@NonNull Drawable icon, @NonNull Annotation annotation, @NonNull HinterStyle style,
                                 @NonNull HorizontalAlignment horizontalAlignment, @NonNull VerticalAlignment verticalAlignment) {
        super(icon, annotation, style);
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        // Loads annotationBounds and places the hinter with the still-identity transform until
        // applyTransform supplies the real matrix.
        updateFromAnnotation();
    }

    @Override
    public void applyTransform(@NonNull Matrix transformMatrix) {
        super.applyTransform(transformMatrix);
        floatBounds.set(annotationBounds);
        transformMatrix.mapRect(floatBounds);
        float x = horizontalAlignment == HorizontalAlignment.LEFT ? floatBounds.left
                : horizontalAlignment == HorizontalAlignment.RIGHT ? floatBounds.right : floatBounds.centerX();
        float y = verticalAlignment == VerticalAlignment.TOP ? floatBounds.top
                : verticalAlignment == VerticalAlignment.BOTTOM ? floatBounds.bottom : floatBounds.centerY();
        // With a 20x10 style, the offsets are 10 and 5, so a right/top point at (100, 40) gives
        // bounds (90, 35, 110, 45).
        bounds.set((int) (x - xOffset), (int) (y - yOffset), (int) (x - xOffset) + width, (int) (y - yOffset) + height);
    }

    @Override
    public void detach() {
    }

    @Override
    public void updateFromAnnotation() {
        // The box has to be read before the superclass re-applies the transform, which maps
        // annotationBounds.
        annotation.getBoundingBox(annotationBounds);
        super.updateFromAnnotation();
    }
}
