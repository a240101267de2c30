/*
 * An image view that runs a TimedImageTimerTask at a fixed rate on a java.util.Timer, starting at
 * once, while a finger is held on it. A touch down resets the period to 100 ms and starts the
 * timer; up or cancel clears the flag and cancels it. startTimer can also be called from within
 * the package, so the period in mTimeSpeed can be changed and the timer restarted.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;

public class TimedImageView extends ImageView implements View.OnTouchListener {
    private static final int SWITCH_TIME_PERIOD = 1000;
    private static final int TIME_SPEED_INTERVAL = 50;
    private static int STARTING_SPEED = 100; 
    /**
     * A cancelled Timer cannot be reused. Each start therefore creates a new one, and cancelTimer
     * sets this field to null.
     */
    private Timer timer = new Timer();
    private boolean mFingerIsDown = false;
    int mTimeSpeed = STARTING_SPEED;
    long mStartingTime;
    DismissListener onPerformActionListener;

    public TimedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TimedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimedImageView(Context context) {
        super(context);
        init();
    }
    
    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
    
    private void init() {
        setOnTouchListener(this);
    }
    
    /**
     * Cancels first, so only one timer runs at a time, and stops there if the finger is already
     * up. With a 100 ms period the task runs about ten times a second.
     */
    final synchronized void startTimer() {
        cancelTimer();
        if (!mFingerIsDown) {
            return;
        }
        mStartingTime = System.currentTimeMillis();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimedImageTimerTask(this), 0, mTimeSpeed);
    }
    
    public boolean isFingerDown() {
        return mFingerIsDown;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			result = true;
			// Repeated down events while the finger is held do not restart the timer or reset its
			// period.
			if (!mFingerIsDown) {
				mFingerIsDown = true;
				mTimeSpeed = STARTING_SPEED;
				startTimer();
			}
			break;
			
		// Both UP and CANCEL stop the timer.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			result = true;
			mFingerIsDown = false;
			cancelTimer();
			break;
		}
		return result;
	}
    
    public void setOnPerformActionListener(DismissListener listener) {
        onPerformActionListener = listener;
    }
}
