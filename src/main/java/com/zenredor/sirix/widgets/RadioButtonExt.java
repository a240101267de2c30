/*
 * Builds a radio button without its button graphic. It shows a required first line, upper-cased,
 * bold and enlarged, and an optional second line below it. The background is a state list: pressed
 * or checked shows a rectangle shaded by the shader factory from the solid and highlight colours,
 * and any other state shows one shaded from the solid colour alone. Without attributes, no text is
 * set and both colours stay 0.
 */
package com.zenredor.sirix.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * 
 * Supported attributes: - Text one: - Text two: - High lighted color - Solid
 * color
 *
 */
public class RadioButtonExt extends RadioButton {

	/**
	 * Size multiplier for the first line only; 1.2 makes it 20% larger.
	 */
	private static final float SCALE_PROPORTION = 1.2f;
	private int mHighlightColor;
	private int mBackgroundColor;

	public RadioButtonExt(Context context) {
		this(context, null);
	}

	public RadioButtonExt(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RadioButtonExt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private Drawable getGradientDrawable(int topLeftColor, int bottomRightColor) {
		final TabHighlightShaderFactory shaderFactory = new TabHighlightShaderFactory(this, topLeftColor,
				bottomRightColor);
		final PaintDrawable drawable = new PaintDrawable();
		drawable.setShape(new RectShape());
		drawable.setShaderFactory(shaderFactory);

		return drawable;
	}

	/**
	 * For setting spans.
	 * 
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {

		if (attrs != null) {
			// Parse attributes.
			final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.RadioButtonExt, 0, 0);
			try {
				// Text one.
				String text1 = ta.getString(StyleableRes.RadioButtonExt_textLineOne);
				// A missing first line throws NullPointerException, so construction fails.
				if (text1 == null)
					throw new NullPointerException("The 'textLineOne' must not be null");
				else
					text1 = text1.toUpperCase();

				// Text two
				String text2 = ta.getString(StyleableRes.RadioButtonExt_textLineTwo);
				// The newline puts line two below line one; if it is absent, only line one shows.
				if (text2 != null)
					text2 = "\n" + text2;
				else
					text2 = "";

				// Set spans.
				SpannableString span = new SpannableString(text1 + text2);
				// Spans cover only line one, so line two keeps the default style; for example, ON
				// over Off styles indices 0 and 1.
				span.setSpan(new StyleSpan(Typeface.BOLD), 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new RelativeSizeSpan(SCALE_PROPORTION), 0, text1.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// Set the span text to view.
				setText(span);

				// Set gravity and clickable.
				setGravity(Gravity.CENTER);
				setClickable(true);
				// Null removes the radio circle, leaving only text and background.
				setButtonDrawable(null);

				// High lighted color and solid color.
				mHighlightColor = ta.getColor(StyleableRes.RadioButtonExt_highlightedColor, 0);
				// Missing colours default to 0, which is fully transparent.
				mBackgroundColor = ta.getColor(StyleableRes.RadioButtonExt_solidColor, 0);

			} finally {
				// This also runs when the missing-text exception is thrown.
				ta.recycle();
			}
		}

		// Set state list drawable.
		setStateListDrawable(getGradientDrawable(mBackgroundColor, mHighlightColor),
				getGradientDrawable(mBackgroundColor, mBackgroundColor));

	}

	@SuppressWarnings("deprecation")
	private void setStateListDrawable(Drawable highlightDrawable, Drawable baseDrawable) {
		final StateListDrawable drawable = new StateListDrawable();
		// The first matching state wins, so the empty catch-all set must stay last.
		drawable.addState(new int[] { android.R.attr.state_pressed }, highlightDrawable);
		drawable.addState(new int[] { android.R.attr.state_checked }, highlightDrawable);
		drawable.addState(new int[] {}, baseDrawable);
		setBackground(drawable);
	}
}
