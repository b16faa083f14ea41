package indicatordraw;

/** A part of the page indicator's drawing state: how the page indicator draws its dots. */
public final class DrawMode {
}
