/*
 * Adds lookups for the at-price stepper and the expiry time view to the order tool row.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.view.ViewGroup;

import com.hxfx.mobile.R;

class PendingOrderEditorView extends OrderToolRowView {
  PendingOrderEditorView(Context context, int layoutResourceId, ViewGroup container) {
    super(context, layoutResourceId, container);
  }

  public RateStepperView getAtPriceView() {
    // Searched on every call under the same root as the inherited getters.
    return (RateStepperView) this.getRoot().findViewById(R.id.at_price);
  }

  public ExpiryTimeView getExpiryTimeView() {
    return (ExpiryTimeView) this.getRoot().findViewById(R.id.expiry_time_view);
  }
}
