/*
 * Feeds a list of strings to the text picker as rows of equal height. Before any row exists, every
 * item is inflated and measured to find the tallest, and getView gives each new row's text view
 * that height. TextPickerScrollListener and TextPickerSnapRunnable treat that height as the unit
 * for snapping.
 */
package com.zenredor.sirix.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;

import java.util.List;

/**
 * Adapter for the text items shown inside the picker
 */
class TextPickerAdapter extends BaseAdapter {
  final TextPicker picker;
  private List<String> items;
  /**
   * Tallest measured item height in px; stays 0 for an empty list.
   */
  public int maxItemHeight;

  /**
   * The raw List is stored as List of String; a non-String element fails with ClassCastException
   * once read.
   */
  public TextPickerAdapter(TextPicker picker, List items) {
    this.picker = picker;
    this.items = items;
    measureItems();
  }

  /**
   * For items measuring 40, 52 and 48 px, maxItemHeight ends as 52.
   */
  private void measureItems() {
    for (String station : items) {
      View itemLayout = LayoutInflater.from(picker.getContext()).inflate(R.layout.text_picker_item_layout, null);
      TextView textPickerItemTV = (TextView) itemLayout.findViewById(R.id.textPickerItemTV);
      textPickerItemTV.setText(station);
      // Mode 0 is UNSPECIFIED, so each item takes its natural height with no parent limits.
      itemLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
      int height = itemLayout.getMeasuredHeight();
      if (height > maxItemHeight) {
        maxItemHeight = height;
      }
    }
  }

  public String getItemText(int position) {
    return this.items.get(position);
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.getItemText(position);
  }

  @Override
  public long getItemId(int position) {
    // Every item reports the same id, 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextPickerViewHolder item;
    // New rows get their holder and fixed height once; recycled rows reuse the holder stored in
    // their tag.
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater
          .from(picker.getContext());
      convertView = inflater.inflate(R.layout.text_picker_item_layout,
          parent, false);
      item = new TextPickerViewHolder(this);
      item.textView = (TextView) convertView
          .findViewById(R.id.textPickerItemTV);
      // Gives every row the same height so scroll offsets divide evenly into items.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          this.maxItemHeight);
      item.textView.setLayoutParams(params);
      convertView.setTag(item);
    } else {
      // Recycled rows keep the height set when they were created.
      item = (TextPickerViewHolder) convertView.getTag();
    }
    String text = items.get(position);
    item.textView.setText(text);
    return convertView;
  }
}
