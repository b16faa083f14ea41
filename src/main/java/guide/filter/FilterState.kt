/*
 * Holds the immutable snapshot the filter sheet renders. It records whether the filter switch is
 * active, inactive or empty, which content types and ratings can be offered, and which of each the
 * user has selected.
 */
package guide.filter

import app.rating.CritiqueRating
import com.fenrabex.fr.features.ptv.service.Type

internal data class FilterState(
    val switchStatus: SwitchStatus,
    val displayableTypes: List<Type>,
    val selectedTypes: List<Type>,
    val displayableNoteList: List<CritiqueRating>,
    val selectedFilterNoteList: List<CritiqueRating>
) {
    /**
     * Lists are compared element by element in order, so the same selected types in a different
     * order make two states unequal.
     */
    override fun equals(other: Any?): Boolean {
        if ((this === other)) return true;
        if ((other !is FilterState)) return false;
        if ((this.switchStatus != other.switchStatus)) return false;
        if ((this.displayableTypes != other.displayableTypes)) return false;
        if ((this.selectedTypes != other.selectedTypes)) return false;
        if ((this.displayableNoteList != other.displayableNoteList)) return false;
        if ((this.selectedFilterNoteList != other.selectedFilterNoteList)) return false;
        return true;
    }

    override fun hashCode(): Int {
        // Combines the five field hashes in declaration order with the 31 multiplier, so states
        // that are equal always hash alike.
        var result: Int = this.switchStatus.hashCode();
        result = result * 31 + this.displayableTypes.hashCode();
        result = result * 31 + this.selectedTypes.hashCode();
        result = result * 31 + this.displayableNoteList.hashCode();
        result = result * 31 + this.selectedFilterNoteList.hashCode();
        return result;
    }

    override fun toString(): String {
        return "FilterState(switchStatus=" + this.switchStatus + ", displayableTypes=" + this.displayableTypes + ", selectedTypes=" + this.selectedTypes + ", displayableNoteList=" + this.displayableNoteList + ", selectedFilterNoteList=" + this.selectedFilterNoteList + ")";
    }
}
