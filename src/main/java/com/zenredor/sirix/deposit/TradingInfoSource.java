/*
 * Contract for the URLs and identifiers that a deposit or trading page request needs.
 */
package com.zenredor.sirix.deposit;

public interface TradingInfoSource {
    String getBaseUrl();

    String getAppId();

    String getDeviceId();

    String getTradingEnvironmentUrl();

    String getSessionId();
}
