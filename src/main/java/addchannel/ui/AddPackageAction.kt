/*
 * Serves as a click callback: each call wraps the given package in a BouquetScreen and hands it to
 * the filter view model's pushScreen.
 */
package addchannel.ui

import com.fenrabex.fr.features.ptv.service.Package
import guide.filter.FilterScreen
import guide.filter.FilterViewModel

/**
 * Pousse l'écran du bouquet [package] dans [viewModel].
 */
internal class AddPackageAction(
    val viewModel: FilterViewModel,
    val `package`: Package,
) : () -> Unit {
  override fun invoke() {
    val screen = FilterScreen.BouquetScreen(`package`)
    viewModel.pushScreen(screen)
  }
}
