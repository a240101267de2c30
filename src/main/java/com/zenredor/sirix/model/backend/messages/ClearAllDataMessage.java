/*
 * A single-constant enum, so every publish shares the one INSTANCE value.
 */
package com.zenredor.sirix.model.backend.messages;

/**
 * Published to drop all data of the ended session.
 */
public enum ClearAllDataMessage implements IMessage {
    INSTANCE
}
