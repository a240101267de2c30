/*
 * Selects the instrument named by the ScrollEndListener's tag, through the fragment, when the
 * delayed post runs; it does not check visibility.
 */
package com.zenredor.sirix.favorites;

class SelectInstrumentRunnable implements Runnable {
    final ScrollEndListener listener;

    SelectInstrumentRunnable(ScrollEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.clickListener.binder.fragment.selectInstrument(listener.tag);
    }
}
