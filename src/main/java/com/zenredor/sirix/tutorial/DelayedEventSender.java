/*
 * Runnable posted to the UI handler by TutorialManager.postEvent that sends a single event id for
 * the held activity through the event bus.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;

import xdroid.eventbus.EventBus;

final class DelayedEventSender implements Runnable {

    final Activity activity;
    final int eventId;

    DelayedEventSender(Activity activity, int eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        EventBus.send(activity, eventId);
    }

}
