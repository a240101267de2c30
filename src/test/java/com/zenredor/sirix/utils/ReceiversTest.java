/*
 * Robolectric tests of how the app reacts to system broadcasts and an alarm: a lost and restored
 * network, a changed clock, and the alarm that lifts the zero-balance popup's denial. Each test
 * sends the broadcast or fires the alarm through Robolectric shadows and idles so the receivers
 * run. It then reads the app's state through ServiceLocator or ZeroBalancePopupScheduler.
 */
package com.zenredor.sirix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.model.frontend.utils.TimeDateFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	/**
	 * The Robolectric application, used to send broadcasts and to get system services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Ends the app (its screens, its network work), so nothing of this test reaches the next. */
	@After
	public void close() {
		StartSupport.end();
	}

	@Test
	public void losingTheNetworkShowsTheConnectionPanelAndLogsInAgain() throws Exception {
		StartSupport.server();
		Activity main = StartSupport.login("10001", "demo123");
		// The session id before the drop, compared later to show that a new login happened.
		String session = ServiceLocator.getLoginService().getSession().getSessionId();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network info can be restored after the drop.
		NetworkInfo network = connectivity.getActiveNetworkInfo();

		// A null active network followed by a CONNECTIVITY_ACTION broadcast makes the app see no
		// connection.
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		StartSupport.idle(20);
		TextView panel = (TextView) main.findViewById(R.id.top_panels_container).findViewById(android.R.id.text1);
		// The top panel must show the offline message within 20 ms.
		assertEquals(main.getString(R.string.connection_lost_app_switched_to_offline_mode_trying_to_reconnect), panel.getText().toString());

		Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Allows three seconds for the reconnect and the new login.
		StartSupport.idle(3000);
		// A different session id shows that the app logged in again after the network returned.
		assertNotEquals(session, ServiceLocator.getLoginService().getSession().getSessionId());
		assertFalse(ServiceLocator.getTradeabilityProvider().isTradingLocked());
		// Once connected again, the panel is hidden and trading is not locked.
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void aClockChangeMakesTheDateFormatsAnew() throws Exception {
		StartSupport.launch();
		TimeDateFormatter formats = ServiceLocator.getDataFormatter().getTimeDateFormatter();
		// Keeps the formatter object from before the broadcast.
		SimpleDateFormat before = formats.getDateTimeFormatter();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		StartSupport.idle(20);
		// assertNotSame compares identity, so a new SimpleDateFormat object must have been made,
		// even one with the same pattern.
		assertNotSame(before, formats.getDateTimeFormatter());
	}

	@Test
	public void theZeroBalanceAlarmAllowsThePopupAgain() throws Exception {
		// Only the providers are created here, with no login and no screen.
		StartSupport.createProviders();
		ZeroBalancePopupScheduler.scheduleZeroBalancePopup(app);
		// Scheduling the popup denies it until the alarm fires.
		assertTrue(ZeroBalancePopupScheduler.isZeroBalancePopupDenied(app));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Fires the next scheduled alarm by sending its PendingIntent directly, without waiting
		// for its time.
		Shadows.shadowOf(alarms).getNextScheduledAlarm().operation.send();
		StartSupport.idle(20);
		// After the alarm, the popup is no longer denied.
		assertFalse(ZeroBalancePopupScheduler.isZeroBalancePopupDenied(app));
	}
}
