package indicatordraw;

/** A part of the page indicator's drawing state: the sizes of the page indicator's dots. */
public final class SizeConfig {
}
