/*
 * Runnable that cancels every visible super toast when run. PopupController posts it to clear
 * toasts still showing 2000 ms after its activity goes away.
 */
package com.zenredor.sirix.widgets.popup;

import com.zenredor.sirix.widgets.supertoast.ManagerSuperToast;

class DismissRunnable implements Runnable {

    final PopupController owner;

    DismissRunnable(PopupController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ManagerSuperToast.getInstance().cancelAllSuperToasts();
    }
}
