package app.display;

/**
 * Colours and page size of the replica reader, held by {@link config.TwipeConfig#replicaStyle}.
 */
public final class ReaderStyle {
    public int accentColor;
    public int buttonTintColor;
    public int tintColor;
    public int width;
    public int height;

    public int getColor() {
        return accentColor;
    }
}
