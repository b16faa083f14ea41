package app.toolbar

/**
 * The kind of page a toolbar is bound for (see [ToolbarBinder.applyToolbarStyle]): a tab page, a page opened on
 * its own (centered title, back icon), or the TV-programs page (PTV logo instead of the title).
 */
enum class PageType {
    /**
     * A tab page: no centered title, back icon or PTV logo.
     */
    DEFAULT,
    STANDALONE,
    PTV
}
