/*
 * Forwards every click on the view it is attached to straight to the activity's onFabClicked,
 * keeping no state of its own.
 */
package com.zenredor.sirix.home;

import android.view.View;

/**
 * A tap on the floating button opens the new order screen.
 */
class FabClickListener implements View.OnClickListener {

    final HomeActivity activity;

    FabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFabClicked();
    }

}
