/*
 * Runs one of nine deferred actions when posted, with the code fixed at construction choosing both
 * the action and the cast of the stored target. Most branches forward to a static helper on the
 * target's own class. Two branches carry their own logic: one deals with Firebase messaging, and
 * one hides two views in an activity.
 */
package com.batch.android.m0

import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessaging
import com.pspdfkit.internal.ij_2
import com.pspdfkit.internal.pk_2
import com.pspdfkit.internal.td_2
import com.pspdfkit.internal.views.document.DocumentView
import com.pspdfkit.internal.zc_2
import com.fenrabex.fr.R
import com.fenrabex.fr.features.rallatro.RallaTroActivity
import extensions.KeyboardUtils

// Deferred task shared by several components; [a] selects the action run on [b].
class x_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            0 -> j_2.p(b as j_2)
            1 -> com.batch.android.z0.b_2.a(b as com.batch.android.z0.b_2)
            2 -> {
                val messaging = b as FirebaseMessaging
                if (messaging.isAutoInitEnabled) {
                    // Reads the token only when auto-init is enabled. The getter starts retrieval,
                    // and the Task it returns is discarded here.
                    messaging.token
                }
            }
            3 -> ij_2.e(b as ij_2)
            4 -> pk_2.B(b as pk_2)
            5 -> td_2.i(b as View)
            6 -> DocumentView.t(b as DocumentView)
            7 -> zc_2.b(b as zc_2)
            else -> {
                val activity = b as RallaTroActivity
                // Both views are looked up by id on each run rather than being held, so they come
                // from whatever content view the activity shows at that moment.
                KeyboardUtils.hide(activity.findViewById<TextView>(R.id.close_button))
                KeyboardUtils.hide(activity.findViewById<TextView>(R.id.loading_text))
            }
        }
    }
}
