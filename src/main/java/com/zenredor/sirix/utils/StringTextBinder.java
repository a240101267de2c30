/*
 * Binds String data into the android.R.id.text1 TextView of an adapter row; rows without that view
 * are left unchanged.
 */
package com.zenredor.sirix.utils;

import android.view.View;
import android.widget.TextView;

import xdroid.adapter.ViewBinder;

public class StringTextBinder implements ViewBinder {

	public void bindText(int position, View view, String data) {
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		if (textView != null) {
			textView.setText(data);
		}
	}

	@Override
	public void onNewView(int position, View view) {
		// do nothing
	}

	@Override
	public void onNewData(int position, View view, Object data) {
		// Data must be a String or null; any other type throws ClassCastException.
		bindText(position, view, (String) data);
	}

}
