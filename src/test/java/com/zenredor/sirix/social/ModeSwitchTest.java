package com.zenredor.sirix.social;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.home.TradeModeHomeFragment;
import com.zenredor.sirix.social.lists.explorelist.TraderCardsListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 19, G1 and G2: the social start after login and the action bar's trade/social switch. */
@RunWith(RobolectricTestRunner.class)
public class ModeSwitchTest {

	@After
	public void tearDown() {
		StartSupport.end();
	}

	@Test
	public void g2SocialStartsAfterLoginWithAnAutoJoinedProfile() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10033", "mode123");
		// Demo is not a real environment: the account is joined with a generated nickname.
		StartSupport.await(() -> SocialSupport.navUser(home).matches("Trader\\d+ defaultavatar1"), 20000);
		SocialSupport.modeSwitch(home);
	}

	@Test
	public void g1SwitchBetweenTradeAndSocialMode() throws Exception {
		StartSupport.server();
		Activity home = StartSupport.login("10033", "mode123");
		assertTrue(SocialSupport.top(home) instanceof TradeModeHomeFragment);
		SocialSupport.modeSwitch(home).performClick();
		StartSupport.await(() -> SocialSupport.top(home) instanceof TraderCardsListFragment, 5000);
		SocialSupport.modeSwitch(home).performClick();
		StartSupport.await(() -> SocialSupport.top(home) instanceof TradeModeHomeFragment, 5000);
	}
}
