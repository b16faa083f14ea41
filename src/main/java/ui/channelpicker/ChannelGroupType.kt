package ui.channelpicker

/** How the channel picker groups the channels offered: by package or by category. */
enum class ChannelGroupType {
    PACKAGE,
    CATEGORY,
}
