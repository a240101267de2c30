/*
 * Defers an application restart until the network executors report that all of them have stopped.
 * It then restarts with the credentials flag and the bundle captured at construction, so the
 * restart parameters are fixed when the listener is created.
 */
package com.zenredor.sirix;

import android.os.Bundle;

import com.zenredor.sirix.model.techservices.network.networkexecutor.ExecutorsListener;

class RestartOnExecutorsStopped implements ExecutorsListener {
	final SirixApplication application;
	private final boolean restartWithCredentials;
	private final Bundle restartBundle;

	RestartOnExecutorsStopped(SirixApplication application, boolean restartWithCredentials, Bundle bundle) {
		this.application = application;
		this.restartWithCredentials = restartWithCredentials;
		this.restartBundle = bundle;
	}

	@Override
	public void onAllExecutorsStopped() {
		application.restart(restartWithCredentials, restartBundle);
	}
}
