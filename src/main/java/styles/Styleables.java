package styles;

/** Attribute sets read from the theme. */
public final class Styleables {
    /**
     * The note hinter's attributes, by index: alpha, color, height, icon, left padding, width, enabled.
     * The app's resources declare none of them, so each read falls back to its resource default.
     */
    public static final int[] noteHinter = new int[7];

    private Styleables() {
    }
}
