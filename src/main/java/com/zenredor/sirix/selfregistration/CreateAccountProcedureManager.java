/*
 * Contract for turning collected registration fields into an account request; the demo-or-live
 * path also gets a view to block touches during the request, while the lead path gets none.
 */
package com.zenredor.sirix.selfregistration;

import android.view.View;

import com.zenredor.sirix.model.frontend.data.UserRegistration.AccountType;

public interface CreateAccountProcedureManager {

	void createDemoOrLiveAccount(String firstName, String lastName,
			String phoneAreaCode, String phoneCountryCode, String phoneNumber,
			String email, String password, AccountType accountType,
			AccountActionListener accountActionListener, View blockTouchView);

	void createLeadAccount(String firstName, String lastName,
			String phoneAreaCode, String phoneCountryCode, String phoneNumber,
			String email, String password, AccountType accountType,
			AccountActionListener accountActionListener);

}
