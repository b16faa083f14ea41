package app.annotations.types;

import android.graphics.PointF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.pspdfkit.internal.d_2;
import com.pspdfkit.internal.j0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A LineAnnotation is used to draw a straight line on a page between two points.
 */
public final class LineAnnotation extends MultiPointAnnotation {
  /**
   * Creates a line annotation on the given page with the given endpoints.
   *
   * @param pageIndex The page the annotation should be added to.
   * @param point1 First endpoint of the line.
   * @param point2 Second endpoint of the line.
   */
  public LineAnnotation(@IntRange(from = 0) int pageIndex, @NonNull PointF point1, @NonNull PointF point2) {
    super(pageIndex);

    d_2.a(point1, "point1");
    d_2.a(point2, "point2");

    properties.a((int) 100, (Object)createPointLists(point1, point2));
  }

  /**
   * Creates lines from an internal annotation handle.
   */
  public LineAnnotation(@NonNull j0_2 internalAnnotation, boolean fromAcroForm) {
    super(internalAnnotation, fromAcroForm);
  }

  @NonNull
  public static ArrayList createPointLists(@NonNull PointF point1, @NonNull PointF point2) {
    final ArrayList pointLists = new ArrayList(1);
    final ArrayList points = new ArrayList(2);
    points.add(point1);
    points.add(point2);
    pointLists.add(points);
    return pointLists;
  }

  @Override
  @NonNull
  public final List<PointF> getPoints() {
    final Pair<PointF, PointF> endpoints = getEndpoints();
    return Arrays.asList(endpoints.first, endpoints.second);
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
   * Gets the ending points of the line annotation.
   *
   * @return The ending points of the line annotation.
   */
  @NonNull
  public final Pair<PointF, PointF> getEndpoints() {
    List lists = properties.a((int) 100, ArrayList.class);
    if (lists == null || lists.size() == 0) { return new Pair<PointF, PointF>(new PointF(), new PointF()); }

    List points = (List)lists.get(0);
    if (points.size() < 2) { return new Pair<PointF, PointF>(new PointF(), new PointF()); }

    return new Pair<PointF, PointF>(
        new PointF(((PointF)points.get(0)).x,((PointF)points.get(0)).y),
        new PointF(((PointF)points.get(1)).x,((PointF)points.get(1)).y)
      );
  }

  @Override
  public final Annotation copy() {
    final j0_2 newInternalAnnotation = new j0_2(properties);
    final Annotation area = new LineAnnotation(newInternalAnnotation, true);
    area.internal.prepareForCopy();

    return area;
  }
  @Override
  @NonNull
  public final AnnotationType getType() {
    return AnnotationType.LINE;
  }
}
