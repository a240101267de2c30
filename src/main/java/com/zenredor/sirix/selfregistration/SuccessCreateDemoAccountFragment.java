/*
 * Result screen shown after a demo account is created; its button calls onStartPracticing, and
 * once the view exists the saved login is shown in bold and colour inside the demo account text.
 */
package com.zenredor.sirix.selfregistration;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;

public class SuccessCreateDemoAccountFragment extends BaseResultCreateAccountFragment {
	@Override
	protected String getActionButtonText() {
		return getString(R.string.start_practicing);
	}

	@Override
	protected int getInflatedLayoutId() {
		return R.layout.v_demo_create_account;
	}

	@Override
	protected void onActionButtonClicked(RegistrationResultCallback callback) {
		callback.onStartPracticing();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		highLightLogin(view);
	}

	/**
	 * Restores credentials from preferences; with no stored login the text keeps its layout
	 * default.
	 */
	private void highLightLogin(View view) {
		String login = Credentials.restore(PreferenceUtils.getPreferences()).getLogin();
		if (login != null) {
			TextView textView = (TextView) view.findViewById(R.id.demo_account);
			textView.setText(boldAndColorText(R.string.your_demo_account_number_is, login));
		}
	}
}
