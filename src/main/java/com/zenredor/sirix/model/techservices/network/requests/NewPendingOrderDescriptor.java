/*
 * Describes a session-bound POST to /Trading/ExecutePendingOrder built from a NewPendingOrder:
 * instrument, pending order type id, amount, price, optional stop loss and take profit, and an
 * optional expiry. OrderExecutionResultParser reads the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.techservices.network.parsers.OrderExecutionResultParser;
import com.zenredor.sirix.model.techservices.network.responses.OrderExecutionResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewPendingOrderDescriptor extends SessionRequestDescriptor<OrderExecutionResponse> {
    private final NewPendingOrder mNewPendingOrder;

    public NewPendingOrderDescriptor(String sessionId, NewPendingOrder newPendingOrder) {
        super(new OrderExecutionResultParser(), sessionId);

        mNewPendingOrder = newPendingOrder;
    }

    @Override
    protected String getPayload() {
        StringBuilder sb = new StringBuilder(super.getPayload());

        try {
            sb.append("instrumentName=").append(URLEncoder.encode(mNewPendingOrder.getInstrument().getName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&pendingOrderType=").append(mNewPendingOrder.getPendingOrderType().getId());
        sb.append("&amount=").append(mNewPendingOrder.getAmount());
        sb.append("&price=").append(mNewPendingOrder.getPrice());
        // The key is always written and only its value is conditional, so an order without stop
        // loss or take profit sends "&stopLossRate=&takeProfitRate=".
        sb.append("&stopLossRate=");
        if (mNewPendingOrder.hasStopLoss()) {
            sb.append(mNewPendingOrder.getStopLoss());
        }
        sb.append("&takeProfitRate=");
        if (mNewPendingOrder.hasTakeProfit()) {
            sb.append(mNewPendingOrder.getTakeProfit());
        }
        sb.append("&expirationTime=");
        // The expiry is sent as the value of getTimeInMillis; with no expiry the key still goes
        // out with an empty value, as "&expirationTime=&".
        if (mNewPendingOrder.getExpirationTime() != null) {
            sb.append(mNewPendingOrder.getExpirationTime().getTimeInMillis());
        }
        sb.append("&");

        return sb.toString();
    }

    @Override
    public String getUrl() {
        return "/Trading/ExecutePendingOrder";
    }
}
