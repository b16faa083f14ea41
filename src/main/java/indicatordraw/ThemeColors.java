package indicatordraw;

/** A part of the page indicator's drawing state: the theme colours of the page indicator. */
public final class ThemeColors {
}
