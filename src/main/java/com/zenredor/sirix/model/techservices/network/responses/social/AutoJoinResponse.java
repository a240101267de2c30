package com.zenredor.sirix.model.techservices.network.responses.social;

/**
 * Reply to auto-join; its body carries nothing beyond the success the parser checks.
 */
public class AutoJoinResponse {
}
