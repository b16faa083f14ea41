package com.fenrabex.fr.features.rubric.ui.home

import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Written from its caller (RubricViewHolder): snaps a rubric's horizontal list of programmes on an item.
 */
class RubricSnapHelper : LinearSnapHelper()
