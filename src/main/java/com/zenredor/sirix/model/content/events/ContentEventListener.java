/*
 * Bridges Otto bus events to one UI callback interface. Each method marked @Subscribe receives
 * events of its parameter type while this object is registered on a bus. It fetches the current
 * listener and calls the matching callback with the event's fields. The listener is held through a
 * WeakReference, so this subscriber does not keep the UI object alive. Events that arrive before
 * setListener, or after the listener is collected, are dropped.
 */
package com.zenredor.sirix.model.content.events;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;

import java.lang.ref.WeakReference;

public class ContentEventListener implements IUiEventSubscriber {

    /**
     * Null until setListener is first called.
     */
    private WeakReference<Listener> mUiListener;

    /**
     * Returns null when no listener was set or the referent has been garbage collected; every
     * handler checks for that before calling back.
     */
    private Listener getListener() {
        Listener listener = null;
        if (mUiListener != null && mUiListener.get() != null) {
            listener = mUiListener.get();
        }
        return listener;
    }

    /**
     * The failure event supplies a whole Position, while the success handler below gets only an
     * instrument name and action code, matching the two constructors of UnlinkPositionEvent.
     */
    @Subscribe
    public void onFailedUnlink(FailureUnlinkPositionEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onFailedUnlinkPosition(event.getPosition());
        }
    }

    @Subscribe
    public void onSuccessUnlink(SuccessUnlinkPositionEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onSuccessUnlinkPosition(event.getInstrumentName(), event.getAction());
        }
    }

    /**
     * Dispatches on update type: COPY, UN_COPY and WATCH each go to their own callback with the
     * master nickname and result. A null type is ignored. The default branch matches none of the
     * three current constants, so a constant added without its own case is dropped silently.
     */
    @Subscribe
    public void onUpdateEvent(UpdateFollowerEvent event) {
        Listener listener = getListener();
        if (listener != null && event.getUpdateType() != null) {
            switch (event.getUpdateType()) {
                case COPY:
                    listener.onCopyFollower(event.getMasterNickName(), event.getCopyActionResult());
                    break;
                case UN_COPY:
                    listener.onUncopyFollower(event.getMasterNickName(), event.getCopyActionResult());
                    break;
                case WATCH:
                    listener.onWatchFollower(event.getMasterNickName(), event.getCopyActionResult());
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onCopySuspended(CopySuspendedEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onCopySuspended(event.getBodyMessage(),event.getHintMessage());
        }
    }

    @Subscribe
    public void onCopyDiversityExceededEvent(CopyDiversityExceededEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onCopyDiversityExceeded(event.getBodyMessage(),event.getHintMessage());
        }
    }

    @Subscribe
    public void onActionCouldNotBePerfomed(ActionCouldNotBePerformedEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onActionCouldNotBePerformed(event.getBodyMessage(),event.getHintMessage());
        }
    }

    /**
     * Removal has its own event type rather than an UpdateType value, so it reaches
     * onRemoveFollower here and not through onUpdateEvent.
     */
    @Subscribe
    public void onRemoveEvent(RemoveFollowerEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onRemoveFollower(event.getMasterNickName(), event.getCopyActionResult());
        }
    }

    @Subscribe
    public void onUnknownServiceError(UnknownServiceFailureEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onUnknownServiceError(event.getRequestFailedInfo());
        }
    }

    @Subscribe
    public void onFailUpdateAvatarEvent(FailureUpdateAvatarEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onFailUpdateAvatar(event.getNickname(), event.getAvatarName());
        }
    }

    @Subscribe
    public void onSuccessUpdateAvatarEvent(SuccessUpdateAvatarEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onSuccessUpdateAvatar();
        }
    }

    @Subscribe
    public void onSuccessLeaveCommunityEvent(SuccessLeaveCommunityEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onSuccessLeaveCommunity();
        }
    }

    @Subscribe
    public void onFailLeaveCommunityEvent(FailureLeaveCommunityEvent event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onFailLeaveCommunity(event.getErrorCode());
        }
    }

    /**
     * Nothing from the event is passed on; the callback takes no arguments.
     */
    @Subscribe
    public void onFailEvent(FailCreateAccount event) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onFailCreateAccount();
        }
    }

    /**
     * Wraps the given listener in a new WeakReference, replacing any earlier one; passing null
     * turns every handler into a no-op.
     */
    public void setListener(Listener uiListener) {
        mUiListener = new WeakReference<Listener>(uiListener);
    }

    /**
     * Callbacks the UI implements; each one is reached by exactly one handler above, and
     * onFailUpdateAvatar's second argument is the event's avatar name.
     */
    public interface Listener {
        void onUnknownServiceError(RequestFailedInfo requestFailedInfo);

        void onUncopyFollower(String masterNickName, BaseFollowerEvent.CopyActionResult copyActionResult);

        void onCopyFollower(String masterNickName, BaseFollowerEvent.CopyActionResult copyActionResult);

        void onWatchFollower(String masterNickName, BaseFollowerEvent.CopyActionResult copyActionResult);

        void onRemoveFollower(String masterNickName, BaseFollowerEvent.CopyActionResult copyActionResult);

        void onSuccessUnlinkPosition(String instrumentName, int action);

        void onFailedUnlinkPosition(Position position);

        void onFailUpdateAvatar(String bestName, String custonAvatar);

        void onSuccessUpdateAvatar();

        void onSuccessLeaveCommunity();

        void onFailLeaveCommunity(String errorCode);

        void onFailCreateAccount();

        void onCopySuspended(String bodyMessage, String hintMessage);

        void onCopyDiversityExceeded(String bodyMessage, String hintMessage);

        void onActionCouldNotBePerformed(String bodyMessage, String hintMessage);
    }
}
