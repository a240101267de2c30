/*
 * A text view whose text is always drawn underlined.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderlinedTextView 
extends TextView {
	
	public UnderlinedTextView(Context context) {
		super(context);
		init();
	}

	public UnderlinedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UnderlinedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// ORing the flag in keeps paint flags already set, such as anti-aliasing.
		setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}
}
