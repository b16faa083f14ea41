package com.fenrabex.fr.features.common.data.model

import android.os.Parcelable

/**
 * Common base type for the different kinds of element entities
 */
abstract class AbstractElementEntity : Parcelable
