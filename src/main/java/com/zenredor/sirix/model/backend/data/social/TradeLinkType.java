/*
 * LINKED is stored as 0 and UNLINKED as 1, so new kinds must be appended.
 */
package com.zenredor.sirix.model.backend.data.social;

/**
 * Link of a follower's position to its master; stored and sent as the ordinal.
 */
public enum TradeLinkType {
    LINKED, UNLINKED
}
