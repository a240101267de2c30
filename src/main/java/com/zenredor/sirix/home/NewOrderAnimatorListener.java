/*
 * Drives the floating action button into the new-order screen. When the animation starts, the FAB
 * shadow is removed. When it ends, the new-order screen opens with a fade, unless trading is
 * locked; in that case the FAB is restored instead. Cancel and repeat events are ignored.
 */
package com.zenredor.sirix.home;

import android.animation.Animator;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.ServiceLocator;

class NewOrderAnimatorListener implements Animator.AnimatorListener {

    final HomeActivity activity;
    /**
     * Passed to the tracking call, so the recorded event tells trade orders apart from other
     * orders.
     */
    final boolean isTradeOrder;

    NewOrderAnimatorListener(HomeActivity activity, boolean isTradeOrder) {
        this.activity = activity;
        this.isTradeOrder = isTradeOrder;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The lock is read when the animation ends, not when it starts, so a lock that appears
        // mid-animation still stops the screen from opening.
        if (ServiceLocator.getTradeabilityProvider().isTradingLocked()) {
            activity.restoreFab();
        } else {
            activity.trackNewOrderScreenEvent(isTradeOrder);
            activity.startNewOrderScreen();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.stay);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.mFab.setShadow(false);
        // The separate shadow view may be absent, so it is null-checked, while mFab is used
        // directly.
        if (activity.mFabShadow != null) {
            activity.mFabShadow.setVisibility(View.GONE);
        }
    }

}
