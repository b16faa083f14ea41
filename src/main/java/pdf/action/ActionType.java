package pdf.action;

/**
 * The kinds of {@link Action}.
 */
public enum ActionType {
    /**
     * These are the action kinds of the PDF format.
     */
    GOTO,
    GOTO_REMOTE,
    GOTO_EMBEDDED,
    LAUNCH,
    URI,
    HIDE,
    RESET_FORM,
    IMPORT_DATA,
    JAVASCRIPT
}
