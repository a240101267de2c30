/*
 * Gallery of text items that shrinks and recolours entries not matching the selected string, and
 * can jump many items at once. A jump (scrollLeft or scrollRight) sets a direction flag and a
 * target position. It then flings at a speed derived from the screen size and may post a selection
 * near the target. handelStopScrolling clears the flag and stops the fling once a reported
 * position reaches or passes that target. setAdapter must run before a jump, since it fixes the
 * item count and jump size both scroll methods use.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zenredor.sirix.StyleableAttrs;
import com.zenredor.sirix.view.ecogallery.EcoGallery;
import com.zenredor.sirix.view.ecogallery.GalleryScrollListener;

/**
 * <p> Class Horizontal chooser for a horizontal view scroller.
 * It positions text vertical, animates the text becoming larger/smaller,
 * and chooses how to automatically jump using a continuous scroller. </p>
 */
public class HorizontalChooser extends EcoGallery {

  /**
   * Multiplier applied to the shorter screen side to get the fling speed kept in mVelocity.
   */
  private static final int VELOCITY_FACTOR = 9;
  /**
   * Divisor of the item count that gives the jump size; for example 100 items give a jump of 5.
   */
  private static final int STEP_TO_JUMP = 20;
  /**
   * Items covered per jump, set in setAdapter; 1 or less (under 40 items) makes both scroll
   * methods move one item through a D-pad key instead.
   */
  private int mStep;
  /**
   * Target of the jump in progress, clamped by the scroll method that set it.
   */
  private int mPositionToScroll;
  private int mCount;
  /**
   * Direction flags of a jump in progress; the scroll methods set at most one, and
   * handelStopScrolling clears it when the target is reached.
   */
  private boolean mIsDecreasedJump;
  private boolean mIsIncreasedJump;
  /**
   * Fling speed, passed negated for leftward jumps.
   */
  private int mVelocity;
  private int mUnselectedColor;
  private int mSelectedColor;
  private float mUnselectedScale;
  /**
   * Text compared with each child's text to choose its colour and scale; while null, neither is
   * changed.
   */
  private String mStringOfSelectedItem;

