/*
 * Applies user drags of the seek bar to the owner's amount via updateAmountByProgress. It then
 * calls the behaviour listener's onDecreaseRequested if one is set; the start and end of tracking
 * are ignored.
 */
package com.zenredor.sirix.view;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final BaseAmountSeekBarWidget owner;

    SeekBarChangeListener(BaseAmountSeekBarWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made from code are skipped, so only user movement updates the amount.
        if (fromUser) {
            owner.updateAmountByProgress(progress);

            if (owner.mBehaviourListener != null) {
                owner.mBehaviourListener.onDecreaseRequested();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
