package com.zenredor.sirix.model.techservices.network.responses.social;

/**
 * Reply to unlinking a trade from its master; its body carries nothing beyond the success the parser checks.
 */
public class UnlinkTradeResponse {
}
