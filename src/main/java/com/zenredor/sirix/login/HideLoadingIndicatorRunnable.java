/*
 * Hides the login fragment's loading indicator; LoadingTimeoutTask posts it to the UI thread.
 */
package com.zenredor.sirix.login;

class HideLoadingIndicatorRunnable implements Runnable {

    final LoadingTimeoutTask task;

    HideLoadingIndicatorRunnable(final LoadingTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outerListener.fragment.hideLoadingIndicator();
    }
}
