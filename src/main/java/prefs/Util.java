/*
 * Static helpers over the private preferences file "ds-prefs". Reads return 0 or null for a
 * missing key. Every write uses commit, so it writes to disk synchronously on the calling thread
 * and its success result is dropped.
 */
package prefs;

import android.content.Context;

/**
 * Reads and writes the reader's settings ("ds-prefs": user and session ids, download state, server urls).
 */
public final class Util {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private Util() {
    }

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putInt(Context context, int value, String key) {
        context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * Same as putInt, with the key and value in the order the other put overloads use.
     */
    public static void put(Context context, String key, int value) {
        putInt(context, value, key);
    }

    public static void put(Context context, String key, long value) {
        context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static void put(Context context, String key, boolean value) {
        context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
