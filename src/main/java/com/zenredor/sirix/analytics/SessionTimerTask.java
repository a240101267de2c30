/*
 * Timer task that marks the tracker as backgrounded, then ends the session, or records a session
 * ended without login when the user is logged out.
 */
package com.zenredor.sirix.analytics;

import java.util.TimerTask;

class SessionTimerTask extends TimerTask {

	final SessionTrackerImpl tracker;

	SessionTimerTask(SessionTrackerImpl tracker) {
		this.tracker = tracker;
	}

	@Override
	public void run() {
		tracker.inBackground.set(true);
		if (tracker.loggedIn.get()) {
			Analytics.getEvents().endSession();
		} else {
			Analytics.getEvents().trackSessionEndedWithoutLogin();
		}
	}
}
