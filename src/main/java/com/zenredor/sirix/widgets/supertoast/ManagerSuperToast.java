/*
 * Keeps a first-in, first-out queue of popups and at most one current popup, with all state held
 * in the process-wide singleton. add attaches a click listener and tries to show the popup.
 * showNext moves the head of the queue to current, reports it to the callback, and schedules this
 * Runnable on the UI handler when the popup is cancelable. Timeout, swipe removal and
 * cancelAllSuperToasts all end a popup through hidePopup, which clears current and shows the next
 * one.
 */
package com.zenredor.sirix.widgets.supertoast;

import android.view.View;
import android.view.WindowManager;

import java.util.LinkedList;

import xdroid.core.Global;

/**
 * Shows the app's popups one at a time, in the order they were added. The shown popup's view is
 * handed to the registered {@link PopupCallback} (the current activity puts it on top of its
 * content); an auto-hiding popup is hidden after its duration, and a clicked action goes to the
 * click listener.
 */
public class ManagerSuperToast implements Runnable {
    private static ManagerSuperToast sInstance;

    private final LinkedList<ToastPopup> mQueue = new LinkedList<>();
    private ToastPopup mCurrent;
    private PopupCallback mCallback;
    OnActionClickListener mClickListener;

    public static synchronized ManagerSuperToast getInstance() {
        if (sInstance == null) {
            sInstance = new ManagerSuperToast();
        }
        return sInstance;
    }

    void add(ToastPopup popup) {
        popup.setListener(new PopupActionClickListener(this, popup));
        mQueue.add(popup);
        showNext();
    }

    private void showNext() {
        // Returns while a popup is shown, so only one is ever on screen; hidePopup calls this
        // again once the current popup is cleared.
        if (mCurrent != null || mQueue.isEmpty()) {
            return;
        }
        mCurrent = mQueue.removeFirst();
        // Without a callback the popup still becomes current and still times out, but nothing is
        // displayed.
        if (mCallback != null) {
            mCallback.onMessage(mCurrent.getText());
            mCallback.onPopupShown(mCurrent.getPopupView());
        }
        if (mCurrent.isCancelable()) {
            Global.getUiHandler().postDelayed(this, mCurrent.getDuration());
        }
    }

    /**
     * Hides the shown popup when its time is up.
     */
    @Override
    public void run() {
        if (mCurrent != null) {
            hidePopup(mCurrent, false);
        }
    }

    /**
     * Takes the popup off the screen (or out of the queue when it is still waiting) and tells the
     * callback whether its action was performed; the next queued popup is shown then.
     */
    public void hidePopup(ToastPopup popup, boolean performed) {
        if (popup != mCurrent) {
            mQueue.remove(popup);
            return;
        }
        // The pending timeout is removed so that it cannot hide a later popup early.
        Global.getUiHandler().removeCallbacks(this);
        mCurrent = null;
        if (mCallback != null) {
            mCallback.onPopupHidden(popup.getPopupView());
            mCallback.onResult(popup.getMessage(), performed);
        }
        showNext();
    }

    /**
     * Swipe dismissal. The popup lives in the activity's content rather than in its own window, so
     * it is removed through the callback like any hidden popup.
     */
    void removeView(WindowManager windowManager, View popupView, ToastPopup popup) {
        hidePopup(popup, false);
    }

    public void cancelAllSuperToasts() {
        // The queue is cleared first; otherwise hidePopup would go on to show the next queued
        // popup.
        mQueue.clear();
        if (mCurrent != null) {
            hidePopup(mCurrent, false);
        }
    }

    public View getCurrentShownView() {
        return mCurrent != null ? mCurrent.getPopupView() : null;
    }

    public boolean isEmpty() {
        return mCurrent == null && mQueue.isEmpty();
    }

    public void setClickListener(OnActionClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setOnSuperToastListener(PopupCallback callback) {
        mCallback = callback;
    }
}
