package com.zenredor.sirix.selfregistration.flow;

/**
 * Session status info object.
 */
public interface SessionStatus {
    /**
     * <p>Answer <code>true</code> if session is successfully created.</p>
     * 
     * @return session is active
     * @see {@link #isSessionInactive()}
     */
    boolean isSessionActive();

    /**
     * <p>Answer <code>true</code> if session creation is failed.</p>
     * 
     * @return session creation is failed
     * @see {@link #isSessionActive()}
     */
    boolean isSessionInactive();
}
