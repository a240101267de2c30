/*
 * Declares the login operations used by callers. They cover checking credentials, and storing or
 * clearing them, starting, interrupting or silently repeating a login through an ILoginExecutor
 * passed on each call, and the persistent auto-login flag. They also cover publishing the login
 * outcome as success or failure. A ContentValues factory setter is inherited from
 * ContentValuesFactoryHolder.
 */
package com.zenredor.sirix.model.techservices.login;

import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.ContentValuesFactoryHolder;
import com.zenredor.sirix.model.frontend.providers.ILoginExecutor;

public interface LoginContentFacade extends ContentValuesFactoryHolder {

    void clearCredentials(ILoginExecutor loginExecutor);

    Credentials getStoredCredentials(ILoginExecutor loginExecutor);

    void interruptLogin(ILoginExecutor loginExecutor);

    boolean isAutoLogin();

    boolean isCredentialsStored(ILoginExecutor loginExecutor);

    boolean isCredentialsValid(Credentials credentials);

    boolean isLoginValid(Credentials credentials);

    boolean isPasswordValid(Credentials credentials);

    void performLogin(ILoginExecutor loginExecutor, Credentials credentials, boolean remember);

    void performLoginAsGuest(ILoginExecutor loginExecutor, String deviceToken);

    void setAutoLoginFlag();

    void setFailedLoginStatus(RequestFailedInfo failedInfo);

    void setSuccessLoginStatus();

    void silentLogin(ILoginExecutor loginExecutor);

    void unSetAutoLoginFlag();
}
