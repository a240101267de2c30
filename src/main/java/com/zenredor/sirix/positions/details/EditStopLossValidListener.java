/*
 * Records whether the stop-loss input is valid on the edit fragment and refreshes the fragment's
 * execution text.
 */
package com.zenredor.sirix.positions.details;

import com.zenredor.sirix.view.CheckedListener;

class EditStopLossValidListener implements CheckedListener {
    final EditPositionDetailsFragment fragment;

    EditStopLossValidListener(EditPositionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStopLossToggled(boolean isChecked) {
        // Skipped until the execution-type view exists, so the flag keeps its previous value until
        // then.
        if (fragment.mExecutionType != null) {
            fragment.mIsStopLossValid = isChecked;
            fragment.setInstantExecutionText();
        }
    }

}
