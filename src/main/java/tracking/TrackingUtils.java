/*
 * Supplies two values for tracked events: the current wall-clock time and a one-word label for the
 * device's active network connection.
 */
package tracking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Values the tracked events carry: the time and the device's connection. */
public final class TrackingUtils {

    /** The device's network connection; {@link #type} is wifi, mobile, ethernet, offline or unknown. */
    public static final class Connection {
        public final String type;

        public Connection(String type) {
            this.type = type;
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static Connection getConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service the state cannot be read, so the label is unknown
        // rather than offline.
        if (manager == null) {
            return new Connection("unknown");
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // When the active network reports no capabilities, the device counts as offline.
        if (capabilities == null) {
            return new Connection("offline");
        }
        // Transports are tested in the order wifi, cellular, ethernet, so a network carrying both
        // wifi and cellular is labelled wifi; any other transport falls through to unknown.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return new Connection("wifi");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return new Connection("mobile");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return new Connection("ethernet");
        }
        return new Connection("unknown");
    }
}
