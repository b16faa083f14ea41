package app.document;

/** What a PDF document's permissions allow (PDF standard permission flags). */
public enum DocumentPermissions {
    /**
     * Each constant names one permission; its ordinal is not its PDF flag bit.
     */
    PRINTING, MODIFICATION, EXTRACT, ANNOTATIONS_AND_FORMS, FILL_FORMS, EXTRACT_ACCESSIBILITY, ASSEMBLE, PRINT_HIGH_QUALITY
}
