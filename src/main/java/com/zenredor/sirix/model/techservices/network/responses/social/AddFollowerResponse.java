package com.zenredor.sirix.model.techservices.network.responses.social;

/**
 * Result type of adding or changing a follow; its listener reads nothing from it.
 */
public class AddFollowerResponse {
}
