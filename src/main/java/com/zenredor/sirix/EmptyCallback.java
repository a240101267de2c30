/*
 * Result callback that ignores both success and failure, used where ModeSwitchCallback loads
 * interesting traders and needs no follow-up.
 */
package com.zenredor.sirix;

import com.zenredor.sirix.callbacks.ResultCallback;

class EmptyCallback implements ResultCallback {
	final ModeSwitchCallback parent;

	EmptyCallback(ModeSwitchCallback owner) {
		this.parent = owner;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onError(Throwable error) {
	}
}
