package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

/**
 * Raised when new trading data (e.g. a closed position) has arrived for the user.
 */
public class NewTradingDataNotificationEvent implements IUiEvent {
}
