/*
 * Renders the max-channel AlertDialog from a MutableState of FilterMaxChannelState that the caller
 * owns. Dismissing the dialog or pressing its button writes back a copy with isVisible false and
 * leaves the counts unchanged. The function never reads isVisible itself, so the caller decides
 * when to compose it, and every colour follows isDarkMode.
 */
package guide.filter

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.fenrabex.fr.R
import theme.ThemeColors

@Composable
fun FilterMaxDialog(isDarkMode: Boolean, dialogState: MutableState<FilterMaxChannelState>) {
    // The same dark or light choice picks the title and description text colours below.
    val backgroundColor = if (isDarkMode) ThemeColors.darkBackground else ThemeColors.lightBackground

    AlertDialog(
        onDismissRequest = { dialogState.value = dialogState.value.copy(isVisible = false) },
        confirmButton = {
            TextButton(
                onClick = { dialogState.value = dialogState.value.copy(isVisible = false) },
                content = { MaxButtonContent(isDarkMode) },
            )
        },
        title = {
            Text(
                text = stringResource(id = R.string.program_filter_channel_filter_dialog_max_title),
                color = if (isDarkMode) ThemeColors.darkText else ThemeColors.lightText,
            )
        },
        text = {
            val numberChannelBouquet = dialogState.value.numberChannelBouquet
            val numberChannelToRemove = dialogState.value.numberChannelToRemove
            val description = if (numberChannelBouquet != null && numberChannelToRemove != null) {
                // Only when both counts are non-null is the switch-all text used, with the counts
                // as format arguments in order, for example a bouquet of 30 and 5 to remove fill
                // the first and second arguments.
                stringResource(
                    id = R.string.program_filter_channel_filter_dialog_max_desc_switch_all,
                    numberChannelBouquet,
                    numberChannelToRemove,
                )
            } else {
                // If either count is null, the single description without numbers is shown.
                stringResource(id = R.string.program_filter_channel_filter_dialog_max_single_desc)
            }

            Text(
                text = description,
                color = if (isDarkMode) ThemeColors.darkText else ThemeColors.lightText,
            )
        },
        backgroundColor = backgroundColor,
    )
}
