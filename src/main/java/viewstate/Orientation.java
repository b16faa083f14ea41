package viewstate;

/** The direction along which the page indicator lays out its dots. */
public enum Orientation {
    HORIZONTAL, VERTICAL
}
