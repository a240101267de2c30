/*
 * Animator listener that sets the view to GONE when its animation ends, which also happens after a
 * cancel. A fade-out then leaves the view out of layout rather than just transparent.
 */
package com.zenredor.sirix.basics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewOnAnimationEnd extends AnimatorListenerAdapter {
    final BaseActivity activity;
    final View view;

    HideViewOnAnimationEnd(BaseActivity baseActivity, View v) {
        activity = baseActivity;
        view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
    }
}
