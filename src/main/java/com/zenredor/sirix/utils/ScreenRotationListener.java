/*
 * Turns raw orientation angles into portrait and landscape callbacks. Each reading is snapped to
 * 0, 90, 180 or 270; when the axis differs from the last reading, onChangedToLandscape or
 * onChangedToPortrait fires. Every known reading then fires onLandscape or onPortrait. An unknown
 * reading resets the stored orientation and calls onUnknownOrientation.
 */
package com.zenredor.sirix.utils;

import android.content.Context;
import android.view.OrientationEventListener;

public abstract class ScreenRotationListener extends OrientationEventListener {

  /**
   * -1 means nothing recorded; -1 % 180 is -1, which no snapped value matches, so the first known
   * reading always reports a change.
   */
  private int mLastOrientation = -1;

  public ScreenRotationListener(Context context) {
    super(context);
  }

  public ScreenRotationListener(Context context, int rate) {
    super(context, rate);
  }

  protected abstract void onChangedToLandscape();
  
  protected abstract void onChangedToPortrait();
  
  /**
   * Meant for snapped values: 90 and 270 give a remainder of 90, while 0 and 180 give 0.
   */
  protected boolean isLandscape(int orientation) {
    return orientation % 180 == 90;
  }

  @Override
  public void onOrientationChanged(int orientation) {
    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
      mLastOrientation = -1;
      onUnknownOrientation();
    } else {
      orientation = roundOrientation(orientation);

      if (mLastOrientation % 180 != orientation % 180) {
        
        if (isLandscape(orientation)) {
          onChangedToLandscape();
        } else {
          onChangedToPortrait();
        }
      }
      
      if (isLandscape(orientation)) {
        onLandscape();
      } else {
        onPortrait();
      }
      
      mLastOrientation = orientation;
    }
  }
  
  protected void onLandscape() {
  }

  protected void onPortrait() {
  }

  protected void onUnknownOrientation() {
  }

  /**
   * Snaps to the nearest quarter turn with 90-degree ranges centered on each, so 44 gives 0, 300
   * gives 270 and 330 wraps to 0; an unknown reading is treated as 0.
   */
  public int roundOrientation(int orientation) {
    final int result;
    if (orientation == ORIENTATION_UNKNOWN) {
      orientation = 0;
    }
    orientation = orientation % 360;
    if (orientation < 45) {
      result = 0;
    } else if (orientation < 135) {
      result = 90;
    } else if (orientation < 225) {
      result = 180;
    } else if (orientation < 315) {
      result = 270;
    } else {
      result = 0;
    }
    
    return result;
  }
}
