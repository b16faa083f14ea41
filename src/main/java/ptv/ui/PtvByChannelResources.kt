/*
 * Composable helpers for broadcast rows. The subtitle and title styles pick a font file, size and
 * spacing, and choose an ARGB color from the dark-mode flag and, for titles, the selection flag.
 * Column padding is chosen from the device's container style.
 */
package ptv.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrabex.fr.R
import device.DeviceInfo

@Composable
fun broadcastLargeSubtitleStyle(
    isDarkMode: Boolean,
): TextStyle {
    return TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
        letterSpacing = 0.18.sp,
        lineHeight = 27.sp,
        color = if (isDarkMode) Color(0x99FFFFFF) else Color(0xFF737278),
    )
}

@Composable
fun broadcastSmallTitleStyle(
    isSelected: Boolean,
    isDarkMode: Boolean,
): TextStyle {
    // Selected text uses white at 0x99 alpha in dark mode and 0xE5 (about 90%) in light mode.
    // Unselected text uses opaque colors.
    val textColor = if (isSelected) {
        Color(if (isDarkMode) 0x99FFFFFF else 0xE5FFFFFF)
    } else {
        Color(if (isDarkMode) 0xFF737278 else 0xFF16141E)
    }

    return TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily(Font(R.font.graphik_compact_semibold)),
        letterSpacing = 0.14.sp,
        lineHeight = 20.8.sp,
        color = textColor,
    )
}

@Composable
fun getBroadcastColumnPadding(containerStyle: DeviceInfo.ContainerStyle): PaddingValues {
    // The when has no else branch, so adding a ContainerStyle value will not compile until it is
    // handled here. XS gets 16dp of horizontal padding and every other style gets 24dp, with no
    // vertical padding.
    return when (containerStyle) {
        DeviceInfo.ContainerStyle.XS -> PaddingValues(horizontal = 16.dp)
        DeviceInfo.ContainerStyle.S,
        DeviceInfo.ContainerStyle.M,
        DeviceInfo.ContainerStyle.L,
        DeviceInfo.ContainerStyle.XL -> PaddingValues(horizontal = 24.dp)
    }
}
