/*
 * Routes event-bus events to the home activity: carousel clicks, the orientation-lock flag,
 * tutorial progression, and FAB visibility for social versus trade mode. Each id handled here
 * returns true. Any other id is passed down a chain to nextDispatcher, and false comes back when
 * there is no next dispatcher or it also declines. Finishing a tutorial re-sends the
 * show-next-tutorial event, which this same handler may then receive.
 */
package com.zenredor.sirix.home;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.tutorial.SessionAccountProvider;
import com.zenredor.sirix.tutorial.TutorialManager;

import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventDispatcher;

class HomeActivityEventHandler implements EventDispatcher {

    final HomeActivity activity;
    final EventDispatcher nextDispatcher;

    HomeActivityEventHandler(HomeActivity activity, EventDispatcher nextDispatcher) {
        this.activity = activity;
        this.nextDispatcher = nextDispatcher;
    }

    @Override
    public boolean onNewEvent(int eventId, Bundle args) {
        switch (eventId) {
            case R.id.ev_instrument_clicked:
                activity.onInstrumentInCarouselClicked();
                break;

            case R.id.ev_lock_screen_orientation:
                // Only the flag on the activity changes; nothing in this handler touches the
                // actual screen orientation.
                activity.mOrientationLocked = true;
                break;

            case R.id.ev_unlock_screen_orientation:
                activity.mOrientationLocked = false;
                break;

            case R.id.ev_tutorial_finished:
                // The show-next event is sent before onTutorialFinished runs, so its delivery is
                // not held back by the activity's own finish handling.
                EventBus.send(activity, R.id.ev_show_next_tutorial);
                activity.onTutorialFinished();
                break;

            case R.id.ev_reset_tutorials:
                activity.resetTutorials();
                break;

            case R.id.ev_show_next_tutorial:
                // The next tutorial appears only when the call-to-action controller exists and
                // neither its popup nor its trade button is showing. A null controller skips the
                // tutorial instead of failing.
                if (activity.getCtaDialogController() != null && (!activity.getCtaDialogController().isPopupShowing()
                        && !activity.getCtaDialogController().isTradeButtonShown())) {
                    TutorialManager.showNextTutorial(activity, new SessionAccountProvider());
                }
                break;

            case R.id.ev_social_mode:
                activity.hideFabIcon();
                break;

            case R.id.ev_trade_mode:
                activity.showFabIcon();
                break;

            default:
                // pass unhandled events on to the next dispatcher
                if (nextDispatcher == null || !nextDispatcher.onNewEvent(eventId, args)) {
                    // False tells the caller that neither this handler nor any dispatcher after it
                    // consumed the event.
                    return false;
                }
        }

        return true;
    }

}
