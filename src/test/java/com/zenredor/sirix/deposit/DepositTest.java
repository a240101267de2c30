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
		StartSupport.closeAll();
	}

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

	@Test
	public void f1TheDepositButtonOfARealAccountOpensTheBrandsDepositPageForTheSession() throws Exception {
		StartSupport.server();
		Activity login = StartSupport.launch();
		((HorizontalChooser) login.findViewById(R.id.environment)).setSelection(1); // Live
		StartSupport.idle(200);
		Activity home = StartSupport.submitLogin(login, "20001", "live123");
		String session = ServiceLocator.getLoginService().getSession().getSessionId();

		home.findViewById(R.id.deposit).performClick();
		Activity page = StartSupport.next(home, 5000);
		assertEquals(WebBrowserActivity.class, page.getClass());
		String url = Shadows.shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://localhost:8443/web/deposit?u=https://localhost:8443&s=" + session + "&d="));
	}

	@Test
	public void f2TradeForRealOnAnEnvironmentWithoutCrmOpensTheBrandsPageForTheSession() throws Exception {
		StartSupport.server();
		Activity login = StartSupport.launch();
		((HorizontalChooser) login.findViewById(R.id.environment)).setSelection(2); // Practice
		StartSupport.idle(200);
		Activity home = StartSupport.submitLogin(login, "10001", "demo123");
		String session = ServiceLocator.getLoginService().getSession().getSessionId();

		home.findViewById(R.id.trade_real).performClick();
		Activity page = StartSupport.next(home, 5000);
		assertEquals(WebBrowserActivity.class, page.getClass());
		String url = Shadows.shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
		assertEquals("https://localhost:8443/web/real?u=https://localhost:8443&s=" + session, url);
	}
}
