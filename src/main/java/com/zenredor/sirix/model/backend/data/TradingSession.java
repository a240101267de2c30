package com.zenredor.sirix.model.backend.data;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandFeature;

/**
 * Immutable pair of a trading session id and its environment.
 */
public class TradingSession {
    private final String mSessionId;
    private final Brand mEnvironment;

    /**
     * Both arguments may be null; equals and hashCode handle null for either field.
     */
    public TradingSession(String sessionId, Brand environment) {
        mSessionId = sessionId;
        mEnvironment = environment;
    }

    /**
     * Returns session id of the trading session.
     *
     * @return session id of the trading session.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Returns environment of the trading session.
     *
     * @return environment of the trading session.
     */
    public Brand getEnvironment() {
        return mEnvironment;
    }

    /**
     * Returns the trading url of the environment.
     *
     * @return the trading url of the environment.
     */
    public String getUrl() {
        // Throws NullPointerException if the environment is null, although the constructor, equals
        // and hashCode all accept null.
        return mEnvironment.getCurrentOption(BrandFeature.TRADING);
    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier, matching equals: two sessions are
        // equal only when both the id and the environment match.
        int result = mSessionId != null ? mSessionId.hashCode() : 0;
        result = 31 * result + (mEnvironment != null ? mEnvironment.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance with the same fields compares equal to a
        // TradingSession.
        if (!(o instanceof TradingSession)) return false;

        TradingSession that = (TradingSession) o;

        return (mEnvironment != null ? mEnvironment.equals(that.mEnvironment) : that.mEnvironment == null) && (mSessionId != null ? mSessionId.equals(that.mSessionId) : that.mSessionId == null);

    }
}
