/*
 * Gives the center dot the indicator's selected paint and the start and end dots the unselected
 * paint, skipping any null dot; paints are read fresh on each update.
 */
package com.zenredor.sirix.social.widgets.dotindicator;

class CenterSelectedUpdater implements DotStateUpdater {
	
	final DotIndicatorImpl indicator;
	
	CenterSelectedUpdater(DotIndicatorImpl indicator) {
		this.indicator = indicator;
	}
	
	@Override
	public void update() {
		if (indicator.mStartDot != null) indicator.mStartDot.setPaint(indicator.mUnselectedDotPaint);
		if (indicator.mCenterDot != null) indicator.mCenterDot.setPaint(indicator.mSelectedDotPaint);
		if (indicator.mEndDot != null) indicator.mEndDot.setPaint(indicator.mUnselectedDotPaint);
	}

}
