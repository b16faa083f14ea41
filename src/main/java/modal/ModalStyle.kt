package modal

/** How a modal asked by the article's webview is shown (its "style" parameter). */
enum class ModalStyle {
    BOTTOM_SHEET,
    SYSTEM_ALERT,
}
