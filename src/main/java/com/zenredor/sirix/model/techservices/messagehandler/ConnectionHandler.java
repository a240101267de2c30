/*
 * Relays connection-state events from the UI bus to at most one listener, set through
 * setUiListener. Each callback is dropped when no listener is set or the listener has been
 * collected. Loss of connectivity is also turned into an UnknownServiceFailureEvent, published
 * back on the bus whether or not a listener exists. Verbose logging happens only while
 * DebugFlags.enabled is true.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

import android.os.SystemClock;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.common.NetworkUtils;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.events.UnknownServiceFailureEvent;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;
import com.zenredor.sirix.model.frontend.uievents.AttemptToNewServerEvent;
import com.zenredor.sirix.model.frontend.uievents.ConnectivityChangedEvent;
import com.zenredor.sirix.model.frontend.uievents.ReconnectionEvent;
import com.zenredor.sirix.model.frontend.uievents.SessionExpiredEvent;
import com.zenredor.sirix.model.techservices.network.ConnectionProblemsEvent;

import java.lang.ref.WeakReference;

import org.achartengine.util.DebugFlags;

/**
 * Forwards connection-related UI events to a single listener. The listener is held weakly, so it
 * can be collected without calling setUiListener(null).
 */
public class ConnectionHandler implements IUiEventSubscriber {

    private static final String LOG_TAG = ConnectionHandler.class.getSimpleName();

    private IUiEventBus mUiEventBus;

    /**
     * Starts as a reference to null rather than a null field, so the handlers can call get()
     * without first checking the reference itself.
     */
    private WeakReference<ConnectionHandlerListener> mListener = new WeakReference<ConnectionHandlerListener>(null);

    /**
     * Uptime in milliseconds of the most recent ConnectionProblemsEvent; it stays zero until the
     * first one arrives.
     */
    private long mConnectionProblemsTime;

    public ConnectionHandler(IUiEventBus uiEventBus) {
        mUiEventBus = uiEventBus;
    }

    @Subscribe
    public void onAttemptToNewServerEvent(final AttemptToNewServerEvent event) {
        if (DebugFlags.enabled) {
            Log.v(LOG_TAG, "On attempt to new server event");
        }

        // Read once into a local variable, so the listener cannot be collected between the null
        // check and the call.
        ConnectionHandlerListener listener = mListener.get();

        // The attempt is forwarded only while NetworkUtils reports a connected network.
        if (listener != null && NetworkUtils.isNetworkConnected()) {
            listener.onAttemptToNewServer();
        }
    }

    @Subscribe
    public void onConnectionProblems(final ConnectionProblemsEvent event) {
        // uptimeMillis does not move when the wall clock is changed, but it stops while the device
        // is in deep sleep.
        long uptime = SystemClock.uptimeMillis();

        if (mConnectionProblemsTime + 10 * 1000 < uptime) {
        }

        mConnectionProblemsTime = uptime;
    }

    @Subscribe
    public void onConnectivityChanged(final ConnectivityChangedEvent event) {
        if (DebugFlags.enabled) {
            Log.v(LOG_TAG, "On connectivity changed");
        }

        ConnectionHandlerListener listener = mListener.get();

        if (listener != null) {
            listener.onConnectivityChanged(event.networkUp);
        }

        // Runs after the listener call and whether or not a listener exists, so the failure
        // reaches other bus subscribers even with no UI attached.
        if (!event.networkUp) {
            UnknownServiceFailureEvent serviceFailureEvent =
                    new UnknownServiceFailureEvent(new RequestFailedInfo(RequestFailReason.NO_INTERNET_CONNECTION));
            mUiEventBus.publish(serviceFailureEvent);
        }
    }

    @Subscribe
    public void onReconnectionRequired(final ReconnectionEvent event) {
        if (DebugFlags.enabled) {
            Log.v(LOG_TAG, "On reconnection required");
        }

        ConnectionHandlerListener listener = mListener.get();

        if (listener != null) {
            listener.onReconnectionRequired();
        }
    }

    @Subscribe
    public void onSessionExpired(final SessionExpiredEvent event) {
        if (DebugFlags.enabled) {
            Log.v(LOG_TAG, "On session expired");
        }

        ConnectionHandlerListener listener = mListener.get();

        if (listener != null) {
            listener.onSessionExpired();
        }
    }

    public void setUiListener(ConnectionHandlerListener listener) {
        // Passing null wraps null, which detaches the current listener.
        mListener = new WeakReference<ConnectionHandlerListener>(listener);
    }

}
