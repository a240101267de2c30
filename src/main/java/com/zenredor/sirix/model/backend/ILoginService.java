/*
 * Declares the login contract: session holders register and unregister, logins run with given or
 * stored credentials or as a guest in a named environment, environments are looked up by name, and
 * a running login can be interrupted.
 */
package com.zenredor.sirix.model.backend;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.model.backend.data.Credentials;

public interface ILoginService {

    void addSessionHolder(ISessionHolder sessionHolder);

    void removeSessionHolder(ISessionHolder sessionHolder);

    void executeLogin(Credentials credentials, boolean remember);

    void executeSilentLogin();

    void clearCredentials();

    void executeLoginAsGuest(String environmentName);

    Brand getEnvironmentByName(String environmentName);

    boolean setEnvironmentForCrmRequestExecutor(String environmentName);

    void interrupt();

    boolean isCredentialsStored();

    Credentials getStoredCredentials();

    Credentials getLatestCredentials();
}
