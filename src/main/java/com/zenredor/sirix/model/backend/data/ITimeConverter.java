/*
 * Maps a GMT timestamp to server time; implementations decide how.
 */
package com.zenredor.sirix.model.backend.data;

public interface ITimeConverter {
    long convertToServerTime(long gmtTime);
}