  /**
   * Instantiates a new Horizontal chooser.
   *
   * @param context the context
   * @param attrs the attrs
   */
  public HorizontalChooser(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context, attrs);
  }

  /**
   * Instantiates a new Horizontal chooser.
   *
   * @param context  the context
   * @param attrs    the attrs
   * @param defStyle the def style
   */
  public HorizontalChooser(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    init(context, attrs);
  }

  /**
   * Handle stop scrolling.
   *
   * @param position the position
   */
  final void handelStopScrolling(int position) {
    // Reaching or overshooting the target ends a rightward jump; the flag is cleared first so
    // later position reports in the same fling are ignored.
    if (mIsIncreasedJump && position >= mPositionToScroll) {
      mIsIncreasedJump = false;
      stopFling(position == mCount);
    } else if (mIsDecreasedJump && position <= mPositionToScroll) {
      mIsDecreasedJump = false;
      stopFling(position == 0);
    }
  }

  private void init(Context context, AttributeSet attrs) {
    // Turns on callbacks during a fling, so positions passed mid-fling are reported while a jump
    // is running.
    setCallbackDuringFling(true);
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs,
              StyleableAttrs.HorizontalChooser, 0, 0);
      try {
        // Reads indices 1 to 3 of the styleable array; without attrs these fields keep 0, so a
        // zero scale leaves every scale proportion at 1.
        mUnselectedScale = a.getFloat(1, 0.7f);
        mSelectedColor = a.getColor(2, Color.WHITE);
        mUnselectedColor = a.getColor(3, Color.WHITE);
      } finally {
        a.recycle();
      }
    }

    initVelocity();
  }

  private void initVelocity() {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    int height = metrics.heightPixels;
    int width = metrics.widthPixels;
    // For a 1080 by 1920 screen this is 1080 * 9 = 9720.
    mVelocity = Math.round(Math.min(width, height) * VELOCITY_FACTOR);
  }

  private void manageTextViewColor(TextView textView) {
    // Children are coloured only once a selected string is set; text equal to it gets the selected
    // colour, all other text the unselected colour.
    if (mStringOfSelectedItem != null) {
      String textViewText = textView.getText().toString();
      if (textViewText.equals(mStringOfSelectedItem)) {
        textView.setTextColor(mSelectedColor);
      } else {
        textView.setTextColor(mUnselectedColor);
      }
    }
  }

  @Override
  protected boolean getChildStaticTransformation(View child, Transformation t) {

    // Returning true makes the framework apply t to the child.
    super.getChildStaticTransformation(child, t);
    // Children without a text1 view keep their colour.
    TextView textView = (TextView) child.findViewById(android.R.id.text1);
    if (textView != null) {
      manageTextViewColor(textView);
    }

    return true;
  }

  @Override
  protected float getTranslateY(View viewToTransform) {
    // Vertical translation is half the child's own height.
    return viewToTransform.getHeight() / 2.0F;
  }

  @Override
  protected void scale(View viewToScale, Transformation t) {
    // Assumes each child is itself a TextView; any other view fails this cast.
    TextView adjust = (TextView) viewToScale;
    float proportion = Math.abs(getEffectsAmount(viewToScale));
    // Example: an effect amount of 0.5 with the default scale 0.7 gives 1 - 0.35 = 0.65.
    proportion = 1 - proportion * mUnselectedScale;

    if (mStringOfSelectedItem != null) {
      String text = adjust.getText().toString();
      if (!text.equals(mStringOfSelectedItem)) {
        // Non-selected items never shrink below mUnselectedScale, so 0.65 becomes 0.7; the
        // selected item keeps the computed value.
        proportion = Math.max(mUnselectedScale, proportion);
      }
      // No scale is applied while no selected string is set.
      t.getMatrix().postScale(proportion, proportion);
    }
  }

  /**
   * Scroll left.
   */
  public void scrollLeft() {
    // Small lists step one item with a D-pad key instead of flinging.
    if (mStep <= 1) {
      onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
    } else {
      mIsIncreasedJump = false;
      mIsDecreasedJump = true;
      final int DECELETATION_ZONE = 10;
      // Any running fling is stopped before the new target is set.
      stopFling(false);
      int currentPosition = getSelectedItemPosition();
      mPositionToScroll = currentPosition - mStep;
      if (mPositionToScroll <= 0) {
        mPositionToScroll = 0;
      }
      // Trace: at position 50 with step 25 the target is 25; the gap of 25 exceeds 10, so
      // selection is posted to 35 and the fling covers the last ten items. Gaps of 10 or less
      // fling from the current item.
      int fromPositionPoint = currentPosition - mPositionToScroll > DECELETATION_ZONE ?
              mPositionToScroll + DECELETATION_ZONE
              : currentPosition;
      fling(-mVelocity);
      if (fromPositionPoint != currentPosition) {
        post(new SetSelectionTask(this, fromPositionPoint));
      }
    }
  }

  /**
   * Scroll right.
   */
  public void scrollRight() {
    if (mStep <= 1) {
      onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
    } else {
      mIsIncreasedJump = true;
      mIsDecreasedJump = false;
      final int DECELETATION_ZONE = 10;
      stopFling(false);
      int currentPosition = getSelectedItemPosition();
      mPositionToScroll = currentPosition + mStep;
      // The target is clamped to mCount; a negative sum falls back to the adapter's last index.
      if (mPositionToScroll >= mCount) {
        mPositionToScroll = mCount;
      } else if (mPositionToScroll < 0) {
        mPositionToScroll = getAdapter().getCount() - 1;
      }
      // Mirror of scrollLeft: at position 10 with step 25 the target is 35, and selection is
      // posted to 25 while flinging right.
      int fromPositionPoint = mPositionToScroll - currentPosition > DECELETATION_ZONE ?
              mPositionToScroll - DECELETATION_ZONE
              : currentPosition;
      fling(mVelocity);
      if (fromPositionPoint != currentPosition) {
        post(new SetSelectionRunnable(this, fromPositionPoint));
      }
    }
  }

  @Override
  public void setAdapter(SpinnerAdapter adapter) {
    super.setAdapter(adapter);
    // Expects a non-null adapter; the count and jump size are read only here.
    mCount = adapter.getCount();
    mStep = mCount / STEP_TO_JUMP;
  }

  @Override
  public void setOnItemSelectedListener(GalleryScrollListener listener) {
    // The given listener is wrapped in a ChooserScrollListener together with this view.
    super.setOnItemSelectedListener(new ChooserScrollListener(this, listener));
  }

  /**
   * Sets a string value of current selected item
   *
   * @param stringOfSelectedItem selected string
   */
  public void setStringOfSelectedItem(String stringOfSelectedItem) {
    mStringOfSelectedItem = stringOfSelectedItem;
  }
}
