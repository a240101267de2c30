/*
 * Draws up to three DotDrawables, assigned by other classes, in start, center, end order. The view
 * only paints them; which dot looks selected is decided by handing it one of the two paints.
 */
package com.zenredor.sirix.social.widgets.dotindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Three-dot indicator; a DotStateUpdater gives one dot the selected paint and the others the
 * unselected one.
 */
class DotIndicatorImpl extends View {

	DotDrawable mStartDot;
	DotDrawable mCenterDot;
	DotDrawable mEndDot;
	/**
	 * Both paints are created once and kept for the view's life; anti-aliasing smooths the dot
	 * edges.
	 */
	final Paint mSelectedDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint mUnselectedDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	DotIndicatorImpl(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A missing dot is skipped, as in the updaters.
		for (DotDrawable dot : new DotDrawable[] {mStartDot, mCenterDot, mEndDot}) {
			if (dot != null) dot.draw(canvas);
		}
	}
}
