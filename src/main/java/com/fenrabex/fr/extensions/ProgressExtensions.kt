package com.fenrabex.fr.extensions

import android.widget.ProgressBar
import java.util.Date

/** Shows how much of a broadcast from [start] to [end] has gone by (in percent).
 * Written from its callers (the old guide lists' adapters). */
fun ProgressBar.setBroadcastProgress(start: Date, end: Date) {
    val total = end.time - start.time
    progress = if (total > 0) ((System.currentTimeMillis() - start.time) * 100 / total).toInt().coerceIn(0, 100) else 0
}
