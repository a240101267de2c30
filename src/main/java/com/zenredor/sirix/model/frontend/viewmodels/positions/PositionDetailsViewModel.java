/*
 * Follows one position on a details screen. onCreate stores the position and restores the
 * processing flag. onResume checks whether the provider's loaded data still contains the position:
 * if not, it reports deletion; otherwise it registers for updates, which onPause removes.
 * onNewData forwards the matching updated position to the listener, and onDeleted reports removal
 * when the id matches. onCreate must run before the other callbacks, since they dereference the
 * stored position.
 */
package com.zenredor.sirix.model.frontend.viewmodels.positions;

import android.os.Bundle;

import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.providers.BaseProvider;
import com.zenredor.sirix.model.frontend.providers.OnItemChangedListener;

import java.math.BigDecimal;

import xdroid.collections.Indexed;

public class PositionDetailsViewModel implements OnItemChangedListener<Indexed<Position>> {

	private boolean mProcessing;
	private Position mData;
	private PositionDetailsListener mListener;
	private final BaseProvider<Indexed<Position>> mProvider;

	public PositionDetailsViewModel(BaseProvider<Indexed<Position>> provider) {
		mProvider = provider;
	}

	/**
	 * Does nothing here; closing is only done by subclasses that override it.
	 */
	public void closePosition(BigDecimal amount, OnSuccessExtendedListener<OrderExecutionResult> callback) {

	}

	protected Position getData() {
		return mData;
	}

	public void onCreate(Bundle inState, Position data) {
		mData = data;

		if (inState != null) {
			setProcessing(inState.getBoolean("processing"));
		}
	}

	public void onDeleted(long id) {
		if (id == mData.getId()) {
			if (mListener != null) {
				mListener.onPositionNoLongerExists();
			}
		}

		// Processing is cleared whether or not the id matched.
		setProcessing(false);
	}

	@Override
	public void onFailed(RequestFailedInfo requestFailedInfo) {
		setProcessing(false);
	}

	@Override
	public void onNewData(Indexed<Position> updatedData) {
		long id = mData.getId();
		int size = updatedData.size();

		// Stops at the first position with the same id.
		for (int i = 0; i < size; i++) {
			Position position = updatedData.get(i);

			if (id == position.getId()) {
				if (mListener != null) {
					mListener.onPositionUpdated(position);
				}

				break;
			}
		}
	}

	public void onPause() {
		if (mProvider != null) {
			mProvider.removeOnItemChangedListener(this);
		}
	}

	public void onResume() {
		// When the provider has no data yet, the existence check is skipped and the listener is
		// registered anyway.
		if (mProvider != null && mProvider.isDataLoaded()) {
			Indexed<Position> data = mProvider.copyAllData();
			boolean found = false;

			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getId() == mData.getId()) {
					found = true;
				}
			}

			if (!found) {
				onDeleted(mData.getId());
				// Returning here leaves the model unregistered, so a removed position gets no
				// further updates.
				return;
			}
		}

		if (mProvider != null) {
			mProvider.addOnItemChangedListener(this);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("processing", mProcessing);
	}

	public void setListener(PositionDetailsListener listener) {
		mListener = listener;
	}

	public void setProcessing(boolean processing) {
		mProcessing = processing;
	}
}
