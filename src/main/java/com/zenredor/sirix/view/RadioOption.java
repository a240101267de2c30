/*
 * Pairs a radio option's label with its index and owning view; label and index stay writable.
 */
package com.zenredor.sirix.view;

import android.widget.TextView;

public class RadioOption {
  final FiveRadioButtonsView owner;
  public TextView label;
  public int index;

  public RadioOption(FiveRadioButtonsView owner, TextView label, int index) {
    this.owner = owner;
    this.label = label;
    this.index = index;
  }
}
