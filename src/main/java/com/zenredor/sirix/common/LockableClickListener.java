/*
 * Click listener that passes only the first click to onClickFiltered. It then drops clicks until
 * it runs itself from Global's UI handler after the tap timeout and clears the lock.
 */
package com.zenredor.sirix.common;

import android.view.View;
import android.view.ViewConfiguration;

import xdroid.core.Global;

public abstract class LockableClickListener implements View.OnClickListener, Runnable {
	private boolean mLocked;

	@Override public final void onClick(View v) {
		if (!mLocked) {
			mLocked = true;
			onClickFiltered(v);
			Global.getUiHandler().postDelayed(this, ViewConfiguration.getTapTimeout());
		}
	}

	public abstract void onClickFiltered(View v);

	@Override public void run() {
		mLocked = false;
	}
}
