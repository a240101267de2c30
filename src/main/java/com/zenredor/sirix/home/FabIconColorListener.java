/*
 * Copies each animated colour value into the text colour of the home activity's FAB icon, once per
 * animation frame.
 */
package com.zenredor.sirix.home;

import android.animation.ValueAnimator;

class FabIconColorListener implements ValueAnimator.AnimatorUpdateListener {

    final HomeActivity activity;

    FabIconColorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Integer values; any other value type throws
        // ClassCastException here.
        int color = (Integer) animation.getAnimatedValue();
        activity.mFabIcon.setTextColor(color);
    }


}
