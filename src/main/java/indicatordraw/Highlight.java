package indicatordraw;

/** A part of the page indicator's drawing state: the highlighted dot of the page indicator. */
public final class Highlight {
}
