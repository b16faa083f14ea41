package app.rating

import androidx.annotation.StringRes
import com.fenrabex.fr.R

/** The label shown beside the critique icon of this rating. */
@get:StringRes
val CritiqueRating.labelRes: Int
    get() = when (this) {
        CritiqueRating.MINUS -> R.string.critique_rating_minus
        CritiqueRating.SINGLE_T -> R.string.critique_rating_t
        CritiqueRating.DOUBLE_T -> R.string.critique_rating_tt
        CritiqueRating.TRIPLE_T -> R.string.critique_rating_ttt
        CritiqueRating.QUADRUPLE_T -> R.string.critique_rating_tttt
    }
