/*
 * Login operations exposed by a UI event subscriber: credential, silent and guest login,
 * interrupting, reading or clearing stored credentials, and choosing a brand environment by code.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;

public interface ILoginExecutor extends IUiEventSubscriber {

    Brand getEnvironmentByName(String brandCode);

    void executeLogin(Credentials credentials, boolean rememberMe);

    void executeSilentLogin();

    void executeLoginAsGuest(String brandCode);

    void interrupt();

    Credentials getStoredCredentials();

    boolean isCredentialsStored();

    boolean setEnvironmentForCrmRequestExecutor(String brandCode);

    void clearCredentials();
}
