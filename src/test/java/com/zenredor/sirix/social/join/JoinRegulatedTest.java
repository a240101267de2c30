/*
 * A Robolectric test of the regulated join on Live. Starting from the mode switch, it passes the
 * join screen, three questionnaire pages and a refused deposit, then reaches the summary and the
 * finished join. answer and tap click the first clickable TextView whose text matches exactly
 * under a question view. option clicks the n-th clickable child, for rows that have no text. next
 * asserts that the Next button is enabled before clicking it, so every page must be fully answered
 * before next is called.
 */
package com.zenredor.sirix.social.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.social.SocialSupport;
import com.zenredor.sirix.social.join.joinscreen.JoinActivity;
import com.zenredor.sirix.social.join.regulated.JoinRegulatedActivity;
import com.zenredor.sirix.social.join.regulated.JoinRegulatedSummaryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The regulated join with its suitability questionnaire and summary. */
@RunWith(RobolectricTestRunner.class)
public class JoinRegulatedTest {

	@After
	public void tearDown() {
		StartSupport.closeAll();
	}

	/** Taps the answer of a question view that reads text (a label, button or option). */
	private static void answer(Activity a, int question, String text) {
		// Fails at once, without waiting, when no clickable text matches, and otherwise idles 100
		// ms so the answer can apply.
		if (!tap(a.findViewById(question), text)) {
			throw new AssertionError("no answer " + text);
		}
		StartSupport.idle(100);
	}

	private static boolean tap(View v, String text) {
		// Only TextViews with a click listener count, so plain labels with the same text are
		// skipped. The first match depth-first wins, and performClick returns true when a listener
		// ran.
		if (v instanceof TextView && v.hasOnClickListeners() && text.contentEquals(((TextView) v).getText())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (tap(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps the n-th option row of a question view (rows without a text of their own). */
	private static void option(Activity a, int question, int n) {
		ViewGroup options = a.findViewById(question);
		int k = 0;
		for (int i = 0; i < options.getChildCount(); i++) {
			// k counts only clickable children and is compared before it is incremented. With n =
			// 2, the third clickable child is tapped, whatever non-clickable children lie between.
			if (options.getChildAt(i).hasOnClickListeners() && k++ == n) {
				options.getChildAt(i).performClick();
				StartSupport.idle(100);
				return;
			}
		}
		throw new AssertionError("no option " + n);
	}

	private static void next(Activity questionnaire) {
		View next = questionnaire.findViewById(R.id.next_button);
		// An enabled Next button shows that the page's answers are complete.
		assertTrue(next.isEnabled());
		next.performClick();
		StartSupport.idle(300);
	}

	@Test
	public void regulatedJoinAnswersTheQuestionnaire() throws Exception {
		StartSupport.server();
		// A real account of a regulated client: the server's profile says IsRegulated.
		Activity home = SocialSupport.loginLive("20031", "quiz123");
		SocialSupport.modeSwitch(home).performClick();
		Activity join = StartSupport.next(home, 10000);
		assertTrue(join instanceof JoinActivity);
		TextView nickname = join.findViewById(R.id.edit);
		// Waits for the suggested nickname, which reads Suggested: followed by two spaces and then
		// Trader.
		StartSupport.await(() -> nickname.getText().toString().startsWith("Suggested:  Trader"), 10000);
		assertTrue(nickname.isEnabled());
		nickname.requestFocus();
		nickname.setText("QuizMaster");
		// For this account the button reads Next, and it leads to the questionnaire activity
		// rather than a join.
		assertEquals("Next", ((TextView) join.findViewById(R.id.action_button)).getText().toString());
		join.findViewById(R.id.action_button).performClick();
		Activity quiz = StartSupport.next(join, 10000);
		assertTrue(quiz instanceof JoinRegulatedActivity);
		// Next starts disabled on the first page until its questions are answered.
		assertFalse(quiz.findViewById(R.id.next_button).isEnabled());

		quiz.findViewById(R.id.source_of_income_button).performClick();
		// The source-of-income button opens a Dialog. getLatestDialog returns the most recent one
		// shown, and its done view is then clicked without picking a source.
		Dialog sources = ShadowDialog.getLatestDialog();
		sources.findViewById(R.id.joinRegulatedSorceOfIncomeDoneTV).performClick();
		answer(quiz, R.id.annual_income_range_seek_bar, "50K");
		answer(quiz, R.id.liquid_assets_range_seek_bar, "250K");
		next(quiz);
		answer(quiz, R.id.linearSeekBar, "1 year");
		answer(quiz, R.id.threeButtonsTooltipView, "Advanced");
		answer(quiz, R.id.fiveButtonsMultiSelectionView, "Currencies");
		next(quiz);
		answer(quiz, R.id.tradingPurposeThreeButtons, "Additional constant income");
		answer(quiz, R.id.tradingStrategyThreeButtons, "Medium term");
		// Index 2 is the third clickable row, which the summary shows as 3/5.
		option(quiz, R.id.tradingPurposeFiveRadioButtonsView, 2);
		next(quiz);

		// More money to invest than the liquid assets chosen (100K - 250K) is refused.
		answer(quiz, R.id.money_invest_seek_bar, "1M+");
		next(quiz);
		// The latest dialog is now the deposit warning, and the assertion after it checks that no
		// activity was started.
		Dialog oops = ShadowDialog.getLatestDialog();
		assertTrue(oops.isShowing());
		assertTrue(SocialSupport.shows(oops.getWindow().getDecorView(), "Your deposit is high compared to your net worth."));
		assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
		// After the right button is clicked, the same page's money question is answered again,
		// this time with 50K.
		oops.findViewById(R.id.regulated_dialog_right_button).performClick();
		answer(quiz, R.id.money_invest_seek_bar, "50K");
		next(quiz);

		Activity summary = StartSupport.next(quiz, 10000);
		assertTrue(summary instanceof JoinRegulatedSummaryActivity);
		StartSupport.await(() -> summary.findViewById(R.id.done_button).isEnabled(), 10000);
		assertTrue(summary.findViewById(R.id.risk_level_view).isShown());
		// Every answer given must appear as shown text in the summary. The amounts show as ranges,
		// so 50K appears as 25K - 50K and 250K as 100K - 250K.
		for (String answer : new String[] {"1 year", "Advanced", "Currencies", "25K - 50K", "100K - 250K", "Additional constant income", "Medium term", "3/5"}) {
			assertTrue(answer, SocialSupport.shows(summary, answer));
		}
		summary.findViewById(R.id.done_button).performClick();
		// The summary's result goes to the questionnaire through StartSupport.result, and the
		// questionnaire must be finishing right after.
		StartSupport.result(summary, quiz);
		assertTrue(quiz.isFinishing());
		// The join itself went through with the typed nickname.
		StartSupport.await(() -> SocialSupport.navUser(home).equals("QuizMaster defaultavatar5"), 10000);
	}
}
