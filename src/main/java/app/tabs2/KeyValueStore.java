/*
 * Declares a string store written by put and read by get.
 */
package app.tabs2;

public interface KeyValueStore {

    void put(String key, String value);

    String get(String key);
}
