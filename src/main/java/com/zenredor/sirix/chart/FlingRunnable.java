package com.zenredor.sirix.chart;

import android.widget.Scroller;

class FlingRunnable implements Runnable {

    private Scroller scroller;
    private int targetX;
    final ChartView view;

    public FlingRunnable(ChartView view) {
        this.view = view;
        scroller = new Scroller(view.getContext());
    }

    final void stopFling() {

        // stops fling from continuing to run
        scroller.forceFinished(true);
    }

    public void fling(int velocityX) {

        // A zero velocity is ignored so no fling step is scheduled.
        if(velocityX == 0)
            return;

        // Drops any pending step from a previous fling so only one fling runs at a time.
        view.removeCallbacks(this);

        // Need to make sure dx param to mPan is less than width;
        // run() returns dx within limits (by choosing either width or
        // targetX-dx whichever is smaller).

        // if fling to the left, then set initial position to be max
        // it will diminish the fling() progress to the right
        targetX = (velocityX < 0) ? Integer.MAX_VALUE : 0;
        scroller.fling(targetX, 0, velocityX, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);

        // schedule the first fling step
        view.post(this);
    }

    public void run() {

        Scroller scroller = this.scroller;

        // move to a new scrolling position
        boolean more = scroller.computeScrollOffset();

        int newX = scroller.getCurrX();
        int diff = targetX - newX;
        int dx;
        if (diff > 0) {

            // Each step is capped at one pixel less than the content width; example: width 500
            // with padding 10 and 10 caps dx at 479.
            dx = Math.min(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - 1, diff);
        } else {
            dx = Math.max(-(view.getWidth() - view.getPaddingRight() - view.getPaddingLeft() - 1), diff);
        }

        if (more) {

            // The next step measures distance from this position, so each pan covers only the
            // movement since the last frame.
            targetX = newX;
            view.post(this);
            view.mPan.apply(0f, 0f, dx, 0f);

            view.updateYZoom();
            view.repaint();
        } else {

            stopFling();
        }
    }
}
