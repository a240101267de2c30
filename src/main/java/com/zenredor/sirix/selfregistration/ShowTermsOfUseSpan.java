/*
 * Clickable text span that asks the owning CreateAccountFragment to show the terms of use when
 * tapped.
 */
package com.zenredor.sirix.selfregistration;

import android.text.style.ClickableSpan;
import android.view.View;

class ShowTermsOfUseSpan extends ClickableSpan {
	final CreateAccountFragment fragment;

	ShowTermsOfUseSpan(CreateAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View widget) {
		fragment.showTermsOfUse();
	}
}
