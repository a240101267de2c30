package com.zenredor.sirix.model.content.services;

import com.zenredor.sirix.analytics.TrackingEvent;
import com.zenredor.sirix.common.lifecycle.LifecycleListener;
import com.zenredor.sirix.model.frontend.data.UserRegistration;

/**
 * Operations for registering a user and upgrading to a real account.
 */
public interface ICrmUserService {

	/**
	 * Begins the registration flow for the given language code.
	 */
	void startRegistration(String lang);

	/**
	 * Registers a user with specified data.
	 */
	void registerUser(UserRegistration userData);

	/**
	 * Upgrades to the specified real account.
	 */
	void upgradeToRealAccount(String login, String password, String userName,
			TrackingEvent trackingEvent, LifecycleListener lifecycleListener);
}
