/*
 * Answers AccountInfo from app state. Production means the ServiceLocator trading environment is
 * the default one. The login is read from credentials restored from preferences on each call.
 */
package com.zenredor.sirix.tutorial;

import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;
import com.zenredor.sirix.utils.ServiceLocator;

public class SessionAccountProvider implements AccountInfo {

	@Override
	public boolean isProduction() {
		return ServiceLocator.getTradingEnvironment().getEnvironment().isDefault();
	}

	@Override
	public String getLoginName() {
		return Credentials.restore(PreferenceUtils.getPreferences()).getLogin();
	}
}
