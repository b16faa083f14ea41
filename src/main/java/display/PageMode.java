package display;

/**
 * How the replica reader lays out its pages: one page at a time or two facing pages.
 */
public enum PageMode {
    SINGLE_PAGE,
    TWO_PAGES
}
