/*
 * Adds closing of the shown position to the details view model. closePosition builds an order from
 * the position's instrument, id, side and formatted close rate plus the requested amount. It hands
 * the order and the caller's callback to the close-order executor, then marks the model as
 * processing and closing. While closing, deletion notices are ignored, so the screen is not told
 * the position vanished because of its own close. A failure clears the closing flag.
 */
package com.zenredor.sirix.model.frontend.viewmodels.positions;

import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.providers.BaseProvider;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;
import com.zenredor.sirix.model.frontend.providers.order.ICloseOrderExecutor;

import java.math.BigDecimal;

import xdroid.collections.Indexed;
import xdroid.core.ObjectUtils;

public class OpenedPositionDetailsViewModel extends PositionDetailsViewModel {

	private final ICloseOrderExecutor mCloseOrderExecutor;
	private final InstrumentsProvider mInstrumentsProvider;
	/**
	 * Set by closePosition and cleared only by onFailed.
	 */
	private boolean mIsPositionClosing;

	public OpenedPositionDetailsViewModel(BaseProvider<Indexed<Position>> provider,
			ICloseOrderExecutor closeOrderExecutor, InstrumentsProvider instrumentsProvider) {
		super(provider);

		mCloseOrderExecutor = ObjectUtils.notNull(closeOrderExecutor);
		mInstrumentsProvider = instrumentsProvider;

		mIsPositionClosing = false;
	}

	@Override
	public void closePosition(BigDecimal amount, OnSuccessExtendedListener<OrderExecutionResult> callback) {
		// Needs onCreate to have set the position, and the instrument provider must be non-null
		// here.
		NewOrder order = new NewOrder(mInstrumentsProvider.getInstrument(getData().getInstrumentName()));
		order.setOrderId(getData().getId());
		order.setBuy(getData().isBuy());
		order.setAmount(amount);
		order.setDesiredRate(getData().getCloseRateFormatted());

		mCloseOrderExecutor.execute(order, callback);

		// Processing and closing are set after execute returns.
		setProcessing(true);
		mIsPositionClosing = true;
	}

	@Override
	public void onDeleted(long positionId) {
		if (!mIsPositionClosing) {
			super.onDeleted(positionId);
		}
	}

	@Override
	public void onFailed(RequestFailedInfo info) {
		super.onFailed(info);
		mIsPositionClosing = false;
	}
}
