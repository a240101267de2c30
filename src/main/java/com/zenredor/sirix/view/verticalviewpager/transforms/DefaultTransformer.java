/*
 * Makes pages slide vertically: X translation cancels horizontal paging, and Y moves one page
 * height per position.
 */
package com.zenredor.sirix.view.verticalviewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

	public void transformPage(View view, float position) {
		// Alpha is 1 - |position| within [-1, 1], else 0.
		view.setAlpha(0 <= position && position <= 1 ? 1 - position : position <= 0 && position >= -1 ? position + 1
				: 0);
		view.setTranslationX(view.getWidth() * -position);
		view.setTranslationY(view.getHeight() * position);
	}
}
