/*
 * Extends RegistrationStatusHandler with one setter taking a CrmStatusHolder, which is itself a
 * RegistrationStatus, so a holder can go wherever a status is expected.
 */
package com.zenredor.sirix.selfregistration.session;

import com.zenredor.sirix.selfregistration.flow.RegistrationStatusHandler;

/**
 * The login screen's registration prompt driver: CRM session results arrive through
 * handleSessionStatus, the selected environment's options through setCrmStatusHolder.
 */
public interface SessionManager extends RegistrationStatusHandler {
    void setCrmStatusHolder(CrmStatusHolder holder);
}
