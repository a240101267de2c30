/*
 * Describes a session-bound POST to /Trading/UpdatePendingOrder that changes the price, and
 * optionally the stop loss, take profit and expiry, of the pending order with the given id.
 * OrderExecutionResultParser reads the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.techservices.network.parsers.OrderExecutionResultParser;
import com.zenredor.sirix.model.techservices.network.responses.OrderExecutionResponse;

public class UpdatePendingOrderDescriptor extends SessionRequestDescriptor<OrderExecutionResponse> {
    private final NewPendingOrder mNewPendingOrder;

    public UpdatePendingOrderDescriptor(String sessionId, NewPendingOrder newPendingOrder) {
        super(new OrderExecutionResultParser(), sessionId);

        mNewPendingOrder = newPendingOrder;
    }

    @Override
    protected String getPayload() {
        StringBuilder sb = new StringBuilder(super.getPayload());

        // The id and price are always sent; the remaining fields are added only when present,
        // unlike NewPendingOrderDescriptor, which always writes their keys.
        sb.append("platformID=").append(mNewPendingOrder.getId());
        sb.append("&price=").append(mNewPendingOrder.getPrice());
        if (mNewPendingOrder.hasStopLoss()) {
            sb.append("&stopLoss=").append(mNewPendingOrder.getStopLoss());
        }
        if (mNewPendingOrder.hasTakeProfit()) {
            sb.append("&takeProfit=").append(mNewPendingOrder.getTakeProfit());
        }
        // With no expiration time the key is left out, so the expiry is sent only as the value of
        // getTimeInMillis when a time is set.
        if (mNewPendingOrder.getExpirationTime() != null) {
            sb.append("&expirationTime=").append(mNewPendingOrder.getExpirationTime().getTimeInMillis());
        }
        sb.append("&");

        return sb.toString();
    }

    @Override
    public String getUrl() {
        return "/Trading/UpdatePendingOrder";
    }
}
