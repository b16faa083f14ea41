package indicatordraw;

/** A part of the page indicator's drawing state: the touch gesture on the page indicator. */
public final class GestureState {
}
