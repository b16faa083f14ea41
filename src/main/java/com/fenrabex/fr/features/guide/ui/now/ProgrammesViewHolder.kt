/*
 * Holds the views of one programme row in the now list, together with the Picasso instance for
 * channel logos and the click listener given by whoever creates it. Each view is found by id on
 * its first read and then kept, so later binds of a recycled holder skip findViewById. The nested
 * interface takes the row's NowModelView.
 */
package com.fenrabex.fr.features.guide.ui.now

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.features.guide.presentation.now.NowModelView

class ProgrammesViewHolder(
    view: View,
    val logoLoader: Picasso,
    val listener: OnClickListener
) :
    RecyclerView.ViewHolder(view) {
    /**
     * Each lazy block keeps the constructor's view; the first read looks up the id, and every
     * later read returns that same result.
     */
    val logoView by lazy {
        view.findViewById<ImageView>(R.id.logo_chaine)
    }
    val titleView by lazy {
        view.findViewById<TextView>(
            R.id.title
        )
    }
    val subtitleView by
    lazy { view.findViewById<TextView>(R.id.subtitle) }
    /**
     * A horizontal progress bar for the programme's broadcast progress.
     */
    val broadcastProgress by lazy {
        view.findViewById<LinearProgressIndicator>(
            R.id.guide_broadcast_progress
        )
    }
    val startHourLabel by
    lazy {
        view.findViewById<TextView>(
            R.id.label_hour_start
        )
    }
    val endHourLabel by lazy {
        view.findViewById<TextView>(
            R.id.label_hour_end
        )
    }
    val typologyContainer by lazy {
        view.findViewById<LinearLayout>(
            R.id.typology_container
        )
    }
    val liveImage by lazy { view.findViewById<ImageView>(R.id.image_live) }

    val unreleasedImage by lazy {
        view.findViewById<ImageView>(
            R.id.image_unreleased
        )
    }
    val replayImage by lazy { view.findViewById<ImageView>(R.id.image_replay) }
    /**
     * Called with the clicked row's model rather than its position.
     */
    interface OnClickListener {
        fun onClick(modelView: NowModelView)
    }
}
