/*
 * Draws a single critique-rating icon in a top-start aligned Row, picking the vector drawable from
 * the rating. A null rating gets its own hidden-note icon.
 */
package app.ui.critique

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import app.rating.CritiqueRating
import com.fenrabex.fr.R

@Composable
@Suppress("FunctionName")
fun drawCritiqueIcon(modifier: Modifier, rating: CritiqueRating?) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        // The when has no else branch, so adding a new rating value will not compile until it is
        // mapped to a drawable here.
        val drawable = when (rating) {
            null -> R.drawable.ic_critique_note_hidden
            CritiqueRating.MINUS -> R.drawable.ic_critique_note_empty
            CritiqueRating.SINGLE_T -> R.drawable.ic_critique_note_t
            CritiqueRating.DOUBLE_T -> R.drawable.ic_critique_note_tt
            CritiqueRating.TRIPLE_T -> R.drawable.ic_critique_note_ttt
            CritiqueRating.QUADRUPLE_T -> R.drawable.ic_critique_note_tttt
        }
        // ContentScale.None keeps the vector at its intrinsic size rather than fitting the bounds.
        // A null contentDescription leaves the icon unlabeled for accessibility services.
        Image(ImageVector.vectorResource(id = drawable), contentDescription = null, contentScale = ContentScale.None)
    }
}
