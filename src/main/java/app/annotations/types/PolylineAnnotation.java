package app.annotations.types;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.pspdfkit.internal.d_2;
import com.pspdfkit.internal.j0_2;

import java.util.List;

/**
 * A polyline annotation: a set of connected straight line segments defined by a list of points.
 */
public final class PolylineAnnotation extends MultiPointAnnotation {
  public PolylineAnnotation() {
    super(0);
    // This constructor is not supported and always fails.
    throw null;
  }

  /**
   * Creates a new PolylineAnnotation on the given page.
   *
   * @param pageIndex The page the annotation should be added to.
   */
  public PolylineAnnotation(int pageIndex) {
    super(pageIndex);
  }

  /**
   * Creates polylines from an internal annotation handle.
   */
  public PolylineAnnotation(@NonNull j0_2 internalAnnotation, boolean fromAcroForm) {
    super(internalAnnotation, fromAcroForm);
  }

  @Override
  @NonNull
  public final Pair<LineEndType, LineEndType> getLineEndTypes() {
    return super.getLineEndTypes();
  }

  @Override
  public final void setLineEndTypes(@NonNull LineEndType lineEndTypeStart, @NonNull LineEndType lineEndTypeEnd) {
    super.setLineEndTypes(lineEndTypeStart, lineEndTypeEnd);
  }

  /**
   * Replaces the points of this polyline.
   *
   * @param points The points that make up this shape.
   */
  public final void setPoints(@NonNull List<PointF> points) {
    d_2.a(points, "points", null);

    properties.a(103, points);

    internal.synchronizeToNativeObjectIfAttached(true, true);
  }

  @Override
  public final Annotation copy() {
    final j0_2 newInternalAnnotation = new j0_2(properties);
    final Annotation area = new PolylineAnnotation(newInternalAnnotation, true);
    area.internal.prepareForCopy();

    return area;
  }
  @Override
  @NonNull
  public final AnnotationType getType() {
    return AnnotationType.POLYLINE;
  }
}
