package app.annotations.types;

/** The kinds of annotation. */
public enum AnnotationType {
    NOTE, LINK, LINE, SQUARE, CIRCLE, POLYGON, POLYLINE, STAMP, INK
}
