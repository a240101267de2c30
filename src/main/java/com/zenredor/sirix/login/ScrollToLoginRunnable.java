/*
 * Scrolls the login scroll view down by one display height.
 */
package com.zenredor.sirix.login;

class ScrollToLoginRunnable implements Runnable {

    final LoginViewClickListener clickListener;

    ScrollToLoginRunnable(final LoginViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Skipped when the fragment is not visible, which guards against scrolling after the
        // fragment has gone.
        if (clickListener.fragment.isVisible()) {
            clickListener.fragment.mScrollView.scrollBy(0,
                    clickListener.fragment.getResources().getDisplayMetrics().heightPixels);
        }
    }
}
