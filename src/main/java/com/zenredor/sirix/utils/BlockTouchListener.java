package com.zenredor.sirix.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener which blocking all touches.
 */
public final class BlockTouchListener implements View.OnTouchListener {

    /**
     * Stateless, so one shared instance can serve any number of views.
     */
    private static final BlockTouchListener sInstance = new BlockTouchListener();

    /**
     * Private constructor to disable direct instantiation.
     */
    private BlockTouchListener() {
        // Do nothing
    }

    /**
     * Returns singleton of BlockTouchListener.
     * @return Instance of BlockTouchListener.
     */
    public static BlockTouchListener getInstance() {
        return sInstance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, so the view and its children get no touches.
        return true;
    }
}
