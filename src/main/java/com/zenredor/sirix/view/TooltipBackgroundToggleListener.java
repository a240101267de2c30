/*
 * Each click flips the tooltip view's background through toggleTooltipBackground.
 */
package com.zenredor.sirix.view;

import android.view.View;

class TooltipBackgroundToggleListener implements View.OnClickListener {
  final ThreeButtonsToolTipView view;

  TooltipBackgroundToggleListener(ThreeButtonsToolTipView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.toggleTooltipBackground();
  }
}
