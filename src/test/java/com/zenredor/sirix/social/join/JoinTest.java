/*
 * A Robolectric test of the plain join on Live. The mode switch opens JoinActivity, whose nickname
 * field starts with a suggested Trader name. The test then tries an invalid nickname, an empty
 * one, a taken one and finally a free one with a chosen avatar. After each attempt it reads the
 * error text and the action button's label, which changes with the state.
 */
package com.zenredor.sirix.social.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.social.SocialSupport;
import com.zenredor.sirix.social.join.joinscreen.JoinActivity;
import com.zenredor.sirix.widgets.carousel.CarouselView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Joining the community with a nickname and an avatar. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {

	@After
	public void tearDown() {
		StartSupport.closeAll();
	}

	/**
	 * Throws a ClassCastException if the view is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void joinWithANewNicknameAndAvatar() throws Exception {
		StartSupport.server();
		// A real environment is not auto-joined: switching to social offers the join screen.
		Activity home = SocialSupport.loginLive("20032", "join123");
		SocialSupport.modeSwitch(home).performClick();
		Activity join = StartSupport.next(home, 10000);
		assertTrue(join instanceof JoinActivity);
		EditText nickname = join.findViewById(R.id.edit);
		StartSupport.await(() -> nickname.getText().toString().matches("Suggested:  Trader\\d+"), 10000);

		nickname.requestFocus();
		nickname.setText("no spaces!");
		// The error shows as soon as the text is typed, with no click.
		assertEquals("Letters and digits only", text(join, R.id.invalid_nickname));
		nickname.setText("");
		// An empty nickname does not go through: half a second later the screen is still open and
		// the button still reads Join.
		join.findViewById(R.id.action_button).performClick();
		StartSupport.idle(500);
		assertFalse(join.isFinishing());
		assertEquals("Join", text(join, R.id.action_button));

		nickname.setText("AlphaFX");
		join.findViewById(R.id.action_button).performClick();
		// AlphaFX is already taken, so the error only shows once the join attempt is answered. The
		// button then reads Try again.
		StartSupport.await(() -> join.findViewById(R.id.invalid_nickname).isShown(), 10000);
		assertEquals("This nickname is already taken", text(join, R.id.invalid_nickname));
		assertEquals("Try again", text(join, R.id.action_button));

		nickname.setText("NewJoiner");
		((CarouselView) join.findViewById(R.id.avatar_carousel)).setSelection(3);
		// Carousel index 3 must show as defaultavatar3 in the nav menu at the end.
		join.findViewById(R.id.action_button).performClick();
		StartSupport.await(join::isFinishing, 10000);
		// Hands the join screen's result to home, after which the congratulation fragment must be
		// resumed.
		StartSupport.result(join, home);
		StartSupport.idle(500);
		assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("congratulation_join_fragment_tag").isResumed());
		// The nav menu then shows the new nickname and avatar.
		StartSupport.await(() -> SocialSupport.navUser(home).equals("NewJoiner defaultavatar3"), 10000);
	}
}
