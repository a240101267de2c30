package com.zenredor.sirix.view.verticalviewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.9f;

	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		float alpha = 0;
		if (0 <= position && position <= 1) {
			// Fade the page out
			alpha = 1 - position;
		} else if (-1 < position && position < 0) {
			// Special transformation bits for sliding the page in from left
			// Scale the page down (between MIN_SCALE and 1)
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			// Margins of the shrunken page; at a scale of 0.9 with height 1000, the vertical
			// margin is 50.
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			// This is always true inside this branch, so the else branch never runs.
			if (position < 0) {
				view.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}

			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
			// Fade the page in
			alpha = 1 + position;
		}

		view.setAlpha(alpha);

		// Move it vertically
		view.setTranslationX(view.getWidth() * -position);
		view.setTranslationY(view.getHeight() * position);
	}
}
