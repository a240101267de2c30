/*
 * Autocomplete text field that signals errors through a custom drawable state rather than an error
 * message. setError only records whether an error is present and refreshes the drawable state, and
 * onCreateDrawableState then adds state_error. Every constructor attaches a LoginEditTextWatcher
 * through init.
 */
package com.zenredor.sirix.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.hxfx.mobile.R;

public class LoginEditText extends AutoCompleteTextView {

  private static final int[] STATE_ERROR = {R.attr.state_error};

  private boolean mIsError = false;

  public LoginEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public LoginEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LoginEditText(Context context) {
    this(context, null, 0);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    addTextChangedListener(new LoginEditTextWatcher(this));
  }

  public boolean isError() {
    return mIsError;
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    // One extra slot is reserved for the error state merged below.
    int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (mIsError) {
      mergeDrawableStates(drawableState, STATE_ERROR);
    }
    return drawableState;
  }

  @Override
  public void setError(CharSequence error) {
    // Neither setError override calls super, so no message or icon is shown; any non-null error,
    // even an empty one, sets the flag, and null clears it.
    mIsError = error != null;
    refreshDrawableState();
  }

  @Override
  public void setError(CharSequence error, Drawable icon) {
    mIsError = error != null;
    refreshDrawableState();
  }
}
