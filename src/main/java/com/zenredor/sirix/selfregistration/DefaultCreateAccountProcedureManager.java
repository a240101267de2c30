/*
 * Builds a UserRegistration from form fields and passes it to the account action listener, with a
 * separate path for each kind of account. Demo and live requests first show the given overlay with
 * a touch blocker. Lead requests go ahead only when the type is LEAD and a listener exists.
 */
package com.zenredor.sirix.selfregistration;

import android.view.View;

import com.zenredor.sirix.model.frontend.data.UserRegistration;
import com.zenredor.sirix.model.frontend.data.UserRegistration.AccountType;
import com.zenredor.sirix.utils.BlockTouchListener;
import com.zenredor.sirix.utils.UiHelper;

public class DefaultCreateAccountProcedureManager implements CreateAccountProcedureManager {
	private final static String logTag = CreateAccountProcedureManager.class.getSimpleName();

	/**
	 * Copies each field into a new registration; the phone country code is stored as the country,
	 * and the language comes from the currently selected UI item.
	 */
	private UserRegistration buildRegistration(String firstName, String lastName, String phoneAreaCode, String phoneCountryCode, String phoneNumber, String email, String password, AccountType accountType) {
		UserRegistration userRegistration = new UserRegistration();
		userRegistration.setFirstName(firstName);
		userRegistration.setLastName(lastName);
		userRegistration.setPhoneAreaCode(phoneAreaCode);
		userRegistration.setCountry(phoneCountryCode);
		userRegistration.setPhoneLocalNumber(phoneNumber);
		userRegistration.setEmail(email);
		userRegistration.setPassword(password);
		userRegistration.setSelectedLanguage(UiHelper.getSelectedItem().languageCode);
		userRegistration.setAccountType(accountType);
		return userRegistration;
	}

	/**
	 * A null view is skipped, so callers without an overlay still go ahead.
	 */
	private void showBlockingView(View view) {
		if(view != null){
			view.setVisibility(View.VISIBLE);
			view.setOnTouchListener(BlockTouchListener.getInstance());
		}
	}

	@Override
	public void createDemoOrLiveAccount(String firstName, String lastName,
			String phoneAreaCode, String phoneCountryCode, String phoneNumber,
			String email, String password, AccountType accountType,
			AccountActionListener accountActionListener, View blockTouchView) {
		// A null type builds nothing; a type other than DEMO or LIVE builds a registration but
		// sends nothing.
		if (accountType != null) {
			UserRegistration userRegistration = buildRegistration(firstName, lastName,
					phoneAreaCode, phoneCountryCode, phoneNumber, email, password, accountType);

			if(accountType == AccountType.DEMO || accountType == AccountType.LIVE){
				// The overlay is shown before the listener is called, so touches are already
				// blocked when the listener starts its work.
				showBlockingView(blockTouchView);
				accountActionListener.onCreateDemoOrLiveAccount(userRegistration);
			}
		}
	}

	@Override
	public void createLeadAccount(String firstName, String lastName,
			String phoneAreaCode, String phoneCountryCode, String phoneNumber,
			String email, String password, AccountType accountType,
			AccountActionListener accountActionListener) {
		// Any other type, including null, is ignored here.
		if (accountType == AccountType.LEAD) {
			UserRegistration userRegistration = buildRegistration(firstName, lastName,
					phoneAreaCode, phoneCountryCode, phoneNumber, email, password, accountType);
			if (accountActionListener != null) {
					accountActionListener.onCreateLeadAccount(userRegistration);
			}
		}

	}

}
