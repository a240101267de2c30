/*
 * Result screen for a failed registration; its action button, labelled to go to the broker
 * website, calls the callback's onGoToBrokerWebsite.
 */
package com.zenredor.sirix.selfregistration;

import com.hxfx.mobile.R;

public class FailCreateAccountFragment extends BaseResultCreateAccountFragment {
	@Override
	protected String getActionButtonText() {
		return getString(R.string.go_to_broker_website);
	}

	@Override
	protected int getInflatedLayoutId() {
		return R.layout.v_fail_create_account;
	}

	@Override
	protected void onActionButtonClicked(RegistrationResultCallback callback) {
		callback.onGoToBrokerWebsite();
	}
}
