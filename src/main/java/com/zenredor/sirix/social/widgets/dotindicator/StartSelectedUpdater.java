/*
 * Gives the start dot the indicator's selected paint and the center and end dots the unselected
 * paint, skipping any null dot on each update.
 */
package com.zenredor.sirix.social.widgets.dotindicator;

class StartSelectedUpdater implements DotStateUpdater {

	final DotIndicatorImpl indicator;
	

	StartSelectedUpdater(DotIndicatorImpl indicator) {
		this.indicator = indicator;
	}

	@Override
	public void update() {
		if (indicator.mStartDot != null)
			indicator.mStartDot.setPaint(indicator.mSelectedDotPaint);
		if (indicator.mCenterDot != null)
			indicator.mCenterDot.setPaint(indicator.mUnselectedDotPaint);
		if (indicator.mEndDot != null)
			indicator.mEndDot.setPaint(indicator.mUnselectedDotPaint);
	}
}
