/*
 * Records whether the take-profit input is valid on the edit fragment and refreshes the fragment's
 * execution text.
 */
package com.zenredor.sirix.positions.details;

import com.zenredor.sirix.view.CheckedListener;

class EditTakeProfitValidListener implements CheckedListener {
    final EditPositionDetailsFragment fragment;

    EditTakeProfitValidListener(EditPositionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStopLossToggled(boolean isChecked) {
        // Skipped until the execution-type view exists; note that this callback sets the
        // take-profit flag.
        if (fragment.mExecutionType != null) {
            fragment.mIsTakeProfitValid = isChecked;
            fragment.setInstantExecutionText();
        }
    }

}
