/*
 * Drawer toggle that makes the account screen rebuild its options menu each time the drawer
 * finishes opening or closing, after the base toggle has handled the event.
 */
package com.zenredor.sirix;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle of the account screens; the options menu is rebuilt whenever the navigation
 * drawer opens or closes.
 */
class AccountDrawerToggle extends ActionBarDrawerToggle {
	/**
	 * Receives the menu invalidations. It is the constructor's first argument, while the base
	 * toggle is bound to the second.
	 */
	final AccountActivity activity;

	AccountDrawerToggle(AccountActivity owner, AccountActivity activity, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = owner;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// The base toggle runs first, so its own state is updated before the menu is rebuilt.
		super.onDrawerOpened(drawerView);
		activity.supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		activity.supportInvalidateOptionsMenu();
	}
}
