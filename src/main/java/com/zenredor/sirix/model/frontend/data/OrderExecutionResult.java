/*
 * Carries the outcome of an order request: a success flag plus optional request id, order id,
 * result type, prices and failure details fixed at construction, and extra order objects attached
 * later through setters. The overloads differ only in which values they fill; any value not passed
 * is null, or 0 for the order id and result type. The formatted price, new order, new pending
 * order and pending order are the only fields that can change after construction.
 */
package com.zenredor.sirix.model.frontend.data;

import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;

import java.math.BigDecimal;

public class OrderExecutionResult {

	private final String mAsyncRequestID;
	private final long mOrderId;
	private final int mResultType;
	private PendingOrder mPendingOrder;

	private final BigDecimal mExecutionPrice;
	/**
	 * Not derived from mExecutionPrice here; stays null until setExecutionPriceFormatted is
	 * called.
	 */
	private String mExecutionPriceFormatted;
	private final BigDecimal mRequotePrice;
	private NewOrder mNewOrder;
	private NewPendingOrder mNewPendingOrder;
	private final RequestFailedInfo mRequestFailedInfo;

	private final boolean mIsSuccess;

	/**
	 * Flag-only result: every final field except the flag is null or 0, so getRequestFailedInfo
	 * returns null even when pIsSuccess is false.
	 */
	public OrderExecutionResult(boolean pIsSuccess) {
		mIsSuccess = pIsSuccess;
		mAsyncRequestID = null;
		mOrderId = 0;
		mResultType = 0;
		mExecutionPrice = null;
		mRequotePrice = null;
		mRequestFailedInfo = null;
	}

	/**
	 * Delegates with no request id, result type 0, no prices and no failure info.
	 */
	public OrderExecutionResult(long pOrderId, boolean pIsSuccess) {
		this(null, pOrderId, 0, null, null, pIsSuccess, null);
	}

	/**
	 * Same as the full constructor with both prices and the failure info left null.
	 */
	public OrderExecutionResult(String pAsyncRequestID, long pOrderId, int pResultType, boolean pIsSuccess) {
		this(pAsyncRequestID, pOrderId, pResultType, null, null, pIsSuccess, null);
	}

	public OrderExecutionResult(String pAsyncRequestID, long pOrderId, int pResultType, BigDecimal pExecutionPrice,
		BigDecimal pRequotePrice, boolean pIsSuccess, RequestFailedInfo pRequestFailedInfo) {
		mAsyncRequestID = pAsyncRequestID;
		mOrderId = pOrderId;
		mResultType = pResultType;
		mExecutionPrice = pExecutionPrice;
		mRequotePrice = pRequotePrice;
		mIsSuccess = pIsSuccess;
		mRequestFailedInfo = pRequestFailedInfo;
	}

	public String getAsyncRequestID() {
		return mAsyncRequestID;
	}

	public BigDecimal getExecutionPrice() {
		return mExecutionPrice;
	}

	public String getExecutionPriceFormatted() {
		return mExecutionPriceFormatted;
	}

	public NewOrder getNewOrder() {
		return mNewOrder;
	}

	public NewPendingOrder getNewPendingOrder() {
		return mNewPendingOrder;
	}

	public long getOrderId() {
		return mOrderId;
	}

	public PendingOrder getPendingOrder() {
		return mPendingOrder;
	}

	public RequestFailedInfo getRequestFailedInfo() {
		return mRequestFailedInfo;
	}

	public boolean isSuccess() {
		return mIsSuccess;
	}

	public void setExecutionPriceFormatted(String pExecutionPriceFormatted) {
		mExecutionPriceFormatted = pExecutionPriceFormatted;
	}

	public void setNewOrder(NewOrder pNewOrder) {
		mNewOrder = pNewOrder;
	}

	public void setNewPendingOrder(NewPendingOrder pNewPendingOrder) {
		mNewPendingOrder = pNewPendingOrder;
	}

	public void setPendingOrder(PendingOrder pPendingOrder) {
		mPendingOrder = pPendingOrder;
	}

}
