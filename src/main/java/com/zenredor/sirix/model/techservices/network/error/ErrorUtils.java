/*
 * Defines the fixed error converters for login, market orders, pending orders and position
 * updates, built once in a static initializer from the shared ErrorConverter builder. Each chain
 * starts with create(), so every converter gets fresh maps. Each entry's key is its position in
 * the chain unless an explicit code is given, and an explicit code moves the counter to that code.
 */
package com.zenredor.sirix.model.techservices.network.error;

import com.zenredor.sirix.model.R;
import com.zenredor.sirix.model.backend.data.RequestFailReason;

public class ErrorUtils {

    public static final ErrorConverter LOGIN_CONVERTER;

    public static final ErrorConverter NEW_ORDER_CONVERTER;

    public static final ErrorConverter NEW_PENDING_ORDER_CONVERTER;

    public static final ErrorConverter UPDATE_POSITION_CONVERTER;

    static {
        // Keys 1 to 6 in order. Keys 3, 4 and 6 also map to UNABLE_TO_CONNECT_TO_SERVER,
        // UNSUPPORTED_VERSION and SERVER_ERROR, so getReason(3, def) gives
        // UNABLE_TO_CONNECT_TO_SERVER while getReason(1, def) gives def.
        LOGIN_CONVERTER = ErrorConverter.BUILDER.create()
                .put(R.string.wrong_account_id_or_password, R.string.ga_invalid_username_or_password)
                .put(R.string.the_account_is_currently_inactive_contact_support, R.string.ga_account_is_disabled)
                .put(R.string.unable_to_connect_to_server_contact_support, R.string.ga_server_cannot_accept_connections, RequestFailReason.UNABLE_TO_CONNECT_TO_SERVER)
                .put(R.string.unsupported_version, R.string.ga_unsupported_version, RequestFailReason.UNSUPPORTED_VERSION)
                .put(R.string.the_account_is_currently_archived_contact_support, R.string.ga_account_is_archived)
                .put(R.string.general_error_occurred_contact_support, R.string.ga_unknown_error, RequestFailReason.SERVER_ERROR)
                .build();

        // Auto keys 1 to 10 come first, with key 4 taking its strings from
        // RequestFailReason.INSUFFICIENT_MARGIN. These are followed by explicit codes 1001, 1002,
        // 11 and 16. No entry carries a reason, so getReason always returns its default here.
        NEW_ORDER_CONVERTER = ErrorConverter.BUILDER.create()
                .put(R.string.desired_price_is_not_available, R.string.ga_desired_price_cannot_be_accepted)
                .put(R.string.trading_is_disabled, R.string.ga_trading_is_disabled)
                .put(R.string.desired_price_is_not_available, R.string.ga_desired_price_cannot_be_accepted)
                .put(RequestFailReason.INSUFFICIENT_MARGIN.getStringId(), RequestFailReason.INSUFFICIENT_MARGIN.getAnalyticsStringId())
                .put(R.string.account_is_disabled_contact_your_broker, R.string.ga_account_is_disabled)
                .put(R.string.invalid_order_amount, R.string.ga_order_amount_is_invalid)
                .put(R.string.invalid_stop_loss, R.string.ga_invalid_stop_loss)
                .put(R.string.invalid_take_profit, R.string.ga_invalid_take_profit)
                .put(R.string.market_is_closed_for_this_instrument, R.string.ga_market_is_closed_for_this_instrument)
                .put(R.string.trading_is_disabled_for_this_instrument, R.string.ga_can_be_traded_only_for_closing)
                .put(1001, R.string.please_try_again, R.string.ga_please_try_again)
                .put(1002, R.string.please_try_again, R.string.ga_please_try_again)
                .put(11, R.string.short_position_prohibited, R.string.ga_short_position_prohibited)
                .put(16, R.string.long_position_prohibited, R.string.ga_long_position_prohibited)
                .build();

        // Keys 1 to 9 in insertion order, none with a reason. Key 3 takes its strings from
        // RequestFailReason.INSUFFICIENT_MARGIN.
        NEW_PENDING_ORDER_CONVERTER = ErrorConverter.BUILDER.create()
                .put(R.string.trading_is_disabled, R.string.ga_trading_is_disabled)
                .put(R.string.desired_price_is_not_available, R.string.ga_desired_price_cannot_be_accepted)
                .put(RequestFailReason.INSUFFICIENT_MARGIN.getStringId(), RequestFailReason.INSUFFICIENT_MARGIN.getAnalyticsStringId())
                .put(R.string.invalid_order_amount, R.string.ga_order_amount_is_invalid)
                .put(R.string.invalid_desired_price, R.string.ga_desired_price_is_invalid)
                .put(R.string.invalid_stop_loss, R.string.ga_invalid_stop_loss)
                .put(R.string.invalid_take_profit, R.string.ga_invalid_take_profit)
                .put(R.string.account_is_disabled_contact_your_broker, R.string.ga_account_is_disabled)
                .put(R.string.market_is_closed_for_this_instrument, R.string.ga_market_is_closed_for_this_instrument)
                .build();

        // Explicit key 2 moves the counter, so the following auto entries get 3, 4 and 5. Explicit
        // 7 then makes the next auto entry 8, and explicit 1001 and 10002 close the chain. Codes 1
        // and 6 stay unmapped, so getMessageId(6) returns 0.
        UPDATE_POSITION_CONVERTER = ErrorConverter.BUILDER.create()
                .put(2, R.string.trading_is_disabled, R.string.ga_trading_is_disabled)
                .put(R.string.off_quotes, R.string.ga_off_quotes)
                .put(RequestFailReason.INSUFFICIENT_MARGIN.getStringId(), RequestFailReason.INSUFFICIENT_MARGIN.getAnalyticsStringId())
                .put(R.string.account_is_disabled_contact_your_broker, R.string.ga_account_is_disabled)
                .put(7, R.string.invalid_stop_loss, R.string.ga_invalid_stop_loss)
                .put(R.string.invalid_take_profit, R.string.ga_invalid_take_profit)
                .put(R.string.market_is_closed, R.string.ga_market_is_closed)
                .put(1001, R.string.waiting_for_order, R.string.ga_waiting_for_order)
                .put(10002, R.string.open_position_update_form, R.string.ga_open_position_update_form)
                .build();
    }

}
