package animation;

/** How the page indicator's dots animate when the selected page changes. */
public enum DotAnimation {
    /**
     * NONE changes the selected dot without animating; reordering constants changes their
     * ordinals.
     */
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
