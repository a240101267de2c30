/*
 * Forwards each click to the tooltip view's buttonSelected with the clicked view.
 */
package com.zenredor.sirix.view;

import android.view.View;

class ThreeButtonsSelectListener implements View.OnClickListener {
  final ThreeButtonsToolTipView view;
  ThreeButtonsSelectListener(ThreeButtonsToolTipView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.buttonSelected(v);
  }
}
