/*
 * Records which item the picker will settle on, then scrolls the list by the given offset over 400
 * ms.
 */
package com.zenredor.sirix.view;

import android.view.View;

class TextPickerSnapRunnable implements Runnable {
  final TextPicker picker;
  final int offset;

  TextPickerSnapRunnable(TextPicker picker, int offset) {
    this.picker = picker;
    this.offset = offset;
  }

  @Override
  public void run() {
    View child = picker.listView.getChildAt(0);
    // Scroll position plus offset, divided by row height: height 60, first visible 3, top -40,
    // offset 20 gives (40 + 180 + 20) / 60 = 4.
    picker.currentSelection = (-child.getTop() + picker.listView
        .getFirstVisiblePosition() * child.getHeight() + offset)
        / child.getHeight();
    // The selection is set before this scroll starts, so it already names the target item.
    picker.listView.smoothScrollBy(offset, 400);
  }
}
