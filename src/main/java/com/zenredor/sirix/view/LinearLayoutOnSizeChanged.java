/*
 * LinearLayout that forwards each size change to an optional BoundsListener after the base class
 * has handled it.
 */
package com.zenredor.sirix.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutOnSizeChanged extends LinearLayout {

  private BoundsListener mOnSizeChangedListener;

  public LinearLayoutOnSizeChanged(Context context) {
    super(context);
  }

  public LinearLayoutOnSizeChanged(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LinearLayoutOnSizeChanged(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LinearLayoutOnSizeChanged(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Passes the new and old sizes unchanged; with no listener set, only the base class handles
    // the change.
    if (mOnSizeChangedListener != null) mOnSizeChangedListener.onBoundsChanged(w, h, oldw, oldh);
  }

  /**
   * Replaces any earlier listener; passing null stops notifications.
   */
  public void setOnSizeChangedListener(BoundsListener listener) {
    mOnSizeChangedListener = listener;
  }
}
