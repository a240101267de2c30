/*
 * Frame layout that catches any Throwable raised while dispatching key and touch events, drawing
 * or laying out its children. Each caught error restarts the app through UiHelper and shows an
 * unexpected-error toast instead of letting the error propagate.
 */
package com.zenredor.sirix.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.UiHelper;

public class NoThrowFrameLayout extends FrameLayout {

  private static final String LOG_TAG = NoThrowFrameLayout.class.getSimpleName();

  public NoThrowFrameLayout(Context context) {
    super(context);
  }

  public NoThrowFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoThrowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public NoThrowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Always returns true, so a failed key or touch dispatch reports the event as consumed.
   */
  private boolean handleException(Throwable e) {
    UiHelper.restartApp(getContext());
    UiHelper.showToastResource(R.string.unexpected_error_occurred);
    return true;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    try {
      return super.dispatchKeyEvent(event);
    } catch (Throwable e) {
      return handleException(e);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    try {
      return super.dispatchTouchEvent(ev);
    } catch (Throwable e) {
      return handleException(e);
    }
  }

  @Override
  public void draw(Canvas canvas) {
    try {
      super.draw(canvas);
    } catch (Throwable e) {
      // In draw and onLayout the result is ignored; the failed pass is abandoned after the restart
      // is requested.
      handleException(e);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    try {
      super.onLayout(changed, left, top, right, bottom);
    } catch (Throwable e) {
      handleException(e);
    }
  }
}
