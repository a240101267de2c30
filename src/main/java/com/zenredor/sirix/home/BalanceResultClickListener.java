/*
 * On a click, hands the bundle captured at construction back to the calling activity as an OK
 * result tagged with the balance event id, then closes the hosting activity.
 */
package com.zenredor.sirix.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hxfx.mobile.R;

import xdroid.eventbus.EventBus;

class BalanceResultClickListener implements View.OnClickListener {

    final HomeHorizontalFragment fragment;
    final Bundle args;

    BalanceResultClickListener(HomeHorizontalFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onClick(View v) {
        Intent result = EventBus.prepare(null, R.id.ev_balance, args);
        // setResult runs before finish so that the result is already set when the activity closes
        // and returns to its caller.
        fragment.getActivity().setResult(Activity.RESULT_OK, result);
        fragment.getActivity().finish();
    }

}
