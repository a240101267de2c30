/*
 * Checks push notifications after a login. A GCM-style broadcast must show a notification, and
 * tapping it must restart the app and open the link's web page once logged in. Pushes are also
 * filtered by account and each one is shown once. push() sends the receive broadcast and idles a
 * second for the service the receiver starts. It returns every notification held so far, so counts
 * add up within a test. The login runs in @Before and the app is ended in @After.
 */
package com.zenredor.sirix.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.model.BuildConfig;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	private Activity main;

	@Before
	public void logIn() throws Exception {
		StartSupport.server();
		main = StartSupport.login("10001", "demo123");
	}

	/** Ends the app (its screens, its network work), so nothing of this test reaches the next. */
	@After
	public void close() {
		StartSupport.end();
	}

	@Test
	public void aPushShowsANotificationThatOpensTheAppAtItsLink() throws Exception {
		// Logged in, the app has mapped this device's push token on the trading server.
		Application app = RuntimeEnvironment.getApplication();
		// The token GCM returns for the project id must equal the one saved in preferences,
		// showing that the login registered it.
		assertEquals(GoogleCloudMessaging.getInstance(app).register(BuildConfig.SERVER_PROJECT_ID), PreferenceUtils.getLastDeviceToken());

		// 10001 is the account logged in by @Before, so this push qualifies.
		List<Notification> shown = push("Fund your account", "10001", "https://localhost/app?screen=deposit");
		assertEquals(1, shown.size());
		assertEquals("Fund your account", Shadows.shadowOf(shown.get(0)).getContentText());

		// Tapped, it starts the app afresh (its intent clears the task), which opens the link's
		// screen once logged in.
		shown.get(0).contentIntent.send();
		// The old screen is destroyed, as clearing the task would do. The started activities are
		// then followed in turn: the start screen, the automatic login to home within 60 s, then
		// the linked page.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
		Activity start = StartSupport.next(main, 5000);
		// The remembered account logs in by itself.
		Activity home = StartSupport.next(StartSupport.next(start, 5000), 60000);
		Activity page = StartSupport.next(home, 15000);
		assertEquals(WebBrowserActivity.class, page.getClass());
		// The page gets a URL on the app's own host and port, not the push's link as written,
		// passed as url_link_key in the data bundle.
		String url = page.getIntent().getBundleExtra("data").getString("url_link_key");
		assertTrue(url, url.startsWith("https://localhost:8443/web/real?"));
	}

	@Test
	public void onlyNewPushesForThisAccountAreShown() {
		// Account 20001 isn't the one logged in, so nothing is shown.
		assertEquals(0, push("Your order was filled", "20001", null).size());
		// Without an account id a push is for everyone, but the same push is shown once.
		assertEquals(1, push("Markets are open", null, null).size());
		// The same text again with no account still leaves one notification in total.
		assertEquals(1, push("Markets are open", null, null).size());
		// A different push for the logged-in account adds the second notification.
		assertEquals(2, push("Markets are open", "10001", "https://localhost/app?screen=deposit").size());
	}

	/** Broadcasts a push as GCM does and lets the service the receiver starts run; returns the notifications shown. */
	private static List<Notification> push(String text, String account, String link) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("messageText", text).putExtra("accountId", account).putExtra("link", link));
		StartSupport.idle(1000);
		return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}
}
