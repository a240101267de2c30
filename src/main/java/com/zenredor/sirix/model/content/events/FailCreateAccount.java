package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

/**
 * Raised when the CRM server refused to create the new account.
 */
public class FailCreateAccount implements IUiEvent {
}
