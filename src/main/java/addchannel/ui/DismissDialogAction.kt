package addchannel.ui

import androidx.compose.runtime.MutableState

/**
 * Met l'état reçu à false.
 */
class DismissDialogAction(
    val visibleState: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    visibleState.value = false
  }
}
