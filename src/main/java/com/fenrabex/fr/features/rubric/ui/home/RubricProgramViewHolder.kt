/*
 * Binds one ElementModelView into a RecyclerView row: bind() fills the notation line, subscriber
 * label, title, duration badge, genre label, channel logo and main image, then attaches a click
 * handler. For most optional fields the value is shown or the view is hidden, so a recycled row
 * does not keep visibility left over from the item it showed before. The notation and title are
 * built as spanned text. Typeface spans are added to them only when useSystemFonts() is false.
 * Images load asynchronously through the Picasso instance passed to the constructor.
 */
package com.fenrabex.fr.features.rubric.ui.home

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import extensions.hide
import extensions.show
import com.common.ui.extensions.useSystemFonts
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.features.rubric.presentation.home.ElementModelView
import app.typography.FontFamilySpan as CustomTypefaceSpan
import com.fenrabex.fr.utils.getPicto

/**
 * Child views are looked up by id with findViewById on every bind rather than cached in fields;
 * picasso is used for both the channel logo and the main image.
 */
class RubricProgramViewHolder(
    itemView: View,
    val picasso: Picasso
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Sets or clears the duration view's background each time, so a recycled row that had the
     * bordered drawable loses it when the new item has hasTimeBackground false.
     */
    fun updateDurationBorder(hasTimeBackground: Boolean) {
        if (hasTimeBackground) {
            itemView.findViewById<TextView>(R.id.tv_rubric_duration).background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.text_border_black
            )
        } else {
            itemView.findViewById<TextView>(R.id.tv_rubric_duration).background = null
        }
    }

    fun bind(
        rubricProgram: ElementModelView,
        listener: ClickListener
    ) {
        val context = this.itemView.context
        // Null scores become empty strings, so the isNotBlank checks below treat null, empty and
        // whitespace-only values as absent.
        val note: String = rubricProgram.fenrabexNote ?: ""
        val vodkasterNote: String = rubricProgram.vodkasterScore ?: ""
        // The picto font is loaded only when custom fonts are in use; otherwise typeface stays
        // null and no span below receives it.
        val typeface = if (!useSystemFonts()) {
            ResourcesCompat.getFont(context, R.font.fenrabex_picto)
        } else null

        // Notes
        val spannableStringBuilder = SpannableStringBuilder()

        // Notes
        if (note.isNotBlank()) {
            // Spans use flag 0 and explicit start/end offsets, so each style covers exactly the
            // text just appended.
            spannableStringBuilder.append(note)
            spannableStringBuilder.setSpan(
                TextAppearanceSpan(
                    context,
                    R.style.TextAppearance_Fenrabex_Rubric_Pictos
                ),
                0,
                note.length,
                0
            )
            if (!useSystemFonts()) {
                spannableStringBuilder.setSpan(CustomTypefaceSpan(typeface), 0, note.length, 0)
            }
        }

        // Notes Vodkaster
        if (vodkasterNote.isNotBlank()) {
            // Taken from the current builder length: 0 when no note was added, note.length
            // otherwise.
            val indexVodkaster = spannableStringBuilder.length
            // The separating space is added only when a note precedes the score; for a note "AB"
            // the space sits at index 2 and the picto starts at 3.
            if (note.isNotBlank()) {
                spannableStringBuilder.append(" ")
                spannableStringBuilder.setSpan(
                    TextAppearanceSpan(
                        context,
                        R.style.TextAppearance_Fenrabex_Rubric_Picto_Percent_Text
                    ), indexVodkaster, indexVodkaster + 1, 0
                )
            }

            val pictoVodkaster = getPicto(3)
            val startPictoVodkaster = spannableStringBuilder.length
            spannableStringBuilder.append(pictoVodkaster)
            spannableStringBuilder.setSpan(
                TextAppearanceSpan(context, R.style.TextAppearance_Fenrabex_Rubric_Picto_Percent),
                startPictoVodkaster, startPictoVodkaster + pictoVodkaster.length, 0
            )
            if (!useSystemFonts()) {
                spannableStringBuilder.setSpan(
                    CustomTypefaceSpan(typeface),
                    startPictoVodkaster,
                    startPictoVodkaster + pictoVodkaster.length,
                    0
                )
            }

            // Worked example: note "AB" (2 chars), space (1) and a one-character picto give
            // startScore 4, so a score "72" is styled over 4..6.
            val startScore = spannableStringBuilder.length
            spannableStringBuilder.append(vodkasterNote)
            spannableStringBuilder.setSpan(
                TextAppearanceSpan(
                    context,
                    R.style.TextAppearance_Fenrabex_Rubric_Picto_Percent_Text
                ), startScore, startScore + vodkasterNote.length, 0
            )
            if (!useSystemFonts()) {
                val fontPercent = ResourcesCompat.getFont(context, R.font.graphik_xx_condensed_medium)
                spannableStringBuilder.setSpan(
                    CustomTypefaceSpan(fontPercent),
                    startScore,
                    startScore + vodkasterNote.length,
                    0
                )
            }
        }

        // The notation view is hidden when neither score added any text.
        if (spannableStringBuilder.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.fenrabex_notation).show()
            itemView.findViewById<TextView>(R.id.fenrabex_notation).text = spannableStringBuilder
        } else {
            itemView.findViewById<TextView>(R.id.fenrabex_notation).hide()
        }
        // A null, empty or blank subscriber title hides the label.
        if (!rubricProgram.subscriberTitle.isNullOrBlank()) {
            itemView.findViewById<TextView>(R.id.textView_subscriber).text =
                rubricProgram.subscriberTitle
            itemView.findViewById<TextView>(R.id.textView_subscriber).show()
        } else {
            itemView.findViewById<TextView>(R.id.textView_subscriber).hide()
        }

        // Title
        val title = rubricProgram.title
        // A null or blank title sets the text to "" instead of hiding the view.
        if (!title.isNullOrBlank()) {
            val spannableTitle = SpannableString(title)
            spannableTitle.setSpan(
                TextAppearanceSpan(context, R.style.TextAppearance_Theme_Fenrabex_Rubric_Title),
                0,
                title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (!useSystemFonts()) {
                // getFont may return null; the nullable Typeface is passed to the span as is.
                val fontBold: Typeface? = ResourcesCompat.getFont(context, R.font.graphik_compact_bold)
                spannableTitle.setSpan(
                    CustomTypefaceSpan(fontBold),
                    0,
                    title.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            itemView.findViewById<TextView>(R.id.textview_title).text = spannableTitle
        } else {
            itemView.findViewById<TextView>(R.id.textview_title).text = ""
        }

        // Duration
        updateDurationBorder(rubricProgram.hasTimeBackground)
        // The duration text is shown only when non-blank; the background follows hasTimeBackground
        // in both branches.
        if (!rubricProgram.timeText.isNullOrBlank()) {
            itemView.findViewById<TextView>(R.id.tv_rubric_duration).show()
            updateDurationBorder(rubricProgram.hasTimeBackground)
            itemView.findViewById<TextView>(R.id.tv_rubric_duration).text =
                rubricProgram.timeText
        } else {
            itemView.findViewById<TextView>(R.id.tv_rubric_duration).hide()
            updateDurationBorder(rubricProgram.hasTimeBackground)
        }

        // Type
        if (rubricProgram.genreVisibility) {
            itemView.findViewById<TextView>(R.id.tv_rubric_type).show()
            itemView.findViewById<TextView>(R.id.tv_rubric_type).text =
                rubricProgram.genre
        } else {
            itemView.findViewById<TextView>(R.id.tv_rubric_type).hide()
        }

        // Channel
        if (!rubricProgram.logoUrl.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(R.id.iv_rubric_channel).show()
            // fit() with centerInside scales the whole logo to lie within the ImageView; passing a
            // null callback means no load result is reported.
            val  logoRequest = picasso
                .load(rubricProgram.logoUrl)
            logoRequest.fit()
            logoRequest.centerInside()
            logoRequest.into(itemView.findViewById(R.id.iv_rubric_channel), null)
        } else {
            itemView.findViewById<ImageView>(R.id.iv_rubric_channel).hide()
        }

        // Image
        val  imageRequest = picasso
            .load(rubricProgram.imageUrl?.takeIf { it.isNotBlank() })
        // fit() waits until the ImageView is measured; centerCrop fills it and crops whatever
        // overflows.
        imageRequest.fit()
        imageRequest.centerCrop()
        imageRequest.placeholder(R.drawable.image_placeholder)
        imageRequest.into(itemView.findViewById(R.id.imageview), null)

        // Click
        itemView.setOnClickListener(
            ElementClickListener(
                this,
                listener,
                rubricProgram
            )
        )
    }

    /**
     * Clique sur un élément.
     */
    interface ClickListener {
        /**
         * Receives the clicked item and an Int position.
         */
        fun onClick(item: ElementModelView, position: Int)
    }
}
