package com.fenrabex.fr.utils

import android.content.Context

/** The title and the subtitle of a programme card, each followed by its extra info when it has one.
 * Written from its callers (the old guide lists). */
object TextFormatter {

    fun title(context: Context, title: String?, extra: String?): CharSequence =
        if (extra.isNullOrBlank()) title.orEmpty() else "${title.orEmpty()} $extra"

    fun subtitle(context: Context, subtitle: String?, extra: String?): CharSequence =
        if (extra.isNullOrBlank()) subtitle.orEmpty() else "${subtitle.orEmpty()} $extra"
}
