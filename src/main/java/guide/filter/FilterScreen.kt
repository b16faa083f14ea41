/*
 * Defines the fixed set of pages the program filter bottom sheet can show. Each page carries a
 * numeric code and a title, given either as a string resource or as plain text. Fixed pages are
 * reached through shared singleton instances. Bouquet and category pages are built per item and
 * compared by that item.
 */
package guide.filter

import androidx.annotation.StringRes
import com.fenrabex.fr.R
import com.fenrabex.fr.features.ptv.service.Category
import com.fenrabex.fr.features.ptv.service.Package

/**
 * Every screen here sets exactly one of titleRes and title: fixed screens use a resource and leave
 * title null, and item screens do the reverse. Codes are not unique; Note, Genre and Channels all
 * use 1, and Bouquet and Category both use 3.
 */
internal sealed class FilterScreen(val code: Int, @StringRes val titleRes: Int?, val title: String?) {
    class RootScreen(code: Int, titleRes: Int?, title: String?) : FilterScreen(code, titleRes, title) {
        companion object {
            @JvmField
            val instance: RootScreen = RootScreen(code = 0, titleRes = R.string.program_filter_bottom_sheet_title, title = null)
        }
    }

    class NoteScreen(code: Int, titleRes: Int?, title: String?) : FilterScreen(code, titleRes, title) {
        companion object {
            @JvmField
            val instance: NoteScreen = NoteScreen(1, R.string.program_filter_bottom_sheet_note, null)
        }
    }

    class GenreScreen(code: Int, titleRes: Int?, title: String?) : FilterScreen(code, titleRes, title) {
        companion object {
            @JvmField
            val instance: GenreScreen = GenreScreen(1, R.string.program_filter_bottom_sheet_genre, null)
        }
    }

    /**
     * Declares no equals of its own, so a comparison with == falls back to identity and only
     * instance matches itself.
     */
    class ChannelsScreen(code: Int, titleRes: Int?, title: String?) : FilterScreen(code, titleRes, title) {
        companion object {
            @JvmField
            val instance: ChannelsScreen = ChannelsScreen(1, R.string.program_filter_bottom_sheet_channels_title, null)
        }
    }

    class AddChannelsScreen(code: Int, titleRes: Int?, title: String?) : FilterScreen(code, titleRes, title) {
        companion object {
            @JvmField
            val instance: AddChannelsScreen = AddChannelsScreen(2, R.string.my_program_my_channels_add, null)
        }
    }

    /**
     * Takes the bouquet's own title as its text title. Equality and hash follow the bouquet alone,
     * so a newly built BouquetScreen for an equal package equals an earlier one.
     */
    class BouquetScreen(val bouquet: Package) : FilterScreen(3, null, bouquet.title) {
        override fun equals(other: Any?): Boolean {
            if ((this === other)) return true;
            if ((other !is BouquetScreen)) return false;
            if ((this.bouquet != other.bouquet)) return false;
            return true;
        }

        override fun hashCode(): Int {
            return this.bouquet.hashCode();
        }

        override fun toString(): String {
            return "BouquetScreen(pack=" + this.bouquet + ")";
        }
    }

    /**
     * Works like BouquetScreen: its title comes from the category, and equality and hash follow
     * the category.
     */
    class CategoryScreen(val category: Category) : FilterScreen(3, null, category.title) {
        override fun equals(other: Any?): Boolean {
            if ((this === other)) return true;
            if ((other !is CategoryScreen)) return false;
            if ((this.category != other.category)) return false;
            return true;
        }

        override fun hashCode(): Int {
            return this.category.hashCode();
        }

        override fun toString(): String {
            return "CategoryScreen(category=" + this.category + ")";
        }
    }
}
