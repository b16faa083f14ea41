package editorial

/** Keys of the editorial values kept in the shared preferences (the last teaser's analytics data and its save date). */
object EditorialPreferencesKeys {
    /**
     * Renaming either key loses the value stored under the old name on existing installs.
     */
    const val LAST_TEASER_ANALYTICS_DATA_REF = "last_teaser_analytics_data"
    const val LAST_TEASER_DISPLAY_DATE_REF = "last_teaser_display_date"
}
