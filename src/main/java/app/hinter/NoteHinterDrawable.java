package app.hinter;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.annotations.types.Annotation;

/** An icon drawn next to an annotation that has a note: placed at the annotation's anchor in page coordinates. */
public abstract class NoteHinterDrawable extends Drawable {
    @NonNull public final Drawable icon;
    @NonNull public final Annotation annotation;
    public final int width;
    public final int height;
    public final int xOffset;
    public final int yOffset;
    /** Where the hinter hangs on the annotation, in page coordinates, and on screen. */
    @NonNull public PointF anchor = new PointF();
    @NonNull public final PointF transformedAnchor = new PointF();
    @NonNull public final Matrix transform = new Matrix();
    @NonNull public final RectF annotationBounds = new RectF();
    @NonNull public final RectF floatBounds = new RectF();
    @NonNull public final Rect bounds = new Rect();

    public NoteHinterDrawable(@NonNull Drawable icon, @NonNull Annotation annotation, @NonNull HinterStyle style) {
        this.icon = icon.mutate();
        this.annotation = annotation;
        this.width = style.width;
        this.height = style.height;
        this.xOffset = style.width / 2;
        this.yOffset = style.height / 2;
        this.icon.setColorFilter(style.color, PorterDuff.Mode.SRC_ATOP);
        this.icon.setAlpha(style.alpha);
    }

    /** Takes the page-to-screen matrix; subclasses place the bounds from it. */
    public void applyTransform(@NonNull Matrix transformMatrix) {
        transform.set(transformMatrix);
    }

    /** Stops following the annotation. */
    public abstract void detach();

    /** Re-reads the anchor from the annotation and places the hinter again. */
    public void updateFromAnnotation() {
        applyTransform(transform);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        icon.setBounds(bounds);
        icon.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
