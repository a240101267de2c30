/*
 * Robolectric tests of the edit-profile screen on the Live environment. One test picks another
 * avatar and checks the nav menu. The other leaves the community and checks that home falls back
 * to trade mode. openEditProfile opens the screen by handing the home activity a popup action that
 * carries the current nickname and avatar, and both tests first wait for the nav menu to show that
 * same pair.
 */
package com.zenredor.sirix.social.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.basics.BaseActivity;
import com.zenredor.sirix.home.TradeModeHomeFragment;
import com.zenredor.sirix.social.SocialSupport;
import com.zenredor.sirix.utils.SirixDialogFragment;
import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.zenredor.sirix.widgets.popup.ActionType;
import com.zenredor.sirix.widgets.popup.PopupActionImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing my avatar and leaving the community on the edit-profile screen. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

	@After
	public void tearDown() {
		StartSupport.end();
	}

	/**
	 * Opens the edit-profile screen as the app does, from a popup's UPDATE_AVATAR action (the
	 * screen's only way in).
	 */
	private static Activity openEditProfile(Activity home, String nickname, String avatar) {
		// The action's type is UPDATE_AVATAR, and its bundle holds the user's current values under
		// the keys nickname and avatarName.
		PopupActionImpl action = new PopupActionImpl();
		action.setType(ActionType.UPDATE_AVATAR);
		Bundle bundle = new Bundle();
		bundle.putString("nickname", nickname);
		bundle.putString("avatarName", avatar);
		action.setBundle(bundle);
		((BaseActivity) home).onPopupActionPerform(action);
		// Returns the activity started by the action, waiting up to 5 seconds for it.
		return StartSupport.next(home, 5000);
	}

	@Test
	public void changeMyAvatar() throws Exception {
		StartSupport.server();
		Activity home = SocialSupport.loginLive("20033", "avatar123");
		// The nav menu must already show this account's nickname and avatar before the screen is
		// opened with them.
		StartSupport.await(() -> SocialSupport.navUser(home).equals("AvatarFan defaultavatar2"), 20000);
		Activity edit = openEditProfile(home, "AvatarFan", "defaultavatar2");
		// The screen shows the nickname passed in the bundle.
		assertEquals("AvatarFan", ((TextView) edit.findViewById(R.id.trader_name)).getText().toString());
		((CarouselView) edit.findViewById(R.id.avatar_carousel)).setSelection(5);
		// After carousel index 5 is chosen, the nav menu below is expected to read defaultavatar4.
		edit.findViewById(R.id.update_button).performClick();
		// Checked without waiting, so the update click must finish the screen at once, before the
		// nav menu changes.
		assertTrue(edit.isFinishing());
		StartSupport.await(() -> SocialSupport.navUser(home).equals("AvatarFan defaultavatar4"), 10000);
	}

	@Test
	public void leaveTheCommunity() throws Exception {
		StartSupport.server();
		Activity home = SocialSupport.loginLive("20034", "leave123");
		StartSupport.await(() -> SocialSupport.navUser(home).equals("LeaverFX defaultavatar3"), 20000);
		Activity edit = openEditProfile(home, "LeaverFX", "defaultavatar3");
		edit.findViewById(R.id.leave_community).performClick();
		StartSupport.idle(300);
		// Keeps the last SirixDialogFragment among the screen's fragments. If none was added,
		// confirm stays null.
		SirixDialogFragment confirm = null;
		for (Fragment f : ((FragmentActivity) edit).getSupportFragmentManager().getFragments()) {
			if (f instanceof SirixDialogFragment) {
				confirm = (SirixDialogFragment) f;
			}
		}
		// The view with android.R.id.button2 inside the dialog fragment's view confirms leaving.
		confirm.getView().findViewById(android.R.id.button2).performClick();
		// Leaving sets trade mode, which closes the screen.
		StartSupport.await(edit::isFinishing, 10000);
		// Checked with no wait right after the screen finishes, so trade mode's fragment must
		// already be resumed.
		assertTrue(SocialSupport.top(home) instanceof TradeModeHomeFragment);
		// After leaving, the nav menu's nickname starts with Leaving Trader followed by a space.
		StartSupport.await(() -> SocialSupport.navUser(home).startsWith("Leaving Trader "), 10000);
	}
}
