/*
 * Activity base that finishes when a left-to-right swipe handler is invoked. Every touch is fed to
 * a GestureDetector, built in onCreate around a SwipeGestureListener for this activity, before
 * normal dispatch.
 */
package com.zenredor.sirix.positions.details;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseContainerActivity;

import xdroid.core.Global;

public class SwipeCloseableActivity extends BaseContainerActivity {

    /**
     * The thresholds are converted to pixels once, when the class loads, through the global
     * resources.
     */
    static final int SWIPE_MIN_DISTANCE = getDimen(R.dimen.swipe_min_distance);
    static final int SWIPE_THRESHOLD_VELOCITY = getDimen(R.dimen.swipe_threshold_velocity);
    static final int SWIPE_MAX_OFF_PATH = getDimen(R.dimen.swipe_max_off_path);

    private GestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only observes; the event still goes through normal dispatch and that result
        // is returned, so child views keep receiving touches.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dispatchTouchEvent depends on this detector, which exists only after onCreate.
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));
    }

    final void handleSwipeFromLeftToRight() {
        finish();
    }

    final void handleSwipeFromRightToLeft() {
    }

    private static int getDimen(int res) {
        return Global.getResources().getDimensionPixelSize(res);
    }
}
