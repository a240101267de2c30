/*
 * Holds the outcome of an order execution: an async request id, an order id and a result type. The
 * no-argument constructor leaves all three at their defaults (null, 0, 0). The one-argument
 * constructor sets only the request id, so the order id and result type stay 0.
 */
package com.zenredor.sirix.model.techservices.network.responses;

public class OrderExecutionResponse {

    private String mAsyncRequestID;
    private long mOrderId;
    private int mResultType;

    public OrderExecutionResponse() {

    }

    public OrderExecutionResponse(String asyncRequestID) {
        mAsyncRequestID = asyncRequestID;
    }

    public String getAsyncRequestID() {
        return mAsyncRequestID;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public int getResultType() {
        return mResultType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "mAsyncRequestID='" + mAsyncRequestID + '\'' +
                ", mOrderId=" + mOrderId +
                ", mResultType=" + mResultType +
                '}';
    }
}
