/*
 * Drives the login screen end to end under Robolectric. Each test launches the app or logs in
 * through StartSupport, then clicks and types through real views. It then waits on view text, on
 * the session and trading lock held by ServiceLocator's services, or on the next started activity.
 * setUp gets the server handle that the tests control. tearDown ends the app and puts that server
 * back up, so a test that takes it down leaves no dead server for the next one. started() pops
 * Robolectric's started-activity queue, so a null from it means no screen was launched since the
 * last read.
 */
package com.zenredor.sirix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.MainActivity;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;
import com.zenredor.sirix.tutorial.TutorialManager;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.view.HorizontalChooser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The jobs of the login screen: brand settings, environment choice, log in, auto-login,
 * silent re-login, guest login, cancel and log out, from the app's start against the stand-in
 * server; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Before
	public void setUp() throws Exception {
		StartSupport.server();
	}

	@After
	public void tearDown() throws Exception {
		// The app is ended first; setDown(false) then undoes any test that took the server down,
		// whether or not its assertions passed.
		StartSupport.end();
		StartSupport.server().setDown(false);
	}

	/** Types into the login form and presses its button (after the button's repeat-click lock). */
	private static void type(Activity a, String login, String password) {
		StartSupport.idle(200);
		((TextView) a.findViewById(R.id.login)).setText(login);
		((TextView) a.findViewById(R.id.password)).setText(password);
		a.findViewById(R.id.login_button).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String error(Activity a, long timeout) throws Exception {
		// Polls until the error view holds any text and fails after timeout ms; the text is read
		// again afterwards because the lambda only tests the length.
		StartSupport.await(() -> text(a, R.id.error).length() > 0, timeout);
		return text(a, R.id.error);
	}

	private static Intent started() {
		// Each call removes one intent from the queue, so asserting null shows that nothing
		// further was started.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The reconnection panel's text while it shows, else null. */
	private static String panel(Activity a) {
		// Looks only inside the top panels container, so a text1 elsewhere on the screen doesn't
		// count; a panel that exists but is hidden still gives null.
		TextView t = a.findViewById(R.id.top_panels_container).findViewById(android.R.id.text1);
		return t != null && t.isShown() ? t.getText().toString() : null;
	}

	private static String environment(Activity home) {
		((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		StartSupport.idle(200);
		return text(home, R.id.environment);
	}

	@Test
	public void brandAndEnvironmentsComeFromTheAssets() throws Exception {
		HorizontalChooser chooser = StartSupport.launch().findViewById(R.id.environment);
		// The assets give three entries, but only the first two are checked by name; Demo at
		// position 0 is the default selection.
		assertEquals(3, chooser.getAdapter().getCount());
		assertEquals("Demo", chooser.getAdapter().getItem(0));
		assertEquals("Live", chooser.getAdapter().getItem(1));
		assertEquals(0, chooser.getSelectedItemPosition());
		assertEquals("https://localhost:8443", BrandConfig.mobileConfigServerUrl);
	}

	@Test
	public void chosenEnvironmentIsUsed() throws Exception {
		Activity login = StartSupport.launch();
		HorizontalChooser chooser = login.findViewById(R.id.environment);
		// Position 1 is Live in the adapter order asserted above; the idle lets the selection
		// settle before the login is submitted.
		chooser.setSelection(1);
		StartSupport.idle(200);
		Activity home = StartSupport.submitLogin(login, "20001", "live123");
		assertEquals("Live", environment(home));
		assertTrue(ServiceLocator.getTradingEnvironmentService().getEnvironment().isDefault());
	}

	@Test
	public void rightPasswordReachesHome() throws Exception {
		Activity home = StartSupport.login("10001", "demo123");
		assertTrue(home instanceof MainActivity);
		assertEquals("Demo", environment(home));
	}

	@Test
	public void wrongPasswordOrEmptyFieldShowsMessageAndStays() throws Exception {
		Activity login = StartSupport.launch();
		type(login, "10001", "nope");
		// Only the server's answer is awaited, for up to 20 s. The two empty-field messages are
		// read straight after type(), with only its 200 ms idle, so they are set before any server
		// reply could arrive.
		assertEquals("Wrong account ID or password", error(login, 20000));
		type(login, "", "demo123");
		assertEquals("Invalid account ID", text(login, R.id.error));
		type(login, "10001", "");
		assertEquals("Invalid password", text(login, R.id.error));
		StartSupport.idle(500);
		// After half a second no activity has been started, so none of the three attempts left the
		// login screen.
		assertNull(started());
	}

	@Test
	public void rememberedAccountLogsInAtNextStart() throws Exception {
		StartSupport.login("10001", "demo123").finish();
		// The first login remembered the account, so a fresh launch must reach MainActivity by
		// itself within 10 s.
		Activity home = StartSupport.next(StartSupport.launch(), 10000);
		assertTrue(home instanceof MainActivity);
		View progress = home.findViewById(R.id.progress_bar_view);
		// Auto-login counts as done only once the progress bar is gone, within 30 s.
		StartSupport.await(() -> progress.getVisibility() == View.GONE, 30000);
	}

	@Test
	public void expiredSessionLogsInAgainSilently() throws Exception {
		Activity home = StartSupport.login("10001", "demo123");
		// The id from before expiry. The first wait passes once the login service holds a
		// different id, meaning a new session was made with no user input.
		String expired = ServiceLocator.getLoginService().getSession().getSessionId();
		StartSupport.server().expireSessions();
		StartSupport.await(() -> !expired.equals(ServiceLocator.getLoginService().getSession().getSessionId()), 20000);
		// The reconnection panel must then be hidden and trading unlocked, and no activity may
		// start, so the user never goes back through the login screen.
		StartSupport.await(() -> panel(home) == null && !ServiceLocator.getTradeabilityProvider().isTradingLocked(), 20000);
		assertNull(started());
	}

	@Test
	public void droppedConnectionReconnects() throws Exception {
		Activity home = StartSupport.login("10001", "demo123");
		StartSupport.server().setDown(true);
		// With the server down, the panel must show and trading must lock within 30 s; bringing
		// the server back must clear both.
		StartSupport.await(() -> panel(home) != null && ServiceLocator.getTradeabilityProvider().isTradingLocked(), 30000);
		StartSupport.server().setDown(false);
		StartSupport.await(() -> panel(home) == null && !ServiceLocator.getTradeabilityProvider().isTradingLocked(), 30000);
	}

	@Test
	public void guestLogin() throws Exception {
		// Clears any current tutorial, so the guest welcome tutorial is the one whose text is read
		// below.
		TutorialManager.clearCurrentTutorial();
		Activity login = StartSupport.launch();
		((LoginActivity) login).getSupportFragmentManager().findFragmentByTag("login")
				.onOptionsItemSelected(new RoboMenuItem(R.id.login_guest));
		// The guest item is passed straight to the fragment tagged "login", without going through
		// the options menu UI.
		Activity home = StartSupport.next(login, 30000);
		assertEquals("Guest", ServiceLocator.getAccountProvider().getAccount().getOwnerName());
		assertEquals("Demo", ServiceLocator.getLoginService().getSession().getEnvironment().getName());
		StartSupport.await(() -> home.findViewById(R.id.tutorial_text) != null, 5000);
		// The account number in the message is whatever the guest login saved to preferences, so
		// it is read back rather than fixed in advance.
		assertEquals("You now have a demo account. Your account number is " + Credentials.restore(PreferenceUtils.getPreferences()).getLogin(),
				text(home, R.id.tutorial_text));
		assertEquals("Demo", environment(home));
	}

	@Test
	public void backCancelsLogin() throws Exception {
		Activity login = StartSupport.launch();
		type(login, "10001", "demo123");
		// Back is pressed right after the click, while the login is in flight. The screen that
		// follows must be a login screen that kept the typed account id.
		login.onBackPressed();
		Activity again = StartSupport.next(login, 5000);
		assertTrue(again instanceof LoginActivity);
		assertEquals("10001", text(again, R.id.login));
		// Three seconds with nothing started shows that the cancelled request didn't open home
		// later; the second submit shows that login still works afterwards.
		StartSupport.idle(3000);
		assertNull(started());
		assertTrue(StartSupport.submitLogin(again, "10001", "demo123") instanceof MainActivity);
	}

	@Test
	public void logOutReturnsToLoginScreenAndStaysLoggedOut() throws Exception {
		Activity home = StartSupport.login("10001", "demo123");
		// Opens the drawer, where the log-out entry is.
		environment(home);
		home.findViewById(R.id.ev_logout).performClick();
		assertTrue(StartSupport.next(home, 20000) instanceof LoginActivity);
		Activity next = StartSupport.launch();
		// A fresh launch after log-out must start nothing by itself and must show an empty
		// password field.
		StartSupport.idle(2000);
		assertNull(started());
		assertEquals("", text(next, R.id.password));
	}

	// ---- the rules these jobs rest on

	@Test
	public void loginWithNoServerAnsweringSaysSoAndStays() throws Exception {
		Activity login = StartSupport.launch();
		// The server goes down after the screen is up but before the button is pressed.
		StartSupport.server().setDown(true);
		type(login, "10001", "demo123");
		assertEquals("Unable to connect to server. Please contact support.", error(login, 20000));
		StartSupport.idle(1000);
		assertNull(started());
	}

	@Test
	public void rememberedLoginFailingAtStartReturnsToLoginWithMessage() throws Exception {
		StartSupport.login("10001", "demo123").finish();
		StartSupport.server().setDown(true);
		// The launch still reaches home first. The remembered login then fails against the server
		// that is down, and within 30 s the user is returned to the login screen with the
		// connection message.
		Activity home = StartSupport.next(StartSupport.launch(), 10000);
		Activity login = StartSupport.next(home, 30000);
		assertTrue(login instanceof LoginActivity);
		assertEquals("Unable to connect to server. Please contact support.", error(login, 5000));
	}
}
