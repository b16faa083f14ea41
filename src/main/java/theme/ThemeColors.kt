/*
 * Maps each use in the Compose screens to one of a dozen private palette colors, so several public
 * names share a value.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * Colors of the Compose screens (channels, filters, program guide), named by their use. They come from the
 * palette the screens of the tree use: ink 0xFF16141E, dark surfaces 0xFF1C1A26 / 0xFF211F2E / 0xFF2B293D,
 * light greys 0xFFDAD9DB / 0xFFF3F3F4, secondary grey 0xFF737278, accent yellow 0xFFFFE047.
 */
object ThemeColors {
    private val Ink = Color(0xFF16141E)
    /**
     * Text placed on Accent: the warning texts and the selected segmented button.
     */
    private val InkOnAccent = Color(0xFF1A1A1A)
    private val DarkSurface = Color(0xFF1C1A26)
    private val DarkSelected = Color(0xFF211F2E)
    private val DarkRaised = Color(0xFF2B293D)
    private val LightBorder = Color(0xFFDAD9DB)
    private val LightSurface = Color(0xFFF3F3F4)
    private val White = Color(0xFFFFFFFF)
    private val Grey = Color(0xFF737278)
    /**
     * Colors are ARGB: alpha 0xE5 is 229/255, about 90% opaque white, used for text and icons on
     * dark backgrounds.
     */
    private val TextOnDarkColor = Color(0xE5FFFFFF)
    /**
     * Alpha 0x99 is 153/255, 60% opaque white, the unfocused content on dark focusable controls.
     */
    private val SecondaryOnDark = Color(0x99FFFFFF)
    private val Accent = Color(0xFFFFE047)

    // Backgrounds and text by display mode
    val background = LightSurface
    /**
     * Pairs such as backgroundDark and darkBackground, or textDark and textOnDark, are separate
     * properties with the same value, so changing one leaves the others as they are.
     */
    val backgroundDark = Ink
    val backgroundLight = White
    val darkBackground = Ink
    val lightBackground = White
    val darkText = TextOnDarkColor
    val lightText = Ink
    val textDark = TextOnDarkColor
    val textLight = Ink
    val textOnDark = TextOnDarkColor
    val textOnLight = Ink
    val iconDark = TextOnDarkColor
    val iconLight = Ink
    val dividerDark = DarkRaised
    val dividerLight = LightBorder
    val dividerOnDark = DarkRaised
    val dividerOnLight = LightBorder
    val logoBackgroundDark = DarkRaised
    val logoBackgroundLight = LightSurface
    val logoBackgroundLoaded = White
    val warningBackgroundDark = Accent
    val warningBackgroundLight = Accent
    val warningTextDark = InkOnAccent
    val warningTextLight = InkOnAccent

    // Selection
    val selectedBackground = DarkSelected
    /**
     * Most selected states use dark colors and unselected ones light colors; the filter indicator
     * and the switch track take Accent when selected.
     */
    val unselectedBackground = LightSurface
    val selectedText = TextOnDarkColor
    val unselectedText = Ink
    val selectedBorder = DarkSelected
    val unselectedBorder = LightBorder
    val selectedDivider = DarkRaised
    val unselectedDivider = LightBorder
    val filledSelected = DarkSelected
    val filledUnselected = LightSurface
    val outlinedSelected = DarkSelected
    val outlinedUnselected = White
    val outlineSelectedEnabled = Ink
    val outlineUnselectedEnabled = LightBorder
    val outlineSelectedDisabled = Grey
    val outlineUnselectedDisabled = LightSurface
    val filterIndicatorSelected = Accent
    val filterIndicatorUnselected = LightBorder
    val switchCheckedTrack = Accent
    val switchUncheckedTrack = LightBorder

    // Enabled / disabled
    val activeTextColor = Ink
    val inactiveTextColor = Grey
    val defaultTextColor = Ink
    val highlightedTextColor = White
    val enabledText = Ink
    val disabledText = Grey
    val enabledDivider = LightBorder
    val disabledDivider = LightSurface
    val titleEnabled = Ink
    val titleDisabled = Grey
    /**
     * Disabled text falls one step down the grey scale: titles go from Ink to Grey and subtitles
     * from Grey to LightBorder.
     */
    val subtitleEnabled = Grey
    val subtitleDisabled = LightBorder
    val dividerEnabled = LightBorder
    val dividerDisabled = LightSurface

    // Focusable controls (highlighted = focused)
    val surface = DarkSurface
    /**
     * Focus raises a control from DarkSurface to DarkRaised and turns its border and content
     * white; icon backgrounds go from DarkRaised to Accent.
     */
    val surfaceHighlighted = DarkRaised
    val border = Grey
    val borderHighlighted = White
    val content = SecondaryOnDark
    val contentHighlighted = White
    val iconBackground = DarkRaised
    val iconBackgroundHighlighted = Accent
    val segmentedControlBackground = DarkSurface
    val segmentedControlBackgroundFocused = DarkRaised
    val segmentedControlBorder = Grey
    val segmentedControlBorderFocused = White
    val segmentedButtonText = SecondaryOnDark
    val segmentedButtonTextFocused = White
    /**
     * A selected segment is Accent with InkOnAccent text, which becomes Ink when the segment is
     * also focused.
     */
    val segmentedButtonSelectedBackground = Accent
    val segmentedButtonSelectedText = InkOnAccent
    val segmentedButtonSelectedTextFocused = Ink
}
