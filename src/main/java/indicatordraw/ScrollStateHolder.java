package indicatordraw;

/** A part of the page indicator's drawing state: the scroll position the page indicator follows. */
public final class ScrollStateHolder {
}
