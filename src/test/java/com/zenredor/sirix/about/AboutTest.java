/*
 * Logs in, opens the about screen from the drawer and checks its product name, version, server
 * address and masked session id, then checks that the copy button puts the same fields on the
 * clipboard and shows a toast.
 */
package com.zenredor.sirix.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutShowsTheAppsDetailsAndCopiesThem() throws Exception {
		// The server must be running before login so the app's requests reach it.
		StartSupport.server();
		Activity main = StartSupport.login("10001", "demo123");
		StartSupport.menu(main, R.id.ev_about);
		// The drawer item's click starts the about screen; next() opens it, or fails after 5000
		// ms.
		Activity about = StartSupport.next(main, 5000);
		assertEquals("Demo Broker for Android", text(about, R.id.product_name));
		assertEquals("1.14.9.00000", text(about, R.id.version));
		assertEquals("https://localhost:8443", text(about, R.id.server_url));
		// Only the session id's last part is shown.
		String session = text(about, R.id.session_id);
		// The pattern is four asterisks, a hyphen and twelve lowercase hex digits; the matched
		// text is reused below in the expected clipboard text.
		assertTrue(session, session.matches("\\*\\*\\*\\*-[0-9a-f]{12}"));

		about.findViewById(R.id.copy_to_clipboard).performClick();
		ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		// The Build field is expected to be empty, every field ends with a newline, and the
		// session must equal the text shown on screen.
		assertEquals("Product: Demo Broker for Android\nVersion: 1.14.9.00000\nBuild: \n"
				+ "Server: https://localhost:8443\nSession: " + session + "\n",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Casts without a check, so a wrong id fails with ClassCastException or NullPointerException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
