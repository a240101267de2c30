/*
 * Routes touches on the pager area to the carousel fragment's view. When the current page fragment
 * claims the point through HitTestable, the touch is instead reported as unhandled.
 */
package com.zenredor.sirix.rates;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.zenredor.sirix.common.HitTestable;
import com.zenredor.sirix.widgets.ViewUtils2;

class RatesPagerTouchListener implements View.OnTouchListener {

    final RatesWithPagerFragment owner;

    RatesPagerTouchListener(RatesWithPagerFragment owner) {
        this.owner = owner;
    }

    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result;

        Fragment fragment = ViewUtils2.getCurrentPageFragment(owner.getFm(), owner.mViewPager);
        // False is returned both when the page claims the point and when there is no carousel
        // fragment or view yet; otherwise the carousel view's own dispatch result is returned.
        if (fragment instanceof HitTestable && ((HitTestable) fragment).hitTest(motionEvent.getX(), motionEvent.getY()))
            result = false;
        else if (owner.getCarouselFragment() == null || owner.getCarouselFragment().getView() == null)
            result = false;
        else
            result = owner.getCarouselFragment().getView().dispatchTouchEvent(motionEvent);

        return result;
    }
}
