/*
 * Event filter for the account screen. Log out and full-profile events are handled on the activity
 * and consumed, and any other id goes to the wrapped dispatcher.
 */
package com.zenredor.sirix;

import android.os.Bundle;

import com.hxfx.mobile.R;

import xdroid.eventbus.EventDispatcher;

/**
 * Handles the log out and full profile events of the account screens and passes every other event
 * to the wrapped dispatcher.
 */
class AccountEventDispatcher implements EventDispatcher {
	final AccountActivity activity;
	final EventDispatcher delegate;

	AccountEventDispatcher(AccountActivity activity, EventDispatcher delegate) {
		this.activity = activity;
		this.delegate = delegate;
	}

	@Override
	public boolean onNewEvent(int eventId, Bundle args) {
		switch (eventId) {
			case R.id.ev_logout:
				activity.performLogout();
				return true;
			case R.id.ev_full_profile:
				// Null args or a missing nickname show nothing, yet the event still counts as
				// handled.
				String nickname = args != null ? args.getString("EXTRA_NICKNAME") : null;
				if (nickname != null) {
					activity.onShowSocialProfile(nickname, null, null, false);
				}
				return true;
		}
		// With no delegate, every other event reports false, that is not handled.
		return delegate != null && delegate.onNewEvent(eventId, args);
	}
}
