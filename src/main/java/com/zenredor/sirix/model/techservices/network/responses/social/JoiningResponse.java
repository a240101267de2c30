package com.zenredor.sirix.model.techservices.network.responses.social;

/**
 * Reply to joining the community; its body carries nothing beyond the success the parser checks.
 */
public class JoiningResponse {
}
