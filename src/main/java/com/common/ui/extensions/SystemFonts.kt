package com.common.ui.extensions

import android.content.res.Resources

/**
 * Written from its caller (the old rubric RubricProgramViewHolder): whether text is drawn in the system's fonts
 * instead of the app's bundled ones, which is so when the user has enlarged the system font.
 */
fun useSystemFonts(): Boolean = Resources.getSystem().configuration.fontScale > 1f
