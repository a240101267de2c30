package com.zenredor.sirix.model.techservices.network.responses.social;

/**
 * Reply to avatar update; its body carries nothing beyond the success the parser checks.
 */
public class UpdateAvatarResponse {
}
