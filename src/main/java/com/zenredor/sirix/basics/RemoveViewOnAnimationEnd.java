/*
 * Animator listener that detaches the view from its parent when the animation ends. This also
 * happens after a cancel, because Animator then calls onAnimationEnd too.
 */
package com.zenredor.sirix.basics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class RemoveViewOnAnimationEnd extends AnimatorListenerAdapter {
    final BaseActivity activity;
    final ViewGroup parent;
    final View view;

    RemoveViewOnAnimationEnd(BaseActivity baseActivity, ViewGroup viewGroup, View v) {
        activity = baseActivity;
        parent = viewGroup;
        view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        parent.removeView(view);
    }
}
