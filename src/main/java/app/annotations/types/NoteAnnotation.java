package app.annotations.types;

import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.d_2;
import com.pspdfkit.internal.j0_2;

/**
 * Annotation of the {@link AnnotationType#NOTE} type. Its bounds cannot be resized.
 */
public final class NoteAnnotation extends Annotation {
  /**
   * Creates a note annotation with empty contents.
   *
   * @param pageIndex The page the annotation should be added to.
   * @param position The bounds of the annotation on the page.
   * @param iconName The icon name for this note annotation.
   */
  public NoteAnnotation(@IntRange(from = 0) int pageIndex, @NonNull RectF position, @Nullable String iconName) {
    super(pageIndex);

    d_2.a(position, "annotationRect");
    d_2.a((Object)"", "contents");

    properties.a(9, (Object)position);
    properties.a(3, (Object)"");
    properties.a((int) 4000, (Object)iconName);
    properties.a((int) 4001, Boolean.valueOf(false));
  }

  /**
   * Creates note annotations from an internal annotation handle.
   */
  public NoteAnnotation(@NonNull j0_2 internalAnnotation, boolean fromAcroForm) {
    super(internalAnnotation, fromAcroForm);
  }

  @Override
  public final Annotation copy() {
    final j0_2 newInternalAnnotation = new j0_2(properties);
    final Annotation area = new NoteAnnotation(newInternalAnnotation, true);
    area.internal.prepareForCopy();

    return area;
  }

  @Override
  public final boolean isResizable() {
    return false;
  }

  @Override
  public final void onBoundsChanged(@NonNull RectF oldBounds, @NonNull RectF newBounds) {
  }

  @Override
  @NonNull
  public final AnnotationType getType() {
    return AnnotationType.NOTE;
  }
}
