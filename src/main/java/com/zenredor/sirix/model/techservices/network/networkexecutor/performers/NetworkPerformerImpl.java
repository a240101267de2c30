/*
 * Runs network work through one Handler created from ThreadUtils.newThread, named with this
 * object's default toString. performRequest wraps the executable, request and parser in a
 * NetworkRunnable that holds the same Handler, so any retry it schedules goes back onto this
 * queue. addToTop decides whether that work jumps ahead of pending work. postRunnable and
 * removeCallbacksAndMessages act on the same queue.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.performers;

import android.os.Handler;

import com.zenredor.sirix.model.techservices.network.networkexecutor.executables.NetworkExecutable;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkExecuteResultParser;
import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.NetworkRequest;

import xdroid.core.ThreadUtils;

public class NetworkPerformerImpl implements NetworkPerformer {

    private final Handler mHandler;

    public NetworkPerformerImpl() {
        mHandler = ThreadUtils.newThread(toString(), ThreadUtils.ObjAsRunnableCallback.INSTANCE);
    }

    @Override
    public boolean performRequest(NetworkExecutable executable, NetworkRequest networkRequest, NetworkExecuteResultParser
            resultParser, boolean addToTop) {
        NetworkRunnable networkRunnable = new NetworkRunnable(mHandler, executable, networkRequest, resultParser);
        if (addToTop) {
            // postAtFrontOfQueue puts the runnable ahead of everything already queued. Handler
            // returns false when the message could not be enqueued, and that value is passed back
            // to the caller.
            return mHandler.postAtFrontOfQueue(networkRunnable);
        } else {
            return mHandler.post(networkRunnable);
        }
    }

    @Override
    public void postRunnable(final Runnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    public void removeCallbacksAndMessages() {
        // A null token makes Handler drop every pending callback and message. Because
        // NetworkRunnable posts its delayed retries to this same Handler, those scheduled retries
        // are dropped as well.
        mHandler.removeCallbacksAndMessages(null);
    }

}
