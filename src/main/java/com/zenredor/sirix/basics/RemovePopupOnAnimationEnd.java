/*
 * Removes a faded-out popup from CtaPopupManager's container when its hide animation ends. The
 * start, cancel and repeat callbacks do nothing.
 */
package com.zenredor.sirix.basics;

import android.animation.Animator;
import android.view.View;

class RemovePopupOnAnimationEnd implements Animator.AnimatorListener {

    final CtaPopupManager popupManager;
    final View childView;

    RemovePopupOnAnimationEnd(CtaPopupManager ctaPopupManager, View view) {
        popupManager = ctaPopupManager;
        childView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The guard skips removal if the container was already emptied during the fade, for
        // example by dismissPopup. removeView targets only this child, so a newer popup stays.
        if (popupManager.popupContainer.getChildCount() > 0) {
            popupManager.popupContainer.removeView(childView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {


    }

    @Override
    public void onAnimationRepeat(Animator animation) {


    }
}
