/*
 * Scrolls a fading scroll view by a relative step or to an absolute position; it holds the view
 * only weakly, so a queued run does not keep it alive.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.view.ScrollViewWithFading;

import java.lang.ref.WeakReference;

class ScrollFadingRunnable implements Runnable {

    WeakReference<ScrollViewWithFading> fadingRef;

    int stepDelta;
    /**
     * The last setter called picks the mode; with no setter, the defaults give an absolute scroll
     * to 0, the top. For example, after setRelativeStep(20) each run scrolls down 20 pixels.
     */
    boolean isRelative;
    int scrollPosition;

    ScrollFadingRunnable(ScrollViewWithFading host) {
        fadingRef = new WeakReference<>(host);
    }

    public void setRelativeStep(int step) {
        stepDelta = step;
        isRelative = true;
    }

    public void setAbsolutePosition(int position) {
        scrollPosition = position;
        isRelative = false;
    }

    @Override
    public void run() {
        if(fadingRef != null) {
            ScrollViewWithFading host = fadingRef.get();
            if(host != null) {
                if(isRelative) {
                    host.scrollBy(0, stepDelta);
                }
                else {
                    host.scrollTo(0, scrollPosition);
                }
            }
        }
    }
}
