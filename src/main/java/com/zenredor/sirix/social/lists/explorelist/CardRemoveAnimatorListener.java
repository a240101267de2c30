package com.zenredor.sirix.social.lists.explorelist;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Per-frame update for a card remove. The animated factor runs from 1 to 0, the scale is factor
 * raised to the animator's zoom coefficient, and the top moves from startValue toward endValue.
 */
class CardRemoveAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final TraderCardAnimator animator;
    final View view;
    final float startValue;
    final float endValue;

    CardRemoveAnimatorListener(TraderCardAnimator animator, View view, float startValue, float endValue) {
        this.animator = animator;
        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    // Shrinks the card while moving it from its position toward the bottom of the screen
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float factor = (Float) animation.getAnimatedValue();
        // The coefficient is read from the animator on every frame. With 2, a factor of 0.5 gives
        // a scale of 0.25 while the card has moved only halfway.
        view.setScaleX(Double.valueOf(Math.pow(factor, animator.mZoomInCoefficient)).floatValue());
        view.setScaleY(Double.valueOf(Math.pow(factor, animator.mZoomInCoefficient)).floatValue());
        // At factor 1 this gives startValue and at 0 it gives endValue. Offsetting by the
        // difference from the current top makes each frame place the card absolutely, not step by
        // step.
        float newvalue = startValue + (endValue - startValue) * (1 - factor);
        ViewCompat.offsetTopAndBottom(view, (int) newvalue - view.getTop());
        // The finish is reported only on the frame where the factor is exactly 0, which is the
        // animator's final frame.
        if (Float.compare(0, factor) == 0 && animator.mCardAnimationListener != null) {
            animator.mCardAnimationListener.onRemoveFinished(view);
        }
    }
}
