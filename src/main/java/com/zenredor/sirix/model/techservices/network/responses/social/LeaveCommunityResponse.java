package com.zenredor.sirix.model.techservices.network.responses.social;

/**
 * Reply to leaving the community; its body carries nothing beyond the success the parser checks.
 */
public class LeaveCommunityResponse {
}
