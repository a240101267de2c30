package com.zenredor.sirix.model.techservices.network;

import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

/**
 * <p>
 * Event to be delivered if there are some connection problems.
 * </p>
 *
 */
public class ConnectionProblemsEvent implements IUiEvent {

}
