/*
 * Forwards each click to the radio view as the clicked LinearLayout.
 */
package com.zenredor.sirix.view;

import android.view.View;
import android.widget.LinearLayout;

class RadioLayoutClickListener implements View.OnClickListener {
  final FiveRadioButtonsView view;

  RadioLayoutClickListener(FiveRadioButtonsView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    // Throws ClassCastException if the clicked view is not a LinearLayout.
    view.radioLayoutSelected((LinearLayout) v);
  }
}
