/*
 * Read-only accessors: the three time values are long, while the attempt count is int.
 */
package com.zenredor.sirix.model.utils;

/**
 * Connection settings of the network layer: attempts, delays and timeouts.
 */
public interface Settings {

    int getAttemptsPerServer();

    long getConnectionTimeout();

    long getDelayBetweenAttempts();

    long getReadWriteTimeout();
}
