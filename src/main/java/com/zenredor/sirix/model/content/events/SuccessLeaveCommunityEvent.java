package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

/**
 * Raised when the user has left the social community.
 */
public class SuccessLeaveCommunityEvent implements IUiEvent {
}
