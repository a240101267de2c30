/*
 * Wraps a list of closed positions as an IMessage, storing the given list reference without
 * copying it.
 */
package com.zenredor.sirix.model.backend.messages;

import com.zenredor.sirix.model.backend.rawdata.RawPosition;

import java.util.List;

public class ClosedPositionsMessage implements IMessage {

    public final List<RawPosition> closedPositions;

    public ClosedPositionsMessage(List<RawPosition> closedPositions) {
        this.closedPositions = closedPositions;
    }
}
