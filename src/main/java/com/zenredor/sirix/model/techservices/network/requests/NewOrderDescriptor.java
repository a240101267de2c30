/*
 * Describes a session-bound POST to /Trading/ExecuteOrder built from a NewOrder. The optional stop
 * loss, take profit and order-to-close fields are sent only when the order has them, and
 * OrderExecutionResultParser reads the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.utils.InternalUtils;
import com.zenredor.sirix.model.techservices.network.parsers.OrderExecutionResultParser;
import com.zenredor.sirix.model.techservices.network.responses.OrderExecutionResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewOrderDescriptor extends SessionRequestDescriptor<OrderExecutionResponse> {
    private final NewOrder mNewOrder;

    public NewOrderDescriptor(String sessionId, NewOrder newOrder) {
        super(new OrderExecutionResultParser(), sessionId);

        mNewOrder = newOrder;
    }

    @Override
    protected String getPayload() {
        StringBuilder sb = new StringBuilder(super.getPayload());

        try {
            // The instrument name is URL encoded as UTF-8, so a name such as "EUR/USD" is sent as
            // "EUR%2FUSD".
            sb.append("instrumentName=").append(URLEncoder.encode(mNewOrder.getInstrument().getName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&amount=").append(mNewOrder.getAmount());
        sb.append("&desiredRate=").append(mNewOrder.getDesiredRate());
        // The stop loss and take profit keys are left out entirely when not set, unlike in
        // NewPendingOrderDescriptor, which always sends them with an empty value.
        if (mNewOrder.hasStopLoss()) {
            sb.append("&stopLossRate=").append(mNewOrder.getStopLoss());
        }
        if (mNewOrder.hasTakeProfit()) {
            sb.append("&takeProfitRate=").append(mNewOrder.getTakeProfit());
        }
        sb.append("&actionType=").append(mNewOrder.getActionType());
        // An order id is present only when this order closes an existing one; without it the
        // request opens a new position.
        if (mNewOrder.getOrderId() != null) {
            sb.append("&orderIDToClose=").append(mNewOrder.getOrderId());
        }
        sb.append("&");

        // The whole assembled string, session id included, passes through
        // InternalUtils.replaceCommas before it is returned.
        return InternalUtils.replaceCommas(sb.toString());
    }

    @Override
    public String getUrl() {
        return "/Trading/ExecuteOrder";
    }
}
