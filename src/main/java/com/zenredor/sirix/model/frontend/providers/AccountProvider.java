/*
 * Keeps the current Account in memory and in a private SharedPreferences file, stored as JSON
 * under the key "account". A SessionStartedEvent replaces both copies. getAccount reloads from
 * preferences when the in-memory copy is null, for example after clearAllData or a new instance.
 * Server-time conversion reads its offset from that account.
 */
package com.zenredor.sirix.model.frontend.providers;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.otto.Subscribe;
import com.google.gson.Gson;
import com.zenredor.sirix.model.backend.data.ITimeConverter;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;
import com.zenredor.sirix.model.frontend.data.Account;
import com.zenredor.sirix.model.frontend.uievents.SessionStartedEvent;
import com.zenredor.sirix.model.frontend.utils.InternalUtils;

import xdroid.core.Global;

public class AccountProvider
	implements ITimeConverter, IUiEventSubscriber {

	private Account mAccount;

	private SharedPreferences getPrefs() {
		// The preferences file is named after this class, so clear() in clearAllData wipes only
		// this provider's entries.
		return Global.getContext().getSharedPreferences(AccountProvider.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	public void clearAllData() {
		mAccount = null;
		getPrefs().edit().clear().apply();
	}

	@Override
	public long convertToServerTime(long pTimeInMillis) {
		// Goes through getAccount, so it still works after memory was cleared, as long as
		// preferences hold an account.
		return InternalUtils.convertToServerTime(pTimeInMillis, getAccount().getDiffWithServerTime());
	}

	/**
	 * @return the account, restored from preferences if not held in memory
	 */
	public Account getAccount() {
		if (mAccount == null) {
			// When nothing was saved, "{}" makes Gson return an Account with default field values
			// instead of null.
			final String accountString = getPrefs().getString("account", "{}");
			mAccount = new Gson().fromJson(accountString, Account.class);
		}
		return mAccount;
	}

	@Subscribe
	public void onSessionStartedEvent(SessionStartedEvent pEvent) {
		// Must run before the new account is stored: clearing afterwards would null mAccount and
		// delete the entry just written.
		clearAllData();

		mAccount = pEvent.account;
		final String accountStr = new Gson().toJson(mAccount);
		getPrefs().edit().putString("account", accountStr).apply();
	}

}
