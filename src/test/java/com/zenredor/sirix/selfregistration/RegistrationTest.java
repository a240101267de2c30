/*
 * Drives registration from the login screen under Robolectric: each test launches the app, fires
 * the prompt's link span, sets field texts directly and clicks buttons, then follows the chain of
 * started activities with StartSupport.next and checks texts, stored credentials and the account
 * provider. Forms close themselves once the server answers, so await polls isFinishing before
 * StartSupport.result is called with the finished form and the screen below it. Only then is the
 * next activity looked for. The server is set up before each test and the app ended after it, so
 * every test starts from a fresh login screen.
 */
package com.zenredor.sirix.selfregistration;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.appsflyer.i;
import com.hxfx.mobile.R;
import com.zenredor.sirix.MainActivity;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.providers.CrmContentProvider;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.v2.session.AppsFlyerTracker;
import com.zenredor.sirix.view.HorizontalChooser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import xdroid.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Self-registration from the login screen against the stand-in server's CRM: the
 * prompt, the one- and two-page forms with their field checks, web registration, the result
 * screens, the upgrade of a demo account and the prompt that attribution data asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, including the one that logs in directly without launching the
		// login screen first.
		StartSupport.server();
	}

	/** Ends the app (its screens, its network work), so nothing of this test reaches the next. */
	@After
	public void close() {
		StartSupport.end();
	}

	/** The prompt starts a CRM session, then opens the form (two pages: the brand's reducedFormEnabled). */
	@Test
	public void promptStartsCrmSessionAndOpensForm() throws Exception {
		// The login screen is the first activity; every chain of StartSupport.next calls in a test
		// starts from it.
		Activity login = StartSupport.launch();
		TextView prompt = login.findViewById(R.id.dont_have_an_account_text);
		assertEquals("Don't have an account yet? Create account", prompt.getText().toString());
		// The link is a ClickableSpan inside the text, so tapLink calls the span's onClick;
		// clicking the whole view would not reach it.
		tapLink(prompt);
		// The limit is generous because the CRM session must be created before the form opens.
		Activity form = StartSupport.next(login, 20000);
		assertTrue(form instanceof CreateAccountFirstPageActivity);
		// The session id is read through the login screen's context once the form is already up,
		// so it must exist by then.
		assertNotNull(ContentFacade.getCrmContentFacade().getSessionId(login));
		// The login screen's loading view must be hidden again after the form has opened.
		assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());
	}

	/** Each bad field is refused with its message; the demo account then logs in. */
	@Test
	public void onePageFormCreatesDemoAccountThatLogsIn() throws Exception {
		Activity login = StartSupport.launch();
		Activity form = onePageForm(login);
		// The first three fields are valid. The e-mail has no dotted domain, the password breaks
		// the rules and the confirmation differs.
		type(form, R.id.first_name, "Ann");
		type(form, R.id.last_name, "Lee");
		type(form, R.id.phone_number, "5551234");
		// leave also fires the focus-loss check that moving to the next field would run; type
		// alone sets the text without it.
		leave(form, R.id.email, "ann@example");
		leave(form, R.id.password, "abc");
		type(form, R.id.confirm_password, "abd");
		form.findViewById(R.id.action_button).performClick();
		StartSupport.idle(300);
		// All three messages must show at once, and the form must stay open.
		assertShown(form, R.id.invalid_email_address, R.id.password_error_text, R.id.password_mismatch_text);
		assertFalse(form.isFinishing());

		// Leaving the corrected fields reruns their focus-loss checks, which hide their messages
		// before any new click, as the next two asserts require.
		leave(form, R.id.email, "ann@example.com");
		leave(form, R.id.password, "abc123");
		type(form, R.id.confirm_password, "abc123");
		assertEquals(View.GONE, form.findViewById(R.id.invalid_email_address).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.password_error_text).getVisibility());
		form.findViewById(R.id.action_button).performClick();
		// loggedIn waits for the form to finish and reach MainActivity; resultScreen then waits
		// for the result screen on top of it.
		Activity result = resultScreen(loggedIn(login, form));
		// The owner name is the typed first and last names joined by one space.
		assertEquals("Ann Lee", ServiceLocator.getAccountProvider().getAccount().getOwnerName());
		// The number quoted is the login now stored in preferences, which is the new account's.
		assertEquals("Your demo account number is " + storedLogin(), text(result, R.id.demo_account));
	}

	/** Page one refuses an empty e-mail; page two takes the country from the list. */
	@Test
	public void twoPageFormCreatesRealAccountThatLogsIn() throws Exception {
		Activity login = StartSupport.launch();
		tapLink(login.findViewById(R.id.dont_have_an_account_text));
		Activity first = StartSupport.next(login, 20000);
		((CompoundButton) first.findViewById(R.id.switch_mode)).setChecked(true);
		type(first, R.id.password, "bob123");
		type(first, R.id.confirm_password, "bob123");
		// E-mail is still empty, so this click must start nothing.
		first.findViewById(R.id.action_button).performClick();
		StartSupport.idle(300);
		// peek, unlike getNextStartedActivity, leaves the intent in the queue.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		// With the e-mail filled in, the same click moves on to page two.
		type(first, R.id.email, "bob@example.com");
		first.findViewById(R.id.action_button).performClick();
		Activity second = StartSupport.next(first, 5000);
		assertEquals("Australia", text(second, R.id.country_name));
		// This click opens the country list.
		second.findViewById(R.id.clickable).performClick();
		StartSupport.idle(300);
		ListView countries = second.findViewById(R.id.list);
		// Position 6 must be the row for the country checked below; the view, position and id
		// passed all point to that row.
		countries.performItemClick(countries.getChildAt(6), 6, 6);
		StartSupport.idle(300);
		assertEquals("Cyprus", text(second, R.id.country_name));
		// The dialling code follows the chosen country.
		assertEquals("(+357)", text(second, R.id.country_telephone_code));
		type(second, R.id.first_name, "Bob");
		type(second, R.id.last_name, "Ray");
		type(second, R.id.phone_number, "5551234");
		second.findViewById(R.id.action_button).performClick();
		// Page two finishes first and hands its result to page one; loggedIn then waits for page
		// one to finish in turn and pass its result to the login screen.
		await(second);
		StartSupport.result(second, first);
		Activity result = resultScreen(loggedIn(login, first));
		assertEquals("Bob Ray", ServiceLocator.getAccountProvider().getAccount().getOwnerName());
		// A login to the new real account leaves the default trading environment selected.
		assertTrue(ServiceLocator.getTradingEnvironment().getEnvironment().isDefault());
		assertEquals("Your account number is " + storedLogin(), text(result, R.id.real_account));
	}

	/**
	 * Page one alone makes a demo account; "start practicing" on its result screen logs in to it
	 * anew. The password holds the characters that join form fields, and still logs in.
	 */
	@Test
	public void firstPageCreatesDemoAccountToPractiseWith() throws Exception {
		Activity login = StartSupport.launch();
		tapLink(login.findViewById(R.id.dont_have_an_account_text));
		Activity first = StartSupport.next(login, 20000);
		type(first, R.id.email, "cy@example.com");
		// The confirmation matches exactly, so only the password's joining characters are under
		// test.
		type(first, R.id.password, "cy+1&4=");
		type(first, R.id.confirm_password, "cy+1&4=");
		first.findViewById(R.id.action_button).performClick();
		Activity main = loggedIn(login, first);
		Activity result = resultScreen(main);
		// Saved before the practice button logs in again, so the next screen can be compared with
		// it.
		String demo = storedLogin();
		assertEquals("Your demo account number is " + demo, text(result, R.id.demo_account));
		result.findViewById(R.id.action_button).performClick();
		// The result screen's outcome goes to the home screen, which brings back the login screen
		// with the demo login filled in.
		StartSupport.result(result, main);
		Activity again = StartSupport.next(main, 20000);
		assertEquals(demo, text(again, R.id.login));
		// The refilled login screen goes on to MainActivity by itself, so the filled-in
		// credentials work.
		assertTrue(StartSupport.next(again, 60000) instanceof MainActivity);
	}

	/** Leaving the one-page form part-filled sends the CRM a lead, which opens no account. */
	@Test
	public void leavingFormPartFilledSendsLead() throws Exception {
		Activity login = StartSupport.launch();
		Activity form = onePageForm(login);
		type(form, R.id.email, "lee@example.com");
		type(form, R.id.password, "abc123");
		// Back with a partial form, and not a submit, is what sends the lead.
		form.onBackPressed();
		String state = null;
		// Polls up to 100 rounds of idle(100). A missing row reads as null and polling simply
		// continues. try-with-resources closes each cursor before the next query.
		for (int k = 0; k < 100 && !"READY".equals(state); k++) {
			StartSupport.idle(100);
			try (Cursor row = login.getContentResolver().query(CrmContentProvider.getCrmRegistrationUri(), null, null, null, null)) {
				state = row.moveToFirst() ? row.getString(row.getColumnIndex("localState")) : null;
			}
		}
		assertEquals("READY", state);
		// No credentials are stored, so no account was opened.
		assertNull(storedLogin());
	}

	/** An environment without CRM opens its registration page template in the in-app browser. */
	@Test
	public void webRegistrationOpensItsPage() throws Exception {
		Activity login = StartSupport.launch();
		((HorizontalChooser) login.findViewById(R.id.environment)).scrollRight();
		StartSupport.idle(300);
		tapLink(login.findViewById(R.id.dont_have_an_account_text));
		// getNextStartedActivity takes the intent off the queue; the link started no form and no
		// other activity.
		Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://localhost:8443/web/register?u=", web.getBundleExtra("data").getString("url_link_key"));
		// No CRM session is started for web registration.
		assertNull(ContentFacade.getCrmContentFacade().getSessionId(login));
	}

	/** An e-mail the CRM already holds fails; the failure screen leads to the broker's website. */
	@Test
	public void failedRegistrationShowsItsResultScreen() throws Exception {
		Activity login = StartSupport.launch();
		Activity form = onePageForm(login);
		type(form, R.id.first_name, "Dee");
		type(form, R.id.last_name, "Moe");
		type(form, R.id.phone_number, "5551234");
		type(form, R.id.email, "demo@example.com");
		type(form, R.id.password, "abc123");
		type(form, R.id.confirm_password, "abc123");
		form.findViewById(R.id.action_button).performClick();
		await(form);
		// The form reports failure to the login screen, which opens the result screen where
		// MainActivity would otherwise come.
		StartSupport.result(form, login);
		Activity result = StartSupport.next(login, 5000);
		assertTrue(result instanceof ResultCreateAccountActivity);
		assertEquals("Go to broker website", text(result, R.id.action_button));
		result.findViewById(R.id.action_button).performClick();
		Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		// Once it has started the browser, the result screen closes itself.
		assertTrue(result.isFinishing());
	}

	/** "Trade for real" on a demo account opens its prompt; its button upgrades the account and logs in to it. */
	@Test
	public void upgradeDemoAccountToReal() throws Exception {
		Activity main = StartSupport.login("10001", "demo123");
		// Opens the prompt from the home screen's menu item. The prompt's button is then found in
		// the home screen's own views.
		Shadows.shadowOf(main).clickMenuItem(R.id.trade_real);
		StartSupport.idle(300);
		assertEquals("Create a real account", text(main, R.id.actionButton));
		main.findViewById(R.id.actionButton).performClick();
		// The login screen comes back with the new account's login filled in.
		Activity login = StartSupport.next(main, 20000);
		String real = text(login, R.id.login);
		// Only the first character of the new login is checked.
		assertTrue(real.startsWith("2"));
		assertTrue(StartSupport.next(login, 60000) instanceof MainActivity);
		assertTrue(ServiceLocator.getTradingEnvironment().getEnvironment().isDefault());
		// The stored credentials now hold the real login in place of the demo one.
		assertEquals(real, storedLogin());
	}

	/** Non-organic attribution data asking for registration opens the registration form; other data does not. */
	@Test
	public void attributionDataAsksForRegistration() throws Exception {
		Activity login = StartSupport.launch();
		try {
			Map<String, String> data = new HashMap<>();
			// The same map is delivered twice and only af_status changes between the two, so that
			// value alone decides whether the form opens.
			data.put("af_status", "Organic");
			data.put("af_sub1", "registration");
			i.a().deliverConversionData(data);
			StartSupport.idle(1000);
			// After a full second of idling, organic data still has not started any activity.
			assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
			data.put("af_status", "Non-organic");
			i.a().deliverConversionData(data);
			assertTrue(StartSupport.next(login, 20000) instanceof CreateAccountFirstPageActivity);
		} finally {
			// The tracker is process-wide and keeps the request; the next test's app is a new install.
			Field instance = AppsFlyerTracker.class.getDeclaredField("instance");
			// setAccessible lets reflection write the static field whatever its declared access.
			// Setting it to null drops the instance along with the request it keeps.
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/**
	 * The one-page form as the prompt opens it when the brand's reducedFormEnabled is off: the prompt
	 * starts the CRM session, and the app's event for that form (ev_create_account) goes in place of
	 * the two-page one.
	 */
	private static Activity onePageForm(Activity login) {
		tapLink(login.findViewById(R.id.dont_have_an_account_text));
		// The two-page form the tap opens is closed at once; the CRM session the tap started is
		// kept for the one-page form.
		StartSupport.next(login, 20000).finish();
		// The event goes to the login screen through EventBus, as the prompt would send it.
		EventBus.send(login, R.id.ev_create_account);
		Activity form = StartSupport.next(login, 5000);
		assertTrue(form instanceof CreateAccountActivity);
		return form;
	}

	/** After the form reports a new account, the login screen logs in to it. */
	private static Activity loggedIn(Activity login, Activity form) {
		await(form);
		// The login screen gets the form's outcome and logs in to the new account.
		StartSupport.result(form, login);
		Activity main = StartSupport.next(login, 20000);
		assertTrue(main instanceof MainActivity);
		return main;
	}

	/** Once logged in to a new account, the home screen shows the registration's result screen. */
	private static Activity resultScreen(Activity main) {
		// This is the longest wait in the class: the login and then the result screen must both
		// come up.
		Activity result = StartSupport.next(main, 60000);
		assertTrue(result instanceof ResultCreateAccountActivity);
		return result;
	}

	/**
	 * Polls at most 200 rounds of idle(100). The final assert names the activity if it is still
	 * open.
	 */
	private static void await(Activity activity) {
		for (int k = 0; k < 200 && !activity.isFinishing(); k++) {
			StartSupport.idle(100);
		}
		assertTrue(activity + " still open", activity.isFinishing());
	}

	private static void tapLink(TextView view) {
		// The cast throws if the text holds no spans. Index 0 throws if there is no ClickableSpan,
		// and with several spans only the first is fired.
		Spanned text = (Spanned) view.getText();
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
	}

	/**
	 * setText only: no focus change happens, so focus-loss checks do not run.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Types into a field and leaves it, as moving to the next field does. */
	private static void leave(Activity activity, int id, String text) {
		View field = activity.findViewById(id);
		type(activity, id, text);
		// The field's own listener is called with hasFocus false. A field without a focus listener
		// throws here.
		field.getOnFocusChangeListener().onFocusChange(field, false);
	}

	private static void assertShown(Activity activity, int... ids) {
		for (int id : ids) {
			// The resource entry name is the failure message, so a failing assert names the view.
			assertEquals(activity.getResources().getResourceEntryName(id), View.VISIBLE, activity.findViewById(id).getVisibility());
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String storedLogin() {
		// Reads the login the app saved to preferences. The lead test expects null when no account
		// was made.
		return Credentials.restore(PreferenceUtils.getPreferences()).getLogin();
	}
}
