/*
 * Turns app start, foreground, login and logout calls into session start and end events. onStart
 * schedules a SessionTimerTask 500 ms out, and a later onForeground cancels it. The timer thread
 * shares the two atomic flags with the caller.
 */
package com.zenredor.sirix.analytics;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class SessionTrackerImpl implements SessionTracker {

	private static final String TAG = SessionTrackerImpl.class.getSimpleName();

	private TimerTask pendingTask;

	private Timer timer = new Timer();

	volatile AtomicBoolean inBackground = new AtomicBoolean(true);

	volatile AtomicBoolean loggedIn = new AtomicBoolean(false);

	private void log(String message) {
	}

	private void cancelPendingTask() {
		if (pendingTask != null) {
			pendingTask.cancel();
		}
		if (timer != null) {
			timer.purge();
		}
	}

	@Override
	public void onStart() {
		cancelPendingTask();
		// A new task is created each time because a TimerTask cannot be scheduled twice.
		pendingTask = new SessionTimerTask(this);
		timer.schedule(pendingTask, 500);
	}

	@Override
	public void onForeground() {
		cancelPendingTask();

		// Example, while logged in: if onForeground comes 300 ms after onStart, the task is
		// cancelled, inBackground is still false and no new session starts. If it comes after 600
		// ms, the task has already run, so a session starts.
		if (inBackground.get()) {
			inBackground.set(false);
			if (loggedIn.get()) {
				log("to foreground, track sessionStarted");
				Analytics.getEvents().startSession();
			} else {
				log("to foreground");
			}
		}
	}

	@Override
	public void onLogIn() {
		loggedIn.set(true);
		inBackground.set(false);
		log("logIn, track sessionStarted");
		Analytics.getEvents().startSession();
	}

	@Override
	public void onLogOut() {
		loggedIn.set(false);
		log("logOut, track sessionEnded");
		Analytics.getEvents().endSession();
	}
}
