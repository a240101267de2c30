/*
 * Turns a radio-group selection into a period and passes it to the closed positions fragment.
 */
package com.zenredor.sirix.positions.brief;

import android.widget.RadioGroup;

import com.zenredor.sirix.utils.UiHelper;

class PeriodCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ClosedPositionsFragment fragment;

    PeriodCheckedChangeListener(ClosedPositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changes made while the fragment is not visible are ignored, so the fragment gets no
        // period update when it is off-screen.
        if (fragment.mIsVisible) {
            fragment.onPeriodChanged(UiHelper.periodFromResId(checkedId));
        }
    }
}
