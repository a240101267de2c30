/*
 * Logs in, picks a language on the languages screen, returns home and checks menu texts, then
 * switches back to English. Both the languages screen and the home screen come back as new
 * activities after a change, so every step takes its activity from StartSupport.next instead of
 * keeping the old one. After each test the language is reset to English.
 */
package com.zenredor.sirix.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.utils.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {

	@After
	public void restoreLanguage() {
		// The language is cached in a static that outlives one test's application.
		ServiceLocator.getAppSettings().setLanguage("en");
		// The dirty flag is cleared as well, so the next test starts with the settings unmarked.
		ServiceLocator.getAppSettings().setDirty(false);
	}

	@Test
	public void choosingALanguageChangesTheAppsTexts() throws Exception {
		StartSupport.server();
		Activity main = StartSupport.login("10001", "demo123");
		Activity languages = choose(main, "Russian");
		assertEquals("Russian", name(languages));
		main = back(main);
		// The menu texts are read from the home screen after it has come back, now in Russian.
		assertEquals("О программе", text(main, R.id.ev_about));
		assertEquals("Настройки", text(main, R.id.ev_settings));

		// The returned screen is not needed here; back fetches the recreated home screen.
		choose(main, "English");
		main = back(main);
		assertEquals("About", text(main, R.id.ev_about));
	}

	/** From the menu, opens the languages and taps one; returns the screen recreated in that language. */
	private static Activity choose(Activity main, String language) {
		StartSupport.menu(main, R.id.ev_languages);
		Activity languages = StartSupport.next(main, 5000);
		ExpandableListView list = (ExpandableListView) languages.findViewById(R.id.languages_list);
		// The list's rows exist only after the group is expanded and a short idle lets them be
		// laid out.
		list.expandGroup(0);
		StartSupport.idle(200);
		// Child 0 is the group row, so children start at 1. The adapter position adds the first
		// visible position, and only rows already laid out are searched.
		for (int i = 1; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (language.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
				list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
				return StartSupport.next(languages, 5000);
			}
		}
		// Reached when no laid-out row has that name.
		throw new AssertionError(language + " not listed");
	}

	/** Returns to the home screen as the back key does: it resumes, and comes back in the new language. */
	private static Activity back(Activity main) {
		StartSupport.resume(main);
		return StartSupport.next(main, 5000);
	}

	/** The selected language, shown as the list's group. */
	private static String name(Activity languages) {
		ExpandableListView list = (ExpandableListView) languages.findViewById(R.id.languages_list);
		return text(list.getChildAt(0), R.id.name);
	}

	private static String text(Activity activity, int id) {
		// The lookup starts at the decor view, the root of the whole window, and not at the
		// content view.
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
