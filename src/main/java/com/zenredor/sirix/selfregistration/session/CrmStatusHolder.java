package com.zenredor.sirix.selfregistration.session;

import com.zenredor.sirix.selfregistration.flow.RegistrationStatus;

/**
 * The registration options of the selected environment, as the login screen holds them.
 */
public interface CrmStatusHolder extends RegistrationStatus {
}
