package com.zenredor.sirix.model.techservices.network.responses.social;

/**
 * Reply to is-joined check; its body carries nothing beyond the success the parser checks.
 */
public class IsJoinedResponse {
}
