package com.zenredor.sirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning loading indicator shown over charts and lists while their data is loading.
 */
public class ChartProgressBar extends ProgressBar {

  public ChartProgressBar(Context context) {
    this(context, null);
  }

  public ChartProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.progressBarStyle);
  }

  public ChartProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setIndeterminate(true);
  }
}
