package com.fenrabex.fr.features.account.ui.channels.list

/** A view holder of the channel list that the user can swipe away. */
interface SwipeableViewHolder
