package guide.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fenrabex.fr.R
import theme.ThemeColors

/** Label of the "max" button; its color depends on [checked]. */
internal fun MaxButtonContent(checked: Boolean): @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.program_filter_channel_filter_dialog_max_btn),
        color = if (checked) ThemeColors.activeTextColor else ThemeColors.inactiveTextColor
    )
}
