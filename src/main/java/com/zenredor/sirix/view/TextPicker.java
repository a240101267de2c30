/*
 * A scrollable picker that shows string-array values in a ListView three rows tall, with an
 * overlay view sized to match. The list is padded with an empty row at each end, so the first and
 * last real values can sit in the middle row. A scroll listener and a snap runnable each hold this
 * picker. currentSelection is the index of the chosen value, counted from zero over the real
 * values only.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StyleableAttrs;

import java.util.ArrayList;
import java.util.Arrays;

public class TextPicker extends RelativeLayout {
	ListView listView;
	int currentSelection;

	public TextPicker(Context context) {
		super(context);
		init(null);
	}

	public TextPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TextPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * Posting adds the snap to the list view's message queue, so it runs after pending layout and
	 * touch handling.
	 */
	final void animateScrollBy(int position) {
		listView.post(new TextPickerSnapRunnable(this, position));
	}

	/**
	 * Any failure, including a missing values attribute, is printed and caught. The result is then
	 * just the two empty padding rows.
	 */
	private ArrayList<String> getData(AttributeSet attrs){
		ArrayList<String> arrayToUse = new ArrayList<String>();
		arrayToUse.add("");
		if (attrs != null) {
			try {
				TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.TextPicker);
				int resId = typedArray.getResourceId(0, 0);
				if (resId == 0) {
					throw new IllegalStateException("Not found textPickerValues on the xml file");
				}
				String [] dataArray = getResources().getStringArray(resId);
				if (dataArray != null) {
					arrayToUse.addAll(Arrays.asList(dataArray));
				}
				typedArray.recycle();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		arrayToUse.add("");
		return arrayToUse;
	}

	private void init(AttributeSet attrs) {
		ArrayList<String> arrayToUse = getData(attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.text_picker_layout, this, true);
		listView = (ListView) findViewById(R.id.joinRegulatedSorceOfIncomeLV);
		// Doubling the platform scroll friction makes flings slow down and stop sooner.
		float d = ViewConfiguration.getScrollFriction() * 2;
		listView.setFriction(d);
		TextPickerAdapter adapter = new TextPickerAdapter(this, arrayToUse);
		listView.setAdapter(adapter);
		// The height is three times the tallest row, so three rows show. With 40 px rows, the list
		// and the overlay are each 120 px tall.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				adapter.maxItemHeight * 3);
		listView.setLayoutParams(layoutParams);
		View overlayView = findViewById(R.id.joinRegulatedSorceOfIncomeListOverlay);
		overlayView.setLayoutParams(layoutParams);
		listView.setOnScrollListener(new TextPickerScrollListener(this, adapter));
	}

	public int getSelectedIndex() {
		return currentSelection;
	}

	public String getSelectedText() {
		ListAdapter adapter = listView.getAdapter();
		TextPickerAdapter textPickerAdapter = (TextPickerAdapter) adapter;
		// Adds one to skip the leading empty row. Selection 0 returns the first real value, at
		// list position 1.
		return textPickerAdapter.getItemText(currentSelection + 1);
	}

	/**
	 * Negative rows are ignored.
	 */
	public void setSelectionPosition(int row) {
		// setSelection puts that list row first, so the value at row plus one sits in the middle
		// of the three visible rows.
		if (row >= 0) {
			currentSelection = row;
			listView.setSelection(row);
		}
	}
}
