/*
 * Font icon view that remembers a RepeatTouchListener set on it and stops that listener whenever
 * the view is disabled.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenredor.sirix.utils.RepeatTouchListener;
import com.shamanland.fonticon.FontIconView;

/**
 * A FontIconView that stops its repeat touch listener when disabled.
 */
public class RateFontIconView extends FontIconView
{
    /**
     * Kept only when set through the RepeatTouchListener overload below.
     */
    private RepeatTouchListener mRepeatTouchListener;

    public RateFontIconView(Context context) {
        super(context);
    }

    public RateFontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RateFontIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Stopping only on disable ends a repeat that is running when the button turns off.
        if (!enabled && mRepeatTouchListener != null)
            mRepeatTouchListener.stop();
    }

    /**
     * Java picks this overload only when the argument's static type is RepeatTouchListener; a
     * plain OnTouchListener goes to the base method and is not remembered.
     */
    public void setOnTouchListener(final RepeatTouchListener repeatTouchListener) {
        super.setOnTouchListener(repeatTouchListener);
        mRepeatTouchListener = repeatTouchListener;
    }
}
