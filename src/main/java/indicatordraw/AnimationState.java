package indicatordraw;

/** A part of the page indicator's drawing state: the running dot animation. */
public final class AnimationState {
}
