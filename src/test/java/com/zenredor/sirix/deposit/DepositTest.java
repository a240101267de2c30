/*
 * Logs in on a chosen environment, presses a home-screen button and reads the address the web
 * screen loaded. It checks that this address is the brand's page on the server and carries the
 * current session id. end() tears the app down after each test.
 */
package com.zenredor.sirix.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.view.HorizontalChooser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DepositTest {

	@After
	public void close() {
		StartSupport.end();
	}

	/**
	 * Depth-first search of the view tree for the first WebView, or null.
	 */
	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	/** Logs in on the environment (its place in the login screen's chooser), taps the home screen's button and returns the web page's address. */
	private static String openPage(int environment, String account, String password, int button) throws Exception {
		StartSupport.server();
		Activity login = StartSupport.launch();
		((HorizontalChooser) login.findViewById(R.id.environment)).setSelection(environment);
		// Gives the chooser's selection time to apply before the form is submitted.
		StartSupport.idle(200);
		Activity home = StartSupport.submitLogin(login, account, password);

		home.findViewById(button).performClick();
		Activity page = StartSupport.next(home, 5000);
		assertEquals(WebBrowserActivity.class, page.getClass());
		// Reads the address the WebView was last told to load.
		return Shadows.shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
	}

	@Test
	public void theDepositButtonOfARealAccountOpensTheBrandsDepositPageForTheSession() throws Exception {
		String url = openPage(1, "20001", "live123", R.id.deposit); // Live
		// The session id comes from the login service after login, so the expected address matches
		// this run.
		String session = ServiceLocator.getLoginService().getSession().getSessionId();
		// Only the address up to d= is checked; its value is left open.
		assertTrue(url, url.startsWith("https://localhost:8443/web/deposit?u=https://localhost:8443&s=" + session + "&d="));
	}

	@Test
	public void tradeForRealOnAnEnvironmentWithoutCrmOpensTheBrandsPageForTheSession() throws Exception {
		String url = openPage(2, "10001", "demo123", R.id.trade_real); // Practice
		String session = ServiceLocator.getLoginService().getSession().getSessionId();
		// Here the whole address must match, with no d parameter.
		assertEquals("https://localhost:8443/web/real?u=https://localhost:8443&s=" + session, url);
	}
}
