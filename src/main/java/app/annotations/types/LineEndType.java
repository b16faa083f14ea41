package app.annotations.types;

/** How the ends of a line are drawn (PDF line ending styles). */
public enum LineEndType {
    NONE, SQUARE, CIRCLE, DIAMOND, OPEN_ARROW, CLOSED_ARROW, BUTT, REVERSE_OPEN_ARROW, REVERSE_CLOSED_ARROW, SLASH
}
