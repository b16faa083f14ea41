/*
 * Lets a View.OnClickListener act as a ClickableSpan: a tap on the span hands the widget straight
 * to the listener.
 */
package com.fenrabex.fr.features.account.ui.profile.viewholder

import android.text.style.ClickableSpan
import android.view.View

class AccountPreferenceViewHolderConstructSpannableBuilderClosure2(val clickListener : View.OnClickListener) : ClickableSpan() {

	override fun onClick(widget: View) {
		clickListener.onClick(widget)
	}
}
