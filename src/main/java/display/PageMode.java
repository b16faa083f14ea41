package display;

/**
 * How the replica reader shows its pages: one at a time, or two side by side.
 */
public enum PageMode {
    SINGLE_PAGE, TWO_PAGES
}
