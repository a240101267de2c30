/*
 * Opens the app with a view intent that carries an order link, logs in, and checks what the app
 * starts next. A known symbol opens the order screen with that instrument; an unknown one opens
 * nothing. started() reads the recorded start without building the activity, and the pending link
 * is cleared after each test.
 */
package com.zenredor.sirix.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zenredor.sirix.StartActivity;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.order.NewOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import xdroid.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

	@After
	public void forgetLink() {
		StartSupport.end();
		// The pending link is a static that outlives one test's application.
		DeepLinkHandler.getInstance().setPendingUrl(null);
	}

	@Test
	public void anOrderLinkOpensTheOrderScreenForItsInstrumentAfterLogin() throws Exception {
		openAndLogIn("https://localhost/app?screen=order&symbol=GBPUSD");
		Intent order = started(15000);
		assertEquals(NewOrderActivity.class.getName(), order.getComponent().getClassName());
		// The instrument travels in the intent as a Serializable and is read back through
		// EventBus.extract.
		assertEquals("GBPUSD", ((Instrument) EventBus.extract(order).getSerializable("instrument")).getName());
	}

	@Test
	public void anOrderLinkForAnUnknownInstrumentOpensNothing() throws Exception {
		openAndLogIn("https://localhost/app?screen=order&symbol=NOSUCH");
		// Passing requires that no start is recorded during the whole 5 s.
		assertNull(started(5000));
	}

	/** Opens the app at a link, as a tapped link or notification does, and logs in. */
	private static void openAndLogIn(String link) throws Exception {
		StartSupport.server();
		StartSupport.createProviders();
		// open() needs an explicit component, hence setClass to the launcher alongside the link.
		Activity start = StartSupport.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), StartActivity.class));
		// submitLogin's next() takes the first start after login and opens it, so started() sees
		// only the start that follows.
		StartSupport.submitLogin(StartSupport.next(start, 5000), "10001", "demo123");
	}

	/** The next activity the app starts within that time (not created), or null. */
	private static Intent started(long millis) {
		long end = System.currentTimeMillis() + millis;
		Intent intent;
		do {
			StartSupport.idle(100);
			// Takes the recorded intent only; unlike next(), it builds no activity, so the order
			// screen is never created.
			intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (intent == null && System.currentTimeMillis() < end);
		return intent;
	}
}
