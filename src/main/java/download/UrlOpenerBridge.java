package download;

import android.util.Pair;

/**
 * Runs the work of a {@link PairsTask}: {@code kind} tells the action, {@code pairs} its name/value arguments.
 */
public interface UrlOpenerBridge {
    Object process(int kind, Pair[] pairs) throws Exception;
}
