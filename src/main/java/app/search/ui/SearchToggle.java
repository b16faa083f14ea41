/*
 * Single query that tells callers whether search is turned on.
 */
package app.search.ui;

public interface SearchToggle {
    boolean isSearchEnabled();
}
