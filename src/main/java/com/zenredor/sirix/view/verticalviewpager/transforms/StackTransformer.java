/*
 * Cancels horizontal paging; only pages at negative positions slide vertically, and the others
 * stay in place.
 */
package com.zenredor.sirix.view.verticalviewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class StackTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		page.setTranslationX(page.getWidth() * -position);
		// For example, position -0.5 on a 400-pixel page gives -200.
		page.setTranslationY(position < 0 ? page.getHeight() * position : 0);

		// TODO: Add position animation
	}
}
