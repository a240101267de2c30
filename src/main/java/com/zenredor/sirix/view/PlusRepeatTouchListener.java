/*
 * On each repeat tick of a held plus button, keeps the plus button's parent from intercepting
 * touches. It then raises the owner's value through incDeltas with the idle time, and notifies the
 * stepper-touched listener if one is set.
 */
package com.zenredor.sirix.view;

import com.zenredor.sirix.utils.IncreaseStepRepeatTouchListener;

class PlusRepeatTouchListener extends IncreaseStepRepeatTouchListener {

    final BaseRateStepperView owner;

    PlusRepeatTouchListener(BaseRateStepperView owner) {
        this.owner = owner;
    }

    @Override
    public void onRepeat(int tapCount, int inactiveTime) {
        owner.mPlusButton.getParent().requestDisallowInterceptTouchEvent(true);
        owner.incDeltas(inactiveTime);

        if (owner.mOnStepperTouchedListener != null) {
            owner.mOnStepperTouchedListener.onAction();
        }
    }

}
