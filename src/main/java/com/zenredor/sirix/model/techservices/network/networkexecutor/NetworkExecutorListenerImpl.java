/*
 * Per-executor listener that records, in the manager's shared set, which executor types currently
 * have queued work. When an executor reports that its callbacks were removed and no type remains
 * in the set, it wipes the database data. It then tells the manager's ExecutorsListener, on the UI
 * thread, that all executors stopped.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor;

import com.zenredor.sirix.model.content.providers.DatabaseContentProvider;

import xdroid.core.Global;

class NetworkExecutorListenerImpl implements NetworkExecutorListener {
    final NetworkExecutorsManagerImpl manager;
    private ExecutorType mExecutorType;

    NetworkExecutorListenerImpl(final NetworkExecutorsManagerImpl manager,
                                final ExecutorType executorType) {
        this.manager = manager;
        mExecutorType = executorType;
    }

    private boolean isAllExecutorsHaveEmptyQueues() {
        return manager.mExecutorTypeSet.size() == 0;
    }

    private void notifyExecutorsStopped() {
        Global.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (manager.mExecutorsListener != null) {
                    manager.mExecutorsListener.onAllExecutorsStopped();
                    // Clearing the listener makes the stopped notification fire once per
                    // registered listener.
                    manager.mExecutorsListener = null;
                }
            }
        });
    }

    @Override
    public void onQueueIsNotEmpty() {
        NetworkExecutorsManagerImpl.writeLog("onQueueIsNotEmpty: " + mExecutorType
                + ", " + hashCode());
        manager.mExecutorTypeSet.add(mExecutorType);
    }

    @Override
    public void onRemoveCallbacksAndMessages() {
        NetworkExecutorsManagerImpl.writeLog("onRemoveCallbacksAndMessages: " +
                mExecutorType);
        manager.mExecutorTypeSet.remove(mExecutorType);
        // The set is keyed by type, so repeated non-empty reports from one executor count once,
        // and a removal by a type that was never added still reaches this check.
        if (isAllExecutorsHaveEmptyQueues()) {
            NetworkExecutorsManagerImpl.writeLog("CLEAR DB");
            DatabaseContentProvider.dropDataInDB();
            notifyExecutorsStopped();
        }
    }
}
