/*
 * Bridges lifecycle callbacks onto a Handler. onOpen posts message 0 and onClose posts message 1,
 * and LogoutHandler processes both later on the Looper of the thread that built this adapter.
 */
package com.zenredor.sirix.basics;

import android.os.Handler;

import com.zenredor.sirix.common.lifecycle.LifecycleListener;

class ActionCallbackAdapter implements LifecycleListener {

    final PopupActionHandler handler;
    final Handler callbackHandler;

    ActionCallbackAdapter(PopupActionHandler popupActionHandler) {
        handler = popupActionHandler;
        callbackHandler = new LogoutHandler(this);
    }

    @Override
    public void onOpen() {
        callbackHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClose() {
        callbackHandler.sendEmptyMessage(1);
    }

}
