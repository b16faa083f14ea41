package com.fenrabex.fr.utils

/**
 * Written from its caller (the old rubric RubricProgramViewHolder): the text of the picto font's glyph at the
 * given code point, as the old screens write a picto (`String(Character.toChars(code))`).
 */
fun getPicto(code: Int): String = String(Character.toChars(code))
