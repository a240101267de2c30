/*
 * Logs in, polls the server's record of analytics requests until the account's event appears, then
 * checks that the launch and login events were sent with the expected token and that no hit was
 * logged as discarded.
 */
package com.zenredor.sirix.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenredor.sirix.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void theLoginsEventsReachTheTrackers() throws Exception {
		StubServer server = StartSupport.server();
		StartSupport.login("10001", "demo123");
		// Mixpanel (served) sends the start's and the login's events under the brand's token to its
		// endpoint (the manifest's) on the stand-in server.
		String sent = "";
		// Polls for up to 10 s, rereading the record after each 200 ms idle; it stops as soon as
		// the account number's event is present, and on timeout the assertion below reports the
		// whole text.
		for (long end = System.currentTimeMillis() + 10000; !sent.contains("\"event\":\"10001\"") && System.currentTimeMillis() < end; ) {
			StartSupport.idle(200);
			sent = server.analytics().toString();
		}
		assertTrue(sent, sent.contains("\"event\":\"10001\"") && sent.contains("\"event\":\"Mobile Download and Open\"")
				&& sent.contains("\"token\":\"stand-in-mixpanel-token\""));
		// Google Analytics (served; in this host it finds no network permission and sends nothing)
		// takes the hits under the brand's tracking id: it drops and logs those without one.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
			assertFalse(item.msg, item.msg.startsWith("Discarding hit"));
		}
	}
}
