package flags;

/**
 * Switches of the Twipe reader SDK, set by the database holder when the SDK starts.
 */
public final class SdkFlags {
    public static boolean enabled;
}
