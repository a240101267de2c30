/*
 * Counts bound clients so that a data-loading service runs only while someone uses it. bind
 * registers a client and calls start if the service is not running. unbind removes a client and
 * calls stop once none remain. Subclasses may extend start and stop, and can report results
 * through the message bus and the UI event bus.
 */
package com.zenredor.sirix.model.techservices.tradingserver;

import android.util.SparseArray;

import com.zenredor.sirix.model.backend.IDataLoadService;
import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.backend.messages.IMessage;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

import xdroid.core.ObjectUtils;

public abstract class ALoadDataService extends SessionHolder implements IDataLoadService {

    private static final String LOG_TAG = ALoadDataService.class.getSimpleName();

    protected final IMessageBus mMessageBus;
    private final IUiEventBus mUiEventBus;
    /**
     * Keyed by System.identityHashCode, so binding the same object twice still counts as one
     * client.
     */
    private final SparseArray<Object> mClients;

    private boolean mIsRunning;

    public ALoadDataService(IMessageBus messageBus, IUiEventBus uiEventBus) {
        mMessageBus = ObjectUtils.notNull(messageBus);
        mUiEventBus = ObjectUtils.notNull(uiEventBus);

        mClients = new SparseArray<>();
    }

    @Override
    public final void bind(Object client) {
        if (client != null) {
            mClients.put(System.identityHashCode(client), client);

            // After a put the count is at least one, so in practice this starts the service only
            // when it is not already running.
            if (getSubscribersCount() > 0 && !isRunning()) {
                start();
            }
        }
    }

    @Override
    public final void unbind(Object client) {
        if (client != null) {
            mClients.remove(System.identityHashCode(client));

            // Unbinding a client that was never bound leaves the count as it was, but if the count
            // is zero stop is still called again.
            if (getSubscribersCount() == 0) {
                stopAfterDelay();
            }
        }
    }

    /**
     * Calls stop at once; no timer or delay is involved.
     */
    private void stopAfterDelay() {
        stop();
    }

    protected int getSubscribersCount() {
        return mClients.size();
    }

    protected boolean isRunning() {
        return mIsRunning;
    }

    protected final void publishEvent(IUiEvent event) {
        mUiEventBus.publish(event);
    }

    protected final void publishMessage(IMessage message) {
        mMessageBus.publish(message);
    }

    protected void setRunning(boolean running) {
        mIsRunning = running;
    }

    protected void start() {
        setRunning(true);
    }

    protected void stop() {
        setRunning(false);
    }
}
