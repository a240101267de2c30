/*
 * One request method that takes the whole Position and returns no result.
 */
package com.zenredor.sirix.model.content.services;

import com.zenredor.sirix.model.backend.data.Position;

/**
 * Unlinks a copied position from its master on the social server.
 */
public interface IUnlinkTradeService {

    void unlinkPosition(Position position);
}
