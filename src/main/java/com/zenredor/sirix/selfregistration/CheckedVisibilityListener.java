/*
 * Reacts to a checkbox toggle by first notifying the first-page registration fragment, then
 * showing the target text when checked and removing it when unchecked.
 */
package com.zenredor.sirix.selfregistration;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

class CheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final CreateAccountFirstPageFragment fragment;
	final TextView visibilityTarget;

	CheckedVisibilityListener(CreateAccountFirstPageFragment fragment,
							  TextView visibilityTarget) {
		this.fragment = fragment;
		this.visibilityTarget = visibilityTarget;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.handleCheckedChanged(isChecked);
		if (isChecked) {
			visibilityTarget.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden text also gives up its space in the
			// layout.
			visibilityTarget.setVisibility(View.GONE);
		}
	}
}
