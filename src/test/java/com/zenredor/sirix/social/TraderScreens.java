/*
 * Helpers that drive the social screens of a logged-in home activity from a test. They switch to
 * social mode, find a trader's card by scrolling, open a profile, confirm a tagged dialog, open a
 * page of the account panel, and read texts under a view. openProfile builds on social and card,
 * card and openProfile read nicknames through text, and every wait goes through StartSupport.
 */
package com.zenredor.sirix.social;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.positions.brief.PositionPagerAdapter;
import com.zenredor.sirix.positions.brief.PositionType;

/** The social screens of the home screen as a user works them: the trader cards, a trader's profile, the account panel. */
final class TraderScreens {

	/** Pages of the account panel in social mode. */
	static final PositionType I_WATCH = PositionType.TRADERS_I_WATCH, I_COPY = PositionType.TRADERS_I_COPY, OPEN = PositionType.OPEN_POSITIONS;

	private TraderScreens() {
	}

	/** Switches the home screen to social mode, as the mode switch does, and waits for the trader cards. */
	static RecyclerView social(Activity home) throws Exception {
		// Waits two seconds, then sets the mode through the settings facade rather than the
		// switch. It then polls for up to 20 seconds until the view with id list is a RecyclerView
		// holding at least one card.
		StartSupport.idle(2000);
		ContentFacade.getSettingsContentFacade().setAppMode(home, AppMode.SOCIAL, null);
		StartSupport.await(() -> home.findViewById(R.id.list) instanceof RecyclerView && ((RecyclerView) home.findViewById(R.id.list)).getAdapter().getItemCount() > 0, 20000);
		return home.findViewById(R.id.list);
	}

	/** The card of a trader in the list, scrolled into view. */
	static View card(RecyclerView list, String nickname) {
		// Scrolls one position at a time and checks every attached child after each step. A list
		// of n cards takes at most n scrolls of 100 ms each.
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			StartSupport.idle(100);
			for (int k = 0; k < list.getChildCount(); k++) {
				View c = list.getChildAt(k);
				// text returns null for a child with no username TextView, and equals(null) is
				// false, so such rows are skipped.
				if (nickname.equals(text(c, R.id.username))) {
					return c;
				}
			}
		}
		// Reached when no attached row matched at any scroll position, and also when the list is
		// empty.
		throw new AssertionError("no card of " + nickname);
	}

	/** Taps the trader's avatar on its card and waits for the full profile. */
	static void openProfile(Activity home, String nickname) throws Exception {
		// Calls social first, so the mode is set again even when it is already social. The avatar
		// tap opens the profile.
		card(social(home), nickname).findViewById(R.id.avatar).performClick();
		// The profile is ready when the risk level view exists and the social card's username
		// equals the nickname, within 20 seconds.
		StartSupport.await(() -> home.findViewById(R.id.risk_level_view) != null && nickname.equals(text(home.findViewById(R.id.social_card), R.id.username)), 20000);
	}

	/** Answers yes to the confirmation dialog shown under that tag. */
	static void confirm(Activity home, String tag) {
		// The dialog must be added under the tag within these 300 ms, or the lookup returns null.
		StartSupport.idle(300);
		DialogFragment dialog = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tag);
		// The yes answer is the view with android.R.id.button2 in the dialog.
		dialog.getDialog().findViewById(android.R.id.button2).performClick();
		StartSupport.idle(300);
	}

	/**
	 * Slides the account panel up and shows one of its pages. The page is the pager's fragment of
	 * that type: the pager lays its pages out from wherever it first stood, not at index times width.
	 */
	static View panelPage(Activity home, PositionType type) {
		// Clicks the balance only while the panel is collapsed, so calling this again with the
		// panel open does not click it again.
		if (!((com.zenredor.sirix.home.HomeLayout) home.findViewById(R.id.home_layout)).isPanelExpanded()) {
			home.findViewById(R.id.balance_container).performClick();
			StartSupport.idle(500);
		}
		ViewPager pager = home.findViewById(R.id.all_positions_container).findViewById(R.id.view_pager);
		PositionPagerAdapter adapter = (PositionPagerAdapter) pager.getAdapter();
		// The index comes from the adapter by type, so page order does not matter. A negative
		// index means the panel has no page of that type.
		int page = adapter.getPosition(type);
		if (page < 0) {
			throw new AssertionError("no page " + type);
		}
		pager.setCurrentItem(page);
		StartSupport.idle(300);
		// Reads the view from the adapter's fragment at that index, not from pager.getChildAt.
		return adapter.getItem(page).getView();
	}

	static String text(View root, int id) {
		View v = root.findViewById(id);
		// Null when the id is missing or the view is not a TextView.
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/** Every text shown under the view. */
	static java.util.List<String> allTexts(View view) {
		// Collects texts depth-first in tree order, a TextView's own text before its children's.
		// Visibility is not checked.
		java.util.List<String> texts = new java.util.ArrayList<>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			texts.addAll(allTexts(((android.view.ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}
}
