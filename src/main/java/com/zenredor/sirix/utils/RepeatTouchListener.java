package com.zenredor.sirix.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that repeats action when finger is over view.
 *
 */
public abstract class RepeatTouchListener implements View.OnTouchListener {

    /**
     * Default repeat interval in milliseconds.
     */
    private static final int DEFAULT_REPEAT_INTERVAL = 150;

    Handler mHandler;
    Runnable mAction = new RepeatActionRunnable(this);
    boolean mIsRepeatIndexIncreased;
    int mRepeatIndex;

    private final int mRepeatInterval;

    /**
     * Default constructor.
     */
    public RepeatTouchListener() {
        this(DEFAULT_REPEAT_INTERVAL);
    }

    /**
     * Extended constructor that allow define repeat interval.
     *
     * @param repeatInterval Repeat interval in ms
     */
    public RepeatTouchListener(final int repeatInterval) {
        mRepeatInterval = repeatInterval;
        mRepeatIndex = 0;
    }

    /**
     * Handles 'onTouch' event of related view.
     *
     * Starts repeating on press and stops on release or cancel.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second DOWN while repeating is ignored, so only one repeat chain runs.
                if (mHandler == null) {
                    mHandler = new Handler();
                    mIsRepeatIndexIncreased = false;
                    // A delay of 0 makes the first repeat run on the next pass of the handler's
                    // looper.
                    mHandler.postDelayed(mAction, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;
            default:
                break;
        }
        // Returns false so the view still handles the touch, for example clicks and the pressed
        // state.
        return false;
    }

    /**
     * Calls onRepeat once on release if no repeat was counted, so a quick tap still acts once. It
     * then resets the index to 0.
     */
    public boolean stop() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mAction);
            mHandler = null;
            if (!mIsRepeatIndexIncreased) {
                onRepeat(mRepeatIndex++);
            }
            mRepeatIndex = 0;
        }
        return false;
    }

    protected int getRepeatInterval() {
        return mRepeatInterval;
    }

    protected int getRepeatIndex() {
        return mRepeatIndex;
    }

    public abstract void onRepeat(final int repeatIndex);

}
