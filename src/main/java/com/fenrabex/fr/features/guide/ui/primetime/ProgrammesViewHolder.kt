/*
 * Binds one PrimeTimeModelView onto a prime-time guide card. Views are looked up once when the
 * holder is created and then reused, and bindData rewrites each of them on every bind. It loads
 * the channel logo and the programme image through two separate Picasso instances. Taps on the
 * card, the play icon and the logo go to the OnClickListener along with the programme currently
 * shown.
 */
package com.fenrabex.fr.features.guide.ui.primetime

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.features.guide.presentation.primetime.PrimeTimeModelView
import com.fenrabex.fr.utils.TextFormatter
import dates.DateUtils
import extensions.hide
import extensions.show

/**
 * RecyclerView.ViewHolder responsible for displaying a single card in the Primetime screen guide.
 */
class ProgrammesViewHolder(
    view: View,
    val picasso: Picasso,
    val logoLoader: Picasso,
    val listener: OnClickListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Callbacks that the parent view can listen to
     */
    interface OnClickListener {
        fun onClick(modelView: PrimeTimeModelView)

        fun onClickChannel(modelView: PrimeTimeModelView)

        fun onClickVideo(modelView: PrimeTimeModelView)
    }

    val channelLogo: ImageView = view.findViewById<View>(R.id.logo_chaine) as ImageView
    val title: TextView = view.findViewById(R.id.title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)
    val progStartHour: TextView = view.findViewById(R.id.prog_start_date)
    val programmeImage: ImageView = view.findViewById(R.id.image_programme)
    val iconPlaySmall: ImageView = view.findViewById(R.id.icon_play_small)
    val liveImage: ImageView = view.findViewById(R.id.image_live)
    val unreleasedImage: ImageView = view.findViewById(R.id.image_unreleased)
    val replayImage: ImageView = view.findViewById(R.id.image_replay)

    /**
     * Fills the card with the given programme and wires its click callbacks.
     */
    fun bindData(programme: PrimeTimeModelView) {
        // fit() scales the image to the ImageView's measured size and noFade() shows it without a
        // fade-in; the programme image below is loaded the same way through the other Picasso
        // instance.
        val logoRequest = logoLoader.load(Uri.parse(programme.logoChaine))
        logoRequest.noFade()
        logoRequest.fit()
        logoRequest.into(channelLogo, null)

        // A missing or blank season label falls back to the plain subtitle. Otherwise both go
        // through the program_subtitle_with_season string, with subtitle as the first argument and
        // serieSubtitle as the second.
        val subtitleText = if (programme.serieSubtitle.isNullOrBlank()) {
            programme.subtitle
        } else {
            itemView.resources.getString(
                R.string.program_subtitle_with_season,
                programme.subtitle,
                programme.serieSubtitle
            )
        }
        title.text = TextFormatter.title(itemView.context, programme.title, programme.titleInfo)
        subtitle.text = TextFormatter.subtitle(itemView.context, subtitleText, programme.subtitleInfo)
        // With no schedule or no start, the text is set to null, which clears any hour left from a
        // recycled card; the pattern renders a 20:45 start as 20h45.
        progStartHour.text = programme.horaire?.debut?.let { DateUtils.format(it, "HH'h'mm") }

        // The comparison treats a null trailer flag like false, which hides the play icon.
        if (programme.possedeBandeAnnonce == true) {
            iconPlaySmall.show()
        } else {
            iconPlaySmall.hide()
        }

        val imageRequest = picasso.load(programme.vignettes?.grande)
        imageRequest.noFade()
        imageRequest.fit()
        imageRequest.into(programmeImage, null)

        // Listeners are reassigned on every bind so that taps report the programme shown now, not
        // one from an earlier use of this recycled holder.
        itemView.setOnClickListener { listener.onClick(programme) }
        iconPlaySmall.setOnClickListener { listener.onClickVideo(programme) }
        channelLogo.setOnClickListener { listener.onClickChannel(programme) }

        // Each badge is explicitly shown or hidden because a recycled card would otherwise keep a
        // badge from its previous programme.
        if (programme.estDirect) {
            liveImage.show()
        } else {
            liveImage.hide()
        }
        if (programme.estInedit) {
            unreleasedImage.show()
        } else {
            unreleasedImage.hide()
        }
        if (programme.estReplay) {
            replayImage.show()
        } else {
            replayImage.hide()
        }
    }
}
