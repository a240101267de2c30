/*
 * Forwards each click to the multi-selection view as the clicked Button.
 */
package com.zenredor.sirix.view;

import android.view.View;
import android.widget.Button;

class FiveButtonsClickListener implements View.OnClickListener {
  final FiveButtonsMultiSelectionView view;

  FiveButtonsClickListener(FiveButtonsMultiSelectionView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    // A click from a view that is not a Button throws ClassCastException here.
    Button button = (Button) v;
    view.buttonClicked(button);
  }
}
