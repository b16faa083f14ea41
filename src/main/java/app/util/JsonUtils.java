/*
 * Compares two org.json objects by structure: objects by their keys, arrays by position, and other
 * values with equals, recursing through any nesting.
 */
package app.util;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/** JSON helpers. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** Whether the two objects hold the same keys with equal values (nested objects and arrays compared deeply). */
    public static boolean isEqual(@Nullable JSONObject first, @Nullable JSONObject second) {
        // Two nulls are equal; one null against an object is not.
        if (first == null || second == null) {
            return first == second;
        }
        // Once the sizes match, finding every key of first in second proves that both hold the
        // same keys.
        if (first.length() != second.length()) {
            return false;
        }
        Iterator<String> keys = first.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!second.has(key) || !valuesEqual(first.opt(key), second.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean valuesEqual(Object first, Object second) {
        if (first instanceof JSONObject && second instanceof JSONObject) {
            return isEqual((JSONObject) first, (JSONObject) second);
        }
        if (first instanceof JSONArray && second instanceof JSONArray) {
            JSONArray a = (JSONArray) first;
            JSONArray b = (JSONArray) second;
            if (a.length() != b.length()) {
                return false;
            }
            // Arrays are compared in order, so [1,2] and [2,1] differ.
            for (int i = 0; i < a.length(); i++) {
                if (!valuesEqual(a.opt(i), b.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        // Mixed kinds, such as an object against an array, end here and compare unequal through
        // equals.
        return first == null ? second == null : first.equals(second);
    }
}
