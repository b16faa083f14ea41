package indicatordraw;

/** A part of the page indicator's drawing state: the fading of the page indicator. */
public final class Fade {
}
