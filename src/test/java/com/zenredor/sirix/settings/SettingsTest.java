/*
 * Opens settings from a logged-in home screen, changes preferences through the list rows and their
 * dialogs, and checks the theme, the stored preference text and the values the app then uses. Rows
 * are addressed by position in the preference ListView. enter clicks a row, types into the
 * preference's EditText and presses the dialog's OK. After each test the app is ended and the dark
 * theme and a 12000 connection timeout are put back, the values both tests start from.
 */
package com.zenredor.sirix.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.preference.PreferenceFragment;
import android.util.TypedValue;
import android.widget.ListView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.utils.AppSetting;
import com.zenredor.sirix.utils.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void restoreDefaults() {
		StartSupport.end();
		// The settings are cached in statics that outlive one test's application.
		ServiceLocator.getAppSettings().setDarkColors(true);
		// The refusal test expects 12000 as the value in force before any change.
		AppSetting.CONNECTION_TIMEOUT.typedHolder.setLong(12000);
		ServiceLocator.getAppSettings().setDirty(false);
	}

	@Test
	public void settingsAreKeptAndUsed() throws Exception {
		Activity settings = openSettings();
		// The window background resource tells which theme is applied; a fresh start uses the dark
		// one.
		assertEquals(R.color.window_background_dark, windowBackground(settings));
		// Dark colours is the first row, the connection timeout the third.
		enter(settings, 2, "5000");
		// A null view is enough for this click, which toggles dark colours and recreates the
		// screen.
		list(settings).performItemClick(null, 0, 0);

		// The screen comes back in the light theme, showing the new timeout.
		settings = StartSupport.next(settings, 5000);
		assertEquals(R.color.window_background_light, windowBackground(settings));
		// Read through the fragment's PreferenceManager, so this is the text that was kept, not
		// the text in a dialog.
		assertEquals("5000", ((EditTextPreference) preferences(settings).findPreference("connection.timeout")).getText());

		// The next login's connections give up connecting after that long.
		StartSupport.login("10001", "demo123");
		// An HTTP client built from the app settings after this login carries the 5000 that was
		// typed.
		assertEquals(5000, Container.newHttpClient(RuntimeEnvironment.getApplication(), ServiceLocator.getAppSettings(), R.raw.truststore).getConnectTimeout());
	}

	@Test
	public void aTimeoutThatIsNoNumberIsRefused() throws Exception {
		Activity settings = openSettings();
		enter(settings, 2, "soon");
		// The refusal shows only as a toast. The stored text and the setting both keep 12000.
		assertEquals("Invalid value", ShadowToast.getTextOfLatestToast());
		assertEquals("12000", ((EditTextPreference) preferences(settings).findPreference("connection.timeout")).getText());
		assertEquals(12000, ServiceLocator.getAppSettings().getConnectionTimeout());
	}

	private static Activity openSettings() throws Exception {
		// Every test calls this itself; there is no before-method.
		StartSupport.server();
		Activity main = StartSupport.login("10001", "demo123");
		StartSupport.menu(main, R.id.ev_settings);
		return StartSupport.next(main, 5000);
	}

	/** Taps an edit-text row, types the value into its dialog and presses OK. */
	private static void enter(Activity settings, int row, String value) {
		list(settings).performItemClick(null, row, 0);
		// The adapter item at the same position is the preference behind that row. The cast fails
		// if the row is not an edit-text preference.
		EditTextPreference preference = (EditTextPreference) list(settings).getAdapter().getItem(row);
		preference.getEditText().setText(value);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartSupport.idle(100);
	}

	private static PreferenceManager preferences(Activity settings) {
		// The preference fragment is the one hosted in R.id.container of the support fragment
		// manager.
		return ((PreferenceFragment) ((FragmentActivity) settings).getSupportFragmentManager().findFragmentById(R.id.container)).getPreferenceManager();
	}

	private static ListView list(Activity settings) {
		return (ListView) settings.findViewById(android.R.id.list);
	}

	private static int windowBackground(Activity activity) {
		TypedValue value = new TypedValue();
		// resolveRefs is true, so resourceId names the drawable or colour itself and not a theme
		// attribute.
		activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
		return value.resourceId;
	}
}
