/*
 * Two request methods with no return value: one for current trade links, one for closed links that
 * takes a last-modified value.
 */
package com.zenredor.sirix.model.content.services;

/**
 * Loads the user's trade links (copied positions) from the social server. Called through the
 * ApiService proxy, so parameters are object types (a primitive could not be looked up there).
 */
public interface ISocialStreamService {

    void retrieveTradeLinks();

    /**
     * Boxed Long, so a caller can pass null as well as a time value.
     */
    void retrieveClosedTradeLinks(Long lastModified);
}
