/*
 * getSession reads the session and setSession replaces it; what is returned before any set depends
 * on the implementation.
 */
package com.zenredor.sirix.model.backend;

import com.zenredor.sirix.model.backend.data.TradingSession;

/**
 * Holds the current trading session; the login service hands each new session to every holder.
 */
public interface ISessionHolder {

    TradingSession getSession();

    void setSession(TradingSession session);
}
