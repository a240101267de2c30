/*
 * Loops an animated image decoded from a raw resource, centered in the view and shrunk to fit.
 * Loading sets the loop length, and falls back to 2500 ms when no duration is available. Each draw
 * picks the frame from elapsed uptime and then schedules the next draw.
 */
package com.zenredor.sirix.widgets.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.InputStream;

public class CarouselTutorialAnimation extends View {

    private static final String TAG = CarouselTutorialAnimation.class.getSimpleName();

    private Movie mMovie;
    private long movieStart;
    private long movieDuration = 2500;

    public CarouselTutorialAnimation(Context context) {
        super(context);
        initializeView();
    }

    /**
     * Only shrinks, never enlarges: a 300x200 view with a 600x100 frame gives min(0.5, 1) = 0.5.
     */
    private float getZoomCoef(int width, int height) {
        int displayWidth = getWidth();
        int displayHeight = getHeight();
        float coef = Math.min(1f, (float)displayWidth / width);
        float coef2 = Math.min(1f, (float)displayHeight / height);
        coef = Math.min(coef, coef2);
        return coef;
    }

    private void initializeView() {
        InputStream is = null;
        try {
            is = getResources().openRawResource(getResources().getIdentifier("arrow", "raw", getContext().getPackageName()));
        } catch (Exception e) {
        }

        mMovie = Movie.decodeStream(is);

        // A missing movie or a zero duration keeps the 2500 ms default, which also keeps the
        // modulo in onDraw away from zero.
        long duration = mMovie != null ? mMovie.duration() : 0;
        if (duration > 0) {
            movieDuration = duration;
        }

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(0);
        super.onDraw(canvas);

        // Drawing frame with Movie interface

        long curTime = SystemClock.uptimeMillis();
        // The first draw fixes the loop start, and later frames are timed from it.
        if (movieStart == 0) {
            movieStart = (int) curTime;
        }
        if (mMovie != null) {
            // Example: start 1000, now 6200 and duration 2500 give 5200 % 2500 = 200 ms into the
            // loop.
            int relTime = (int) ((curTime - movieStart) % movieDuration);
            mMovie.setTime(relTime);

            int curFrameW = mMovie.width();
            int curFrameH = mMovie.height();

            float curFrameLeft = (getWidth() - curFrameW) / 2;
            float curFrameTop = (getHeight() - curFrameH) / 2;

            float scaleCoef = getZoomCoef(curFrameW, curFrameH);
            // Scaling around the view center leaves the centered frame centered.
            canvas.scale(scaleCoef, scaleCoef, getWidth()/2, getHeight()/2);

            mMovie.draw(canvas, curFrameLeft, curFrameTop);
            // Requests the next frame; without a movie the view draws once and stops.
            invalidate();
        }
    }
}
