package app.annotations.types;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.pspdfkit.internal.d_2;
import com.pspdfkit.internal.j0_2;

import java.util.List;

/**
 * A polygon annotation defined by a list of points. It has no line end types.
 */
public final class PolygonAnnotation extends MultiPointAnnotation {
  public PolygonAnnotation() {
    super(0);
    // This constructor is not supported and always fails.
    throw null;
  }

  /**
   * Creates a new polygon on the given page.
   *
   * @param pageIndex The page the annotation should be added to.
   */
  public PolygonAnnotation(int pageIndex) {
    super(pageIndex);
  }

  /**
   * Creates polygons from an internal annotation handle.
   */
  public PolygonAnnotation(@NonNull j0_2 internalAnnotation, boolean fromAcroForm) {
    super(internalAnnotation, fromAcroForm);
  }

  @Override
  @NonNull
  public final Pair<LineEndType, LineEndType> getLineEndTypes() {
    return Pair.create(LineEndType.NONE, LineEndType.NONE);
  }

  /**
   * Replaces the points of this polygon.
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
    final Annotation area = new PolygonAnnotation(newInternalAnnotation, true);
    area.internal.prepareForCopy();

    return area;
  }

  @Override
  @NonNull
  public final AnnotationType getType() {
    return AnnotationType.POLYGON;
  }
}
