/*
 * Shows one sponsored-recommendation block, driven by the recommendationState of the
 * OutbrainLayout passed to bindView. While loading or preloading it shows the block with a
 * progress bar and lets the RecommendationFetcher show the "sponsored by" text. Once loaded it
 * fills up to six included slots with title, thumbnail, disclosure image and source, and sends
 * every click back to the fetcher. On error it logs and hides the whole view. Child views are
 * looked up lazily by id, so the layout's children must already be inflated before bindView runs.
 */
package com.fenrabex.fr.core.ads.outbrain

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.core.ads.outbrain.OutbrainRecommendation
import app.core.ads.outbrain.RecommendationState
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import shared.utils.view.ext.AppUtils
import timber.log.Timber

class OutbrainComponentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
  : ConstraintLayout(context, attrs, 0) {

  /**
   * Public and overwritten by every bindView call, so it holds the layout that was bound last.
   */
  var outbrainLayout: OutbrainLayout? = null
  /**
   * The lookup happens on first access and is then cached, so this must not be read before the
   * children with these ids are attached.
   */
  private val constraintBlockLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.constraint_block_layout) }
  private val outbrainProgressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.progressbar_loading_outbrain) }
  private val outbrainOBTextView: TextView by lazy { findViewById<TextView>(R.id.obtextview_sponsored_by_outbrain) }
  private val outbrainLogo: ImageView by lazy { findViewById<ImageView>(R.id.logo_outbrain) }

  /**
   * Personnalisation du texte affiche au sommet du module dynamique de recommandation
   */
  private fun setTextWhenDependingOnRecommedation(numberOfRecommendationToDisplay: Int) {
    val textSpannable = SpannableStringBuilder()

    // For 2, 4 or 6 slots the header is two strings: a bold, coloured first part, a space, then a
    // second part in another colour. Any other count gets a single coloured disclaimer string.
    when (numberOfRecommendationToDisplay) {
      2, 4, 6 -> {
        val firstCharacter = context.getString(R.string.sponsored_by_outbrain_first)
        val firstCharacterSpan = SpannableString(firstCharacter)
        firstCharacterSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.outbrain_text_sponsored_by)), 0, firstCharacter.length, 0)
        firstCharacterSpan.setSpan(StyleSpan(Typeface.BOLD), 0, firstCharacter.length, 0)
        textSpannable.append(firstCharacterSpan)

        textSpannable.append(" ")

        val remaining = context.getString(R.string.sponsored_by_outbrain_second)
        val remainingSpan = SpannableString(remaining)
        remainingSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.outbrain_text_sponsored_by_outbrain)), 0, remaining.length, 0)
        textSpannable.append(remainingSpan)
      }
      else -> {
        val disclaimer = context.getString(R.string.title_pub_outbrain)
        val disclaimerSpannable = SpannableString(disclaimer)
        disclaimerSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.outbrain_text_sponsored_by_outbrain)), 0, disclaimer.length, 0)
        textSpannable.append(disclaimerSpannable)
      }
    }

    // BufferType.SPANNABLE keeps the colour and bold spans that were applied above.
    outbrainOBTextView.setText(textSpannable, TextView.BufferType.SPANNABLE)
  }

  fun bindView(outbrainLayout: OutbrainLayout,
               numberOfRecommendationToDisplay: Int,
               recommendationFetcher: RecommendationFetcher) {

    // Association du layout recommendation a une vue
    this.outbrainLayout = outbrainLayout

    // A null state or NO_WIDGET leaves visibility and content exactly as they were.
    when (outbrainLayout.recommendationState) {
      RecommendationState.LOADING, RecommendationState.PRELOAD -> {
        setVisibility(VISIBLE)
        AppUtils.visible(constraintBlockLayout)
        AppUtils.show(outbrainProgressBar)
        recommendationFetcher.showSponsoredBy(outbrainLayout, outbrainOBTextView)
      }
      RecommendationState.LOADED     -> {

        // For a preloaded layout the fetcher hides the "sponsored by" text before the header text
        // is replaced below.
        if (outbrainLayout.preload) {
          recommendationFetcher.hideSponsoredBy(outbrainLayout, outbrainOBTextView)
        }

        // Used to set the correct "Sponsored by" text
        setTextWhenDependingOnRecommedation(numberOfRecommendationToDisplay)

        // Building the list of OB recommendations to build dynamic
        val outbrainRecommendations = outbrainLayout.recommendations

        val recommendationsToDisplay = ArrayList<OutbrainRecommendation>()

        when (numberOfRecommendationToDisplay) {
          2, 4, 6 -> {
            if (outbrainRecommendations != null && outbrainRecommendations.isNotEmpty()) {
              // In case there aren't enough recommendations to fill all spaces, we loop on them
              val loopedRecommendations = ArrayList(outbrainRecommendations)
              // The first recommendation is appended once, and slots then cycle through the
              // extended list by index modulo its size. Example: [A,B,C] with 6 slots gives looped
              // [A,B,C,A], which fills A,B,C,A,A,B.
              loopedRecommendations.add(outbrainRecommendations[0])
              (0 until numberOfRecommendationToDisplay).mapTo(recommendationsToDisplay) { loopedRecommendations[it % loopedRecommendations.size] }
            }
          }
          else                    -> {
            // With any other count, only the first recommendation is shown, in the first slot.
            if (outbrainRecommendations != null && outbrainRecommendations.isNotEmpty()) {
              recommendationsToDisplay.add(outbrainRecommendations[0])
            }
          }
        }

        recommendationsToDisplay.forEachIndexed { index, outbrainRecommendation ->

          val outbrainRecView : View = when(index) {
            // The list index picks the included slot; index 5 and above all fall to the sixth
            // slot.
            0 -> findViewById(R.id.include_outbrain_1)
            1 -> findViewById(R.id.include_outbrain_2)
            2 -> findViewById(R.id.include_outbrain_3)
            3 -> findViewById(R.id.include_outbrain_4)
            4 -> findViewById(R.id.include_outbrain_5)
            else -> findViewById(R.id.include_outbrain_6)
          }

          // Every included slot uses the same child ids, so these lookups are scoped to the slot
          // view rather than to this layout.
          val thumbnailImageView = outbrainRecView.findViewById<ImageView>(R.id.imageviewratio_outbrain_thumbnail)
          val disclosureImageView = outbrainRecView.findViewById<ImageView>(R.id.outbrain_rec_disclosure_image_view)
          val textViewRecommendationTitle = outbrainRecView.findViewById<TextView>(R.id.textview_outbrain_recommendation_title)
          val textViewSource = outbrainRecView.findViewById<TextView>(R.id.textview_outbrain_source)

          // Hide Loading progressbar
          AppUtils.show(constraintBlockLayout)
          // This runs inside the loop, so with no recommendations to display the progress bar
          // stays visible as the loading state left it.
          AppUtils.gone(outbrainProgressBar)

          // Ouverture de l'URL -> Lien des logos disclosures
          outbrainLogo.setOnClickListener {
            // The single logo is rebound on every iteration, so its click uses the logoLink of the
            // last recommendation displayed.
            recommendationFetcher.onClickRecommendationLogo(outbrainRecommendation.logoLink)
          }

          // Ajout d'un listener sur les views de la rec
          outbrainRecView.setOnClickListener {
            recommendationFetcher.onClickRecommendation(outbrainRecommendation.recommendationLink)
          }

          // Remplissage de la vue contenant le titre de la rec
          textViewRecommendationTitle.text = outbrainRecommendation.title

          // Chargement de l'image selon la disponibilité d'un thumbnail
          if (outbrainRecommendation.hasThumbnail) {
            // A thumbnail is only requested when hasThumbnail is set; otherwise the image view
            // keeps its current content. noFade turns off Picasso's fade-in.
            val requestCreator = Picasso.get().load(outbrainRecommendation.thumbnailUrl)
            requestCreator.noFade()
            requestCreator.into(thumbnailImageView, null)
          }

          // Presence du disclosure
          if (outbrainRecommendation.disclosureEnabled && outbrainRecommendation.disclosureImageEnabled) {

            // The disclosure image needs both flags to be true. Its click listener is attached
            // only when disclosureLink is non-null.
            AppUtils.show(disclosureImageView)
            Picasso.get().load(outbrainRecommendation.disclosureImageUrl).into(disclosureImageView, null)
            outbrainRecommendation.disclosureLink?.let { disclosureLink ->
              disclosureImageView.setOnClickListener {
                recommendationFetcher.onClickDisclosure(disclosureLink)
              }
            }
          } else {
            AppUtils.gone(disclosureImageView)
          }

          textViewSource.text = outbrainRecommendation.source

        }
      }
      RecommendationState.ERROR      -> {
        // Logging happens only when an error object is present; inside run, this refers to that
        // error.
        outbrainLayout.error?.run { Timber.e("Fetch recommendation outbrain: $this") }
        setVisibility(GONE)
        AppUtils.gone(constraintBlockLayout)
        AppUtils.gone(outbrainProgressBar)
      }
      // These states are handled without doing anything, which keeps the when exhaustive over the
      // nullable state.
      RecommendationState.NO_WIDGET, null -> {
      }
    }
  }
}
