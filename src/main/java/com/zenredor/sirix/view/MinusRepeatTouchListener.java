/*
 * On each repeat tick of a held minus button, keeps the plus button's parent from intercepting
 * touches. It then lowers the owner's value through decDeltas with the idle time, and notifies the
 * stepper-touched listener if one is set.
 */
package com.zenredor.sirix.view;

import com.zenredor.sirix.utils.IncreaseStepRepeatTouchListener;

class MinusRepeatTouchListener extends IncreaseStepRepeatTouchListener {

    final BaseRateStepperView owner;

    MinusRepeatTouchListener(BaseRateStepperView owner) {
        this.owner = owner;
    }

    @Override
    public void onRepeat(int tapCount, int inactiveTime) {
        owner.mPlusButton.getParent().requestDisallowInterceptTouchEvent(true);
        owner.decDeltas(inactiveTime);

        if (owner.mOnStepperTouchedListener != null) {
            owner.mOnStepperTouchedListener.onAction();
        }
    }

}
