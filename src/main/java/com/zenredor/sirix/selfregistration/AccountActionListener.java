/*
 * Callbacks a host receives from the registration screens: account creation with a built
 * registration, country picking and terms of use.
 */
package com.zenredor.sirix.selfregistration;

import com.zenredor.sirix.model.frontend.data.UserRegistration;

public interface AccountActionListener {

	void onCreateDemoOrLiveAccount(UserRegistration userRegistration);

	void onCreateLeadAccount(UserRegistration userRegistration);

	void onChooseCountry();

	void onTermOfUse();

}
