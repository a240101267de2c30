/*
 * Hides the activity's progress bar once the friends request started by ModeSwitchCallback ends,
 * on success or on error alike. It reaches the activity through parent.owner and skips the hide
 * when there is no progress bar view.
 */
package com.zenredor.sirix;

import android.view.View;

import com.zenredor.sirix.v2.model.CopierInfo;
import com.zenredor.sirix.v2.session.callback.ListCallback;

import java.util.ArrayList;

class ProgressHideCallback implements ListCallback {
	final ModeSwitchCallback parent;

	ProgressHideCallback(ModeSwitchCallback owner) {
		this.parent = owner;
	}

	@Override
	public void onSuccess(int version, ArrayList<CopierInfo> list) {
		if (parent.owner.activity.getProgressBarView() != null) {
			parent.owner.activity.getProgressBarView().setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(Throwable error) {
		if (parent.owner.activity.getProgressBarView() != null) {
			parent.owner.activity.getProgressBarView().setVisibility(View.GONE);
		}
	}
}
