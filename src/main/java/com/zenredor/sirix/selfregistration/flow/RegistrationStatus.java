package com.zenredor.sirix.selfregistration.flow;

/**
 * Information that defines the registration flow.
 */
public interface RegistrationStatus {
    /**
     * <p>Answer <code>true</code> if direct registration flow is allowed.</p>
     *
     * @return direct registration flow is allowed
     */
    boolean isDemoEnabled();

    /**
     * <p>Answer <code>true</code> if web registration flow is allowed.</p>
     *
     * @return web registration flow is allowed
     */
    boolean isLeadEnabled();

    /**
     * <p>Answer a web registration url.</p>
     *
     * @return a web registration url
     */
    String getWebRegistrationUrl();
}
