/*
 * Captures a context, event id and extras so an EventBus send can be posted and run later.
 */
package com.zenredor.sirix.utils;

import android.content.Context;
import android.os.Bundle;

import xdroid.eventbus.EventBus;

final class SendEventRunnable implements Runnable {

	final Context context;

	final int eventId;

	final Bundle extras;

	SendEventRunnable(Context context, int eventId, Bundle extras) {
		this.context = context;
		this.eventId = eventId;
		this.extras = extras;
	}

	@Override
	public void run() {
		EventBus.send(context, eventId, extras);
	}
}
