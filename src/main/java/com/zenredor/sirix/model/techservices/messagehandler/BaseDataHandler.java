/*
 * Base for handlers that turn backend messages into UI events. Subclasses read and update the
 * shared AccountSession, format values through the DataFormatter's RatesFormatter, and pass their
 * results to publish, which posts them on the UI event bus.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

import com.zenredor.sirix.model.backend.IMessageSubscriber;
import com.zenredor.sirix.model.backend.domain.AccountSession;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.uievents.IUiEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.utils.RatesFormatter;

import java.util.Collection;

import xdroid.collections.ArrayListExt;
import xdroid.core.ObjectUtils;

public abstract class BaseDataHandler implements IMessageSubscriber {
    private final IUiEventBus mUiEventBus;
    private final DataFormatter mDataFormatter;
    private final AccountSession mAccountSession;

    protected BaseDataHandler(IUiEventBus uiEventBus, DataFormatter dataFormatter, AccountSession accountSession) {
        mUiEventBus = ObjectUtils.notNull(uiEventBus);
        mDataFormatter = ObjectUtils.notNull(dataFormatter);
        // Unlike the bus and the formatter, the session does not go through notNull, so every
        // session-based helper below needs a non-null session when it is called.
        mAccountSession = accountSession;
    }

    /**
     * Returns a new list holding the same element references. Later adds or removes on the source
     * do not change the result, but changes made to the elements themselves still show through.
     */
    protected <T> Collection<T> copy(Collection<T> collection) {
        ArrayListExt<T> result = new ArrayListExt<T>();
        result.addAll(collection);
        return result;
    }

    protected AccountSession getAccountSession() {
        return mAccountSession;
    }

    protected DataFormatter getDataFormatter() {
        return mDataFormatter;
    }

    protected Instrument getInstrument(String instrumentName) {
        return getAccountSession().getInstruments().get(instrumentName);
    }

    protected RatesFormatter getRatesFormatter() {
        return getDataFormatter().getRatesFormatter();
    }

    protected void publish(IUiEvent uiEvent) {
        mUiEventBus.publish(uiEvent);
    }
}
