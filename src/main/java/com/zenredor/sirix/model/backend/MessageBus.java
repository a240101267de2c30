/*
 * Publishes messages asynchronously. publish queues each message to a Handler built by
 * ThreadUtils.newThread, and handleMessage, running on that handler's thread, posts it to an Otto
 * bus, so subscribers receive events on that thread rather than the publisher's.
 */
package com.zenredor.sirix.model.backend;

import android.os.Handler;
import android.os.Message;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.zenredor.sirix.model.backend.messages.IMessage;

import xdroid.core.ObjectUtils;
import xdroid.core.ThreadUtils;

public class MessageBus implements Handler.Callback, IMessageBus {

    /**
     * ThreadEnforcer.ANY lets register, unregister and post run from any thread, which posting
     * from the handler thread requires.
     */
    private final Bus mBus = new Bus(ThreadEnforcer.ANY, MessageBus.class.getSimpleName());
    private final Handler mHandler = ThreadUtils.newThread(MessageBus.class.getSimpleName(), this);

    @Override
    public boolean handleMessage(Message msg) {
        mBus.post(msg.obj);
        return true;
    }

    @Override
    public void publish(IMessage message) {
        Message.obtain(mHandler, 0, ObjectUtils.notNull(message)).sendToTarget();
    }

    @Override
    public void register(IMessageSubscriber subscriber) {
        mBus.register(subscriber);
    }

    @Override
    public void unregister(IMessageSubscriber subscriber) {
        mBus.unregister(subscriber);
    }
}
