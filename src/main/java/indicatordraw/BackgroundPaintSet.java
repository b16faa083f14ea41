package indicatordraw;

/** A part of the page indicator's drawing state: the paints of the page indicator's background. */
public final class BackgroundPaintSet {
}
