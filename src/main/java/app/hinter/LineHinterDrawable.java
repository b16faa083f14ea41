/*
 * Line-annotation hinter that passes the icon, annotation, style and both alignments unchanged to
 * AlignedHinterDrawable, adding no state or behavior of its own.
 */
package app.hinter;

import app.annotations.types.Annotation;

import android.graphics.drawable.Drawable;

/**
 * {@link NoteHinterDrawable} altered according to styling of line annotation.
 */
public final class LineHinterDrawable extends AlignedHinterDrawable {

    public LineHinterDrawable(Drawable icon, Annotation annotation, HinterStyle style, HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
        super(icon, annotation, style, horizontalAlignment, verticalAlignment);
    }
}
