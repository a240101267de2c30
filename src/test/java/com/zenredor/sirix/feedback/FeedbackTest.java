/*
 * Opens the feedback screen from the drawer and checks the three intents it starts: a mail with
 * the trimmed message, the same mail with technical data appended once the checkbox is ticked, and
 * the store page for the app's package.
 */
package com.zenredor.sirix.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedbackComposesItsMailAndOpensTheStorePage() throws Exception {
		StartSupport.server();
		Activity main = StartSupport.login("10001", "demo123");
		StartSupport.menu(main, R.id.ev_feedback);
		Activity feedback = StartSupport.next(main, 5000);
		((TextView) feedback.findViewById(R.id.edit_text)).setText("  Works well  ");
		View technicalData = feedback.findViewById(R.id.technical_data);
		assertEquals(View.GONE, technicalData.getVisibility());

		// Without the technical data the body is the trimmed message.
		feedback.findViewById(R.id.send).performClick();
		// Takes the recorded start without building an activity, so the feedback screen stays
		// current for the next clicks.
		Intent mail = started();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The spaces around the typed text are trimmed, and the subject and body are carried in
		// the mailto address's query.
		assertEquals("support@localhost?subject=Feedback on Demo Broker&body=Works well", mail.getData().getSchemeSpecificPart());

		feedback.findViewById(R.id.checkbox).performClick();
		assertEquals(View.VISIBLE, technicalData.getVisibility());
		feedback.findViewById(R.id.send).performClick();
		String body = started().getData().getSchemeSpecificPart();
		// Ticking the checkbox shows the technical data and appends it after a ---- separator;
		// only its first line is checked.
		assertTrue(body, body.contains("&body=Works well\n\n----\n\nVERSION.SDK_INT=35\n"));

		feedback.findViewById(R.id.goto_market).performClick();
		Intent store = started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.hxfx.mobile", store.getDataString());
	}

	private static Intent started() {
		// Removes the oldest recorded start, or returns null if none was recorded.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
