/*
 * Drives one card's body scroll during a change animation. Each frame scrolls the body to the
 * animated offset and asks the card to lay out again. When the value equals the target and
 * notifyOnEnd is set, the animator's listener is told the change finished; the last ValueAnimator
 * frame reaches the end value.
 */
package com.zenredor.sirix.social.lists.explorelist;

import android.animation.ValueAnimator;

import com.zenredor.sirix.social.cardview.cardviews.SocialCard;

class CardChangeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final TraderCardAnimator animator;
    final SocialCard card;
    final int targetValue;
    final boolean notifyOnEnd;

    CardChangeAnimatorListener(TraderCardAnimator animator, SocialCard card, int targetValue, boolean notifyOnEnd) {
        this.animator = animator;
        this.card = card;
        this.targetValue = targetValue;
        this.notifyOnEnd = notifyOnEnd;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int newValue = (Integer) animation.getAnimatedValue();
        card.getBody().scrollTo(newValue);
        card.getRootView().requestLayout();
        if (newValue == targetValue && animator.mCardAnimationListener != null && notifyOnEnd) {
            animator.mCardAnimationListener.onChangeFinished(card.getRootView());
        }
    }
}
