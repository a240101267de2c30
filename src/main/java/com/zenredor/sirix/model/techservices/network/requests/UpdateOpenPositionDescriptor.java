/*
 * Describes a session-bound POST to /Trading/UpdateOpenPosition that sets new stop loss or take
 * profit levels on the open position named by the NewOrder's order id, with
 * UpdateOpenPositionParser reading the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.techservices.network.parsers.UpdateOpenPositionParser;
import com.zenredor.sirix.model.techservices.network.responses.UpdateOpenPositionResponse;

public class UpdateOpenPositionDescriptor extends SessionRequestDescriptor<UpdateOpenPositionResponse> {
    private final NewOrder mNewOrder;

    public UpdateOpenPositionDescriptor(String sessionId, NewOrder newOrder) {
        super(new UpdateOpenPositionParser(), sessionId);

        mNewOrder = newOrder;
    }

    @Override
    protected String getPayload() {
        StringBuilder sb = new StringBuilder(super.getPayload());

        // The position is named by the order id, and the key names here ("stopLoss", "takeProfit")
        // differ from the "...Rate" keys that NewOrderDescriptor uses.
        sb.append("platformID=").append(mNewOrder.getOrderId());
        // Levels that are not set are left out, so an order with only a take profit of 1.2 gives
        // "sessionID=s&platformID=7&takeProfit=1.2&".
        if (mNewOrder.hasStopLoss()) {
            sb.append("&stopLoss=").append(mNewOrder.getStopLoss());
        }
        if (mNewOrder.hasTakeProfit()) {
            sb.append("&takeProfit=").append(mNewOrder.getTakeProfit());
        }
        sb.append("&");

        return sb.toString();
    }

    @Override
    public String getUrl() {
        return "/Trading/UpdateOpenPosition";
    }
}
