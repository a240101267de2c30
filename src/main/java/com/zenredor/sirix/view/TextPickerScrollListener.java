/*
 * Snaps the picker to the nearest whole item once scrolling stops. The first visible row's top is
 * a 0 or negative offset, and the half-height threshold decides whether to scroll back to that row
 * or forward to the next.
 */
package com.zenredor.sirix.view;

import android.view.View;
import android.widget.AbsListView;

class TextPickerScrollListener implements AbsListView.OnScrollListener {
  final TextPicker picker;
  final TextPickerAdapter adapter;

  TextPickerScrollListener(TextPicker picker, TextPickerAdapter adapter) {
    this.picker = picker;
    this.adapter = adapter;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    switch (scrollState) {
      case SCROLL_STATE_IDLE:
        // Only the top row's offset matters, since every row is maxItemHeight tall.
        View v = picker.listView.getChildAt(0);
        int y = v.getTop();
        // With a height of 60: top -20 gives 20 < 30, scroll by -20; top -40 gives 40 >= 30,
        // scroll by 20, aligning the next row.
        if (-y < adapter.maxItemHeight / 2) {
          // Close enough to a full unit; wind back.
          picker.animateScrollBy(y);
        } else {
          // Fast forward to the next unit.
          picker.animateScrollBy(y + adapter.maxItemHeight);
        }
        break;
      // Fling and touch scrolling need no action; the snap waits for the idle state.
      case SCROLL_STATE_FLING:
      case SCROLL_STATE_TOUCH_SCROLL:
        break;
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
                       int visibleItemCount, int totalItemCount) {
  }
}
