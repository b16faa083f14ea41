package ptv.ui

import theme.ThemeColors

/** Colors of the PTV date and slot selector popup: its card, dividers, item texts and close icon, dimmed while it loads. */
internal object PTVSelectorTheme {
    val cardBackground = ThemeColors.backgroundLight
    val cardBackgroundLoading = ThemeColors.background
    val dividerColor = ThemeColors.dividerLight
    val dividerColorLoading = ThemeColors.disabledDivider
    val itemTextColor = ThemeColors.defaultTextColor
    val itemTextColorLoading = ThemeColors.inactiveTextColor
    val tintWhenIdle = ThemeColors.iconLight
    val tintWhenLoading = ThemeColors.inactiveTextColor
}
