/*
 * Robolectric tests of how the home screen enters and leaves social mode. One test logs in to the
 * demo environment and waits for a generated Trader nickname in the nav menu. Another flips the
 * action-bar switch twice and checks the resumed home fragment after each flip. A third stores
 * social mode before a Live login and checks that the trader cards show without any other activity
 * starting. SocialSupport supplies the switch, the top fragment and the nav user, while
 * StartSupport drives the server, the login and the waiting.
 */
package com.zenredor.sirix.social;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.support.v7.widget.RecyclerView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.home.TradeModeHomeFragment;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.social.lists.explorelist.TraderCardsListFragment;
import com.zenredor.sirix.view.HorizontalChooser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The social start after login and the action bar's trade/social switch. */
@RunWith(RobolectricTestRunner.class)
public class ModeSwitchTest {

	@After
	public void tearDown() {
		StartSupport.end();
	}

	@Test
	public void socialStartsAfterLoginWithAnAutoJoinedProfile() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10033", "mode123");
		// Demo is not a real environment: the account is joined with a generated nickname.
		StartSupport.await(() -> SocialSupport.navUser(home).matches("Trader\\d+ defaultavatar1"), 20000);
		// modeSwitch waits up to 20 seconds for the switch to be visible and enabled, so the call
		// itself checks that the switch appears. Its result is unused.
		SocialSupport.modeSwitch(home);
	}

	@Test
	public void switchBetweenTradeAndSocialMode() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10033", "mode123");
		// The demo login starts on trade mode's home fragment. top only looks at the resumed child
		// in hl_home_container.
		assertTrue(SocialSupport.top(home) instanceof TradeModeHomeFragment);
		SocialSupport.modeSwitch(home).performClick();
		// The first click must show the trader cards and the second must bring back trade mode,
		// each within 5 seconds.
		StartSupport.await(() -> SocialSupport.top(home) instanceof TraderCardsListFragment, 5000);
		SocialSupport.modeSwitch(home).performClick();
		StartSupport.await(() -> SocialSupport.top(home) instanceof TradeModeHomeFragment, 5000);
	}

	@Test
	public void joinedMemberEntersSocialModeWithNoJoinScreen() throws Exception {
		StartSupport.server();
		// The app was left in social mode: the home screen opens on the trader cards.
		Activity login = StartSupport.launch();
		// Storing SOCIAL on the launcher screen, before login, makes the home screen open in
		// social mode.
		ContentFacade.getSettingsContentFacade().setAppMode(login, AppMode.SOCIAL, null);
		((HorizontalChooser) login.findViewById(R.id.environment)).setSelection(1);
		// Gives the environment choice 200 ms to apply before the login is submitted. Index 1 is
		// the Live environment, as in SocialSupport.loginLive.
		StartSupport.idle(200);
		Activity home = StartSupport.submitLogin(login, "20051", "copy123");
		// Holds only when the trader cards are the resumed top fragment and show at least one
		// card.
		StartSupport.await(() -> SocialSupport.top(home) instanceof TraderCardsListFragment && ((RecyclerView) home.findViewById(R.id.list)).getAdapter().getItemCount() > 0, 20000);
		StartSupport.idle(2000);
		// Two seconds later no activity has been started, so no join screen opened.
		// peekNextStartedActivity returns null when none is pending.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}
}
