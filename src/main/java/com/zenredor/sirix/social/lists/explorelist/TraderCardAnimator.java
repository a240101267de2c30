/*
 * RecyclerView item animator for trader cards that animates only changes and removes, each with
 * its own ValueAnimator. A change scrolls the old card's body out and the new card's body in. A
 * remove shrinks the card while sliding it toward the screen's bottom edge. Progress and
 * completion reach an optional CardAnimationListener through the per-frame listeners, which read
 * this animator's fields directly. Removes animate only after setRemoveAvailable(true).
 */
package com.zenredor.sirix.social.lists.explorelist;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.social.cardview.cardviews.SocialCard;

import xdroid.core.Global;

public class TraderCardAnimator extends SimpleItemAnimator {

    /**
     * In milliseconds; also the initial remove duration.
     */
    public static final int DEFAULT_REMOVE_DURATION = 2000;
    /**
     * Exponent for the remove scale. Values above 1 make the card shrink faster than it moves.
     */
    int mZoomInCoefficient = 2;
    /**
     * Read directly by both per-frame listeners. While null, no callbacks are sent.
     */
    CardAnimationListener mCardAnimationListener;
    private long mChangeDuration = 250;
    private long mRemoveDuration = DEFAULT_REMOVE_DURATION;
    private long mMoveAnimationDuration = 500;
    /**
     * False until setRemoveAvailable(true). While false, animateRemove returns false without
     * starting anything.
     */
    private boolean mIsRemoveAvailable;

    // Scrolls the old card's body out and the new card's body in, direction depending on the old card's type
    private void animateChange(SocialCard oldCard, SocialCard newCard) {
        // For an INFO card, the old card is first moved to the new card's y. It then scrolls down
        // by its scroll area height while the new card comes in from above. For other types, the
        // new card comes from below and the old one leaves upward. Only the old card's animation
        // reports the change end.
        if (oldCard.getViewType() == CardViewType.INFO) {
            putOldHolderItemViewOnThePlaceWhereNewOneShouldBeAfterScrolling(oldCard, newCard);
            scrollView(oldCard, 0, oldCard.getBody().getScrollAreaHeight(), true);
            scrollView(newCard, -oldCard.getBody().getScrollAreaHeight(), 0, false);
        } else {
            scrollView(newCard, newCard.getBody().getScrollAreaHeight(), 0, false);
            scrollView(oldCard, 0, -newCard.getBody().getScrollAreaHeight(), true);
        }
        // Header and buttons are not part of the body scroll, so they are hidden on the outgoing
        // card right away.
        hideViewsThatAreNotScrolled(oldCard);
    }

    private void hideViewsThatAreNotScrolled(SocialCard oldCard) {
        oldCard.hideCardHeader();
        oldCard.hideAllButtons();
    }

    private void putOldHolderItemViewOnThePlaceWhereNewOneShouldBeAfterScrolling(SocialCard oldCard, SocialCard newCard) {
        // ViewCompat.getY includes translation, so the old view lands where the new one is
        // actually drawn.
        int y = (int) ViewCompat.getY(newCard.getRootView());
        oldCard.getRootView().setY(y);
        oldCard.getRootView().requestLayout();
    }

    private void scrollView(SocialCard card, int offsetFrom, int offsetTo, boolean stopAnimationAfterProcessing) {
        // Animates integer scroll offsets over mChangeDuration. The target is passed along so the
        // listener can recognise the last frame.
        ValueAnimator va = ValueAnimator.ofInt(offsetFrom, offsetTo);
        va.setDuration(mChangeDuration);
        va.addUpdateListener(new CardChangeAnimatorListener(this, card, offsetTo, stopAnimationAfterProcessing));
        va.start();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Assumes every holder this animator sees is a SocialCard. The positions are ignored
        // because the effect is a body scroll.
        animateChange((SocialCard) oldHolder, (SocialCard) newHolder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (!mIsRemoveAvailable) {
            return false;
        }
        View view = holder.itemView;
        // The start y includes translation. The end is the display height in pixels, so the card
        // slides down to the screen's bottom edge.
        float oldValue = ViewCompat.getY(view);
        float newCoeff = Global.getContext().getResources().getDisplayMetrics().heightPixels;
        if (mCardAnimationListener != null) {
            // Notified before the animator starts, so the listener sees the view at full size and
            // in its original place.
            mCardAnimationListener.onRemoveStarted(view);
        }

        // The factor runs from 1 to 0; CardRemoveAnimatorListener maps it to scale and position.
        ValueAnimator va = ValueAnimator.ofFloat(1, 0);
        va.setDuration(mRemoveDuration);
        va.addUpdateListener(new CardRemoveAnimatorListener(this, view, oldValue, newCoeff));
        va.start();
        return true;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {

    }

    @Override
    public void endAnimations() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void runPendingAnimations() {

    }

    public void setCardAnimationListener(CardAnimationListener cardAnimationListener) {
        mCardAnimationListener = cardAnimationListener;
    }

    @Override
    public void setChangeDuration(long changeDuration) {
        // Overrides the base setter so that scrollView uses this value; the default is 250 ms.
        mChangeDuration = changeDuration;
    }

    public void setRemoveAvailable(boolean removeAvailable) {
        mIsRemoveAvailable = removeAvailable;
    }

    @Override
    public void setRemoveDuration(long removeDuration) {
        // Used by animateRemove; the default is DEFAULT_REMOVE_DURATION.
        mRemoveDuration = removeDuration;
    }

    public void setZoomInCoefficient(int zoomInCoefficient) {
        // Also affects any remove already running, since the listener reads this field on each
        // frame.
        mZoomInCoefficient = zoomInCoefficient;
    }
}
