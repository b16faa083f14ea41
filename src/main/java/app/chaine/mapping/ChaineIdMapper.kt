package app.chaine.mapping

import com.fenrabex.fr.core.initial.data.model.initial.ChaineEntity

/**
 * Maps a ChaineEntity to its id as a string.
 */
object ChaineIdMapper {
    val instance: (ChaineEntity) -> String = { it.id.toString() }
}
