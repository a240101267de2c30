/*
 * Makes a button blink by swapping its background for a cross-fading TransitionDrawable that a
 * Timer drives. startBlinking saves the background, disables the button and schedules a
 * BlinkingTimerTask every 250 ms, starting at once; each run posts a BlinkingTick that flips the
 * fade direction. stopBlinking cancels the timer, re-enables the button and restores the saved
 * background.
 */
package com.zenredor.sirix.view.blinking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.hxfx.mobile.R;

import java.util.Timer;
import java.util.TimerTask;

import xdroid.core.Global;

public class BlinkingButton extends Button {

    private static final String LOG_TAG = BlinkingButton.class.getSimpleName();
    private static final int ANIMATION_LENGTH = 250;

    private boolean mIsBlinking;
    private Timer mTimer;
    private Drawable mDrawable;

    public BlinkingButton(Context context) {
        super(context);
        init();
    }

    public BlinkingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlinkingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        writeLog("On detached window");
        // Only the timer stops here; mIsBlinking stays true, so startBlinking does nothing until
        // stopBlinking runs.
        cancelTimer();
    }

    public void startBlinking(){
        if (!mIsBlinking) {
            writeLog("Start blinking");
            mIsBlinking = true;
            setEnabled(false);
            // Read again here so that a background set after construction is the one stopBlinking
            // restores.
            mDrawable = getBackground();
            TransitionDrawable transitionDrawable = getTransitionDrawable();
            setBackground(transitionDrawable);
            mTimer = new Timer();
            mTimer.schedule(getTimerTask(transitionDrawable), 0, ANIMATION_LENGTH);
        }
    }

    public void stopBlinking(){
        writeLog("Stop blinking");
        cancelTimer();
        setEnabled(true);
        setBackground(mDrawable);
        mIsBlinking = false;
    }

    private void cancelTimer() {
        if (mTimer != null){
            writeLog("Cancel Timer");
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    private TransitionDrawable getTransitionDrawable() {
        // The cast throws if the resource is not a transition drawable; cross-fade makes the first
        // layer fade out as the second fades in.
        TransitionDrawable transitionDrawable = (TransitionDrawable) Global.getContext().getResources().getDrawable(R.drawable.branded_button_small_light_transition);
        transitionDrawable.setCrossFadeEnabled(true);
        return transitionDrawable;
    }

    private TimerTask getTimerTask(TransitionDrawable mTransitionDrawable) {
        return new BlinkingTimerTask(this, mTransitionDrawable);
    }


    private void init() {
        // Lets stopBlinking restore a background even if startBlinking never ran.
        mDrawable = getBackground();
    }

    private static void writeLog(String message){
    }
}
