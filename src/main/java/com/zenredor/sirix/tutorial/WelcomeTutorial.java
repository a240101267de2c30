/*
 * Shows the welcome card in its own layout, anchored on the home logo. The body names the live or
 * demo account type and the account number, with the number coloured and bold. A second line and a
 * "let's start" button follow. Dismissing the card also hides the home logo.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

public class WelcomeTutorial extends BaseTutorial {
	private final boolean live;
	private final String accountNumber;
	private Context context;

	public WelcomeTutorial(Activity a, boolean live, String accountNumber) {
		super(a);
		this.live = live;
		this.accountNumber = accountNumber;
		context = a;
	}

	/**
	 * Returns text1 unchanged when text is absent; otherwise it applies brand colour and bold over
	 * text's length, starting where accountNumber occurs. fillViews passes accountNumber as text.
	 * For example, "Your account number is 12345" with "12345" gives start 22 and spans 22 to 27.
	 */
	private CharSequence highlightText(String text1, String text) {
		if (!text1.contains(text)) {
			return text1;
		}

		SpannableStringBuilder builder = new SpannableStringBuilder(text1);
		ForegroundColorSpan fgSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.brand_color_dark));
		StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
		int start = text1.indexOf(accountNumber);
		builder.setSpan(fgSpan, start, start + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(styleSpan, start, start + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		return builder;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.v_tutorial_hello;
	}

	@Override
	protected void fillViews(TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.home_logo);

		views.header.setText(R.string.welcome_aboard);

		String type = (live) ? context.getResources().getString(R.string.live) : context.getResources().getString(R.string
				.demo);

		String text = context.getString(R.string.you_now_have_account_your_account_number_is, type, accountNumber);

		views.text.setText(highlightText(text, accountNumber));
		views.newlineText.setVisibility(View.VISIBLE);
		views.newlineText.setText(R.string.lets_take_a_quick_look_at_some_of_the_main_features_to_get_you_start_trading);
		views.nextButton.setText(R.string.lets_start);

		markRunning();
	}

	@Override
	public void dismiss() {
		View logo = getActivity().findViewById(R.id.home_logo);
		if (logo != null) {
			// The logo is hidden before the base teardown whether the step was completed or
			// skipped, because both paths go through dismiss().
			logo.setVisibility(View.GONE);
		}
		super.dismiss();
	}
}
