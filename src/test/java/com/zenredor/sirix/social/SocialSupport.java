/*
 * Static helpers the social tests share for reaching screens and views. They cover a login with
 * the Live environment, the action bar's mode switch, the resumed top fragment of the home screen,
 * the nav menu's user, and a recursive search for a shown text. Each helper reads the live view or
 * fragment tree at call time and keeps no state. loginLive and modeSwitch wait through
 * StartSupport, and the others return at once.
 */
package com.zenredor.sirix.social;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.view.HorizontalChooser;

/** What the social jobs' tests share: the Live login, the action-bar switch, the nav menu, popups. */
public final class SocialSupport {

	private SocialSupport() {
	}

	/** Logs in from the launcher with the Live environment chosen (no auto-join there). */
	public static Activity loginLive(String account, String password) throws Exception {
		Activity login = StartSupport.launch();
		((HorizontalChooser) login.findViewById(R.id.environment)).setSelection(1);
		// Gives the chooser 200 ms to apply the environment before the login is submitted.
		StartSupport.idle(200);
		return StartSupport.submitLogin(login, account, password);
	}

	/** The trade/social switch of the action bar, once the home screen shows it. */
	public static View modeSwitch(Activity home) throws Exception {
		// Polls for up to 20 seconds until the menu item exists, is visible and has an enabled
		// action view. The item is then looked up again from the toolbar to build the return
		// value.
		StartSupport.await(() -> {
			MenuItem item = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.switch_mode);
			return item != null && item.isVisible() && item.getActionView().isEnabled();
		}, 20000);
		return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.switch_mode).getActionView();
	}

	/** The home screen's top fragment that is resumed: trade mode's or the trader cards list. */
	public static Fragment top(Activity home) {
		// Needs a fragment tagged home. Without one, homeFragment is null and the loop throws a
		// NullPointerException.
		Fragment homeFragment = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("home");
		for (Fragment f : homeFragment.getChildFragmentManager().getFragments()) {
			// Skips fragments in other containers and any that are no longer resumed, so the
			// result can be null in the middle of a switch.
			if (f.isResumed() && f.getId() == R.id.hl_home_container) {
				return f;
			}
		}
		// Null when no resumed fragment sits in hl_home_container. Callers test the result with
		// instanceof, which is false for null.
		return null;
	}

	/** The nickname and avatar name the navigation menu shows. */
	public static String navUser(Activity home) {
		View menu = home.findViewById(R.id.menu_container);
		// The avatar name is the view's tag under tag_social_avatar. The two parts are joined by
		// one space, for example AvatarFan defaultavatar2, and a missing tag reads as null.
		return ((TextView) menu.findViewById(R.id.username)).getText() + " " + menu.findViewById(R.id.avatar).getTag(R.integer.tag_social_avatar);
	}

	/** Whether a shown text view of the activity reads text (popups are added to its content). */
	public static boolean shows(Activity activity, String text) {
		// Searches from the decor view, so the whole window tree is covered, popups included.
		return shows(activity.getWindow().getDecorView(), text);
	}

	private static View find(View v, String text) {
		// A match must be a shown TextView (visible, with visible ancestors) whose text equals the
		// given text exactly. contentEquals compares the CharSequence directly.
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			// The search is depth-first in child order and returns the first match.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static boolean shows(View v, String text) {
		return find(v, text) != null;
	}
}
