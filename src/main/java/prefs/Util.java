package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the reader SDK's settings in the "ds-prefs" shared preferences.
 */
public final class Util {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ds-prefs", 0);
    }

    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
