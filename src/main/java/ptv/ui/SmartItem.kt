/*
 * Shows one smart list item as a classic Android view inside Compose. The view is built once,
 * wired to its inflated container and title, and handed to AndroidView. A refresh counter
 * collected from a shared flow triggers ad loads into that same view.
 */
package ptv.ui

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.advertising.error.ErrorBuilder
import com.fenrabex.fr.R
import device.DeviceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import rallatro.RallaTroView

@Composable
fun SmartItem(
    item: ListItemUiModel.SmartUiModel,
    deviceInfo: DeviceInfo,
    errorBuilderHelper: ErrorBuilder,
    refreshAd: MutableStateFlow<Long>
) {
    val context = LocalContext.current
    val refreshAdCount = refreshAd.collectAsState()
    // Kept across recompositions, so the view is created only once; it stays null until the first
    // pass builds it.
    val smartView = remember { mutableStateOf<RallaTroView?>(null) }

    if (smartView.value == null) {
        smartView.value = remember(context) {
            RallaTroView(context, null, 0).apply {
                LayoutInflater.from(context).inflate(R.layout.item_rallatro_tlr, this, true) as LinearLayout
                adContainer = findViewById(R.id.rallatro_container)
                titleView = findViewById(R.id.header_text_view)
                findViewById<TextView>(R.id.sponsor_content_loading)?.text = "Chargement…"
                hide()
                this.deviceInfo = deviceInfo
            }
        }
    }

    // Keyed on the counter, so the effect restarts on each new value; a value of zero or below
    // loads nothing.
    LaunchedEffect(refreshAdCount.value) {
        if (refreshAdCount.value > 0) {
            smartView.value?.loadAd(
                item = item.rallaTroData,
                targeting = mapOf(),
                analyticsTags = emptyList(),
                errorBuilder = errorBuilderHelper
            )
        }
    }

    // The factory runs after the view is assigned above, so the non-null check holds.
    AndroidView(factory = { checkNotNull(smartView.value) })
}
