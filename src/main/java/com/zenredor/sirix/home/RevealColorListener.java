/*
 * Applies each animated colour to both the reveal view's background and the FAB, keeping the two
 * the same colour for the whole animation.
 */
package com.zenredor.sirix.home;

import android.animation.ValueAnimator;

class RevealColorListener implements ValueAnimator.AnimatorUpdateListener {

    final HomeActivity activity;

    RevealColorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (Integer) animation.getAnimatedValue();
        activity.mReveal.setBackgroundColor(color);
        activity.mFab.setColor(color);
    }

}
