/*
 * Clickable text span that forwards a tap to the first-page fragment's account action listener as
 * onTermOfUse, and does nothing when that listener is missing.
 */
package com.zenredor.sirix.selfregistration;

import android.text.style.ClickableSpan;
import android.view.View;

class TermsOfUseSpan extends ClickableSpan {
	final CreateAccountFirstPageFragment fragment;

	TermsOfUseSpan(CreateAccountFirstPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View widget) {
		if (fragment.getAccountActionListener() != null) {
			fragment.getAccountActionListener().onTermOfUse();
		}
	}
}
