/*
 * Routes popups between callers, the super-toast manager and the current activity. The constructor
 * registers the controller as the manager's click and toast listener. The host calls
 * onActivityChanged as activities come and go, and calls clear to unregister. showPopup shows a
 * popup at once when an activity is held. Otherwise it parks the popup and shows it if an activity
 * arrives within 2000 ms. Leaving with toasts visible schedules DismissRunnable to cancel them
 * 2000 ms later, unless another activity arrives first.
 */
package com.zenredor.sirix.widgets.popup;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.zenredor.sirix.widgets.supertoast.ManagerSuperToast;
import com.zenredor.sirix.widgets.supertoast.OnActionClickListener;
import com.zenredor.sirix.widgets.supertoast.PopupCallback;
import com.zenredor.sirix.widgets.supertoast.ToastPopup;

import java.lang.ref.WeakReference;

import xdroid.core.Global;

public class PopupController implements OnActionClickListener, PopupCallback {

	/**
	 * Holds the popup waiting for an activity. The reference is weak, so a popup the caller no
	 * longer holds may be dropped before it is shown.
	 */
	private WeakReference<PopupConfig>	popupRef;
	
	private WeakReference<PopupEventListener>	listenerRef;

    /**
     * Wall-clock time at which the last popup was parked, checked against 2000 ms in
     * showPendingPopup.
     */
    private long shownAtMillis;

    private Runnable dismissTask;

    private String currentMessage;

    private WeakReference<Activity> activityRef;

   
	public PopupController() {
		ManagerSuperToast.getInstance().setClickListener(this);
		ManagerSuperToast.getInstance().setOnSuperToastListener(this);
        dismissTask = new DismissRunnable(this);
	}

	private PopupEventListener getListener() {
		return (listenerRef != null) ? listenerRef.get() : null;
	}

    private void showPendingPopup(Activity activity) {
        // Shows the parked popup only if it was parked less than 2000 ms ago and is still
        // reachable. Example: parked at t and an activity arriving at t+1500 shows it; an activity
        // arriving at t+2500 does not. Clearing popupRef afterwards makes the popup appear only
        // once.
        if (((System.currentTimeMillis() - shownAtMillis) < 2000) && (popupRef != null) && (popupRef.get() != null)) {
            new ToastPopup(popupRef.get()).show(activity);
            popupRef = null;
        }
    }

 	public void clear() {
        // Cancels visible toasts first, while this controller is still the registered listener.
        ManagerSuperToast.getInstance().cancelAllSuperToasts();
		ManagerSuperToast.getInstance().setClickListener(null);
		ManagerSuperToast.getInstance().setOnSuperToastListener(null);
		activityRef = null;
		listenerRef = null;
        popupRef = null;
	}

	public void onActivityChanged(final Activity activity) {
        // Any activity change cancels a scheduled dismissal, so toasts survive if the next
        // activity arrives within 2000 ms.
        Global.getUiHandler().removeCallbacks(dismissTask);
        if (activity != null) {
            // Runs before activityRef is replaced and uses the passed activity directly.
            showPendingPopup(activity);
            activityRef = new WeakReference<>(activity);
            // listenerRef is replaced only when the new activity implements PopupEventListener;
            // otherwise the previous reference stays.
            if (activity instanceof PopupEventListener) {
                listenerRef = new WeakReference<>((PopupEventListener) activity);
            }
        } else {
            if (!ManagerSuperToast.getInstance().isEmpty()) {
                // postAtTime works on the uptime clock, hence SystemClock.uptimeMillis rather than
                // currentTimeMillis.
                Global.getUiHandler().postAtTime(dismissTask, SystemClock.uptimeMillis() + 2000);
            }
            activityRef = null;
            listenerRef = null;
        }
	}
	
	/**
	 * At this point, SuperToast was shown.
	 */
	@Override
	public void onPopupShown(final View popupView) {
		final PopupEventListener listener = getListener();
		if (listener != null) {
			listener.onAddPopupView(popupView, true);
		}
	}

	@Override
	public void onActionClick(final PopupAction action) {
		final PopupEventListener listener = getListener();
		if ((listener != null) && (action != null)) {
			listener.onPopupActionPerform(action);
		}
	}

	public void showPopup(final PopupConfig popup) {
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity != null) {
            new ToastPopup(popup).show(activity);
        } else {
            // Only the latest parked popup is kept. A second call before an activity arrives
            // replaces the first.
            shownAtMillis = System.currentTimeMillis();
            popupRef = new WeakReference<>(popup);
        }
	}

	@Override
	public void onResult(final PopupConfig source, final boolean performed) {
		// The activity listener is told first, then the popup's own DismissListener, both with the
		// same performed flag.
		final PopupEventListener listener = getListener();
		if (listener != null) {
			listener.onPopupDismiss(performed);
		}
        if (source != null) {
            DismissListener listener1 = source.getDismissListener();
            if (listener1 != null) {
                listener1.onDismiss(performed);
            }
        }
	}

	@Override
	public void onMessage(final String message) {
		final PopupEventListener listener = getListener();
        // The message is recorded even when no listener is attached.
        currentMessage = message;
		if (listener != null) {
			listener.onPopupShow(message);
		}
	}
	
	@Override
	public void onPopupHidden(final View popupView) {
		final PopupEventListener listener = getListener();
		if (listener != null) {
			listener.onRemovePopupView(popupView, true);
		}
	}
}
