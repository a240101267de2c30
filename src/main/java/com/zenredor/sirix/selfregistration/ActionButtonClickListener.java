/*
 * Forwards a click on a result screen's action button to that fragment along with its action
 * listener, and ignores the click while no listener is set.
 */
package com.zenredor.sirix.selfregistration;

import android.view.View;

class ActionButtonClickListener implements View.OnClickListener {
	final BaseResultCreateAccountFragment fragment;

	ActionButtonClickListener(BaseResultCreateAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.mActionListener != null) {
			fragment.onActionButtonClicked(fragment.mActionListener);
		}
	}
}
