package fr.torralio.editorial.features.pager

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.fenrabex.fr.R
import kotlinx.parcelize.Parcelize

/**
 * Additional style for the pager tab item.
 *
 * @param tabColorRes [ColorRes] of the tabs.
 * @param cornerRadius corner radius of the tabs, if any.
 * @param tabLayoutRes Layout associate to all [TabLayout.Tab]
 * @param indicatorColorRes [ColorRes] of the indicator.
 */
@SuppressLint("ParcelCreator")
@Parcelize
class TabStyle constructor(
    @ColorRes
    val tabColorRes: Int = R.color.lmd_editorial_color_tablayout_color,
    val cornerRadius: Float? = null,
    @LayoutRes
    val tabLayoutRes: Int = R.layout.lmd_editorial_tablayout_tab,
    @ColorRes
    val indicatorColorRes: Int = R.color.lmd_editorial_tab_layout_indicator_color,
    @ColorInt val badgeColor: Int? = null,
    @ColorInt val badgeTint: Int? = null
) : Parcelable
