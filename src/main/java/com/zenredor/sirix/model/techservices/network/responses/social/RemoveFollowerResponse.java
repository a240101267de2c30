package com.zenredor.sirix.model.techservices.network.responses.social;

/**
 * Result type of removing a follow; its listener reads nothing from it.
 */
public class RemoveFollowerResponse {
}
