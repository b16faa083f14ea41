package addchannel.ui

import androidx.compose.runtime.MutableState

/**
 * Exécute l'action reçue puis met l'état reçu à false.
 */
class ConfirmDismissAction(
    val onConfirm: () -> Unit,
    val visibleState: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    onConfirm()
    visibleState.value = false
  }
}
