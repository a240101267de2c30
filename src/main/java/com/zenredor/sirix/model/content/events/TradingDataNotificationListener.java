/*
 * Forwards each NewTradingDataNotificationEvent from the Otto bus to a single UI callback with no
 * arguments. The callback target is held weakly and read again on every event, so nothing is
 * called before setUiListener or after the listener is collected.
 */
package com.zenredor.sirix.model.content.events;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;

import java.lang.ref.WeakReference;

public class TradingDataNotificationListener implements IUiEventSubscriber {

    private WeakReference<Listener> mUiListener;

    private Listener getListener() {
        Listener listener = null;
        if (mUiListener != null && mUiListener.get() != null) {
            listener = mUiListener.get();
        }
        return listener;
    }

    @Subscribe
    public void onNewDataReceivedEvent(NewTradingDataNotificationEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onNewDataReceivedEvent();
        }
    }

    public void setUiListener(Listener uiListener) {
        mUiListener = new WeakReference<Listener>(uiListener);
    }

    public interface Listener {
        void onNewDataReceivedEvent();
    }
}
