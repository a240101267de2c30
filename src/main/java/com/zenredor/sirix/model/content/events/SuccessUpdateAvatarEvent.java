package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

/**
 * Raised when the server has accepted the user's new avatar.
 */
public class SuccessUpdateAvatarEvent implements IUiEvent {
}
