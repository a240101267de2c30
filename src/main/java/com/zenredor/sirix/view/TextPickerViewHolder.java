/*
 * Row holder storing the text view found once when a picker row is created.
 */
package com.zenredor.sirix.view;

import android.widget.TextView;

class TextPickerViewHolder {
  final TextPickerAdapter adapter;
  TextView textView;

  TextPickerViewHolder(TextPickerAdapter adapter) {
    this.adapter = adapter;
  }
}
