/*
 * Forwards each ILoginExecutor call unchanged to the ILoginService given at construction and
 * returns its result. Its only logic of its own reacts to SessionStartedEvent by telling the login
 * content facade that login succeeded.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.model.backend.ILoginService;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.uievents.SessionStartedEvent;

import xdroid.core.Global;

public class LoginExecutor implements ILoginExecutor {

    private final ILoginService mLoginService;

    public LoginExecutor(ILoginService loginService) {
        mLoginService = loginService;
    }

    @Override
    public void clearCredentials() {
        mLoginService.clearCredentials();
    }

    @Override
    public void executeLogin(Credentials credentials, boolean rememberMe) {
        mLoginService.executeLogin(credentials, rememberMe);

    }

    @Override
    public void executeLoginAsGuest(String brandCode) {
        mLoginService.executeLoginAsGuest(brandCode);
    }

    @Override
    public void executeSilentLogin() {
        mLoginService.executeSilentLogin();
    }

    @Override
    public Brand getEnvironmentByName(String name) {
        return mLoginService.getEnvironmentByName(name);
    }

    @Override
    public Credentials getStoredCredentials() {
        return mLoginService.getStoredCredentials();
    }

    @Override
    public void interrupt() {
        mLoginService.interrupt();
    }

    @Override
    public boolean isCredentialsStored() {
        return mLoginService.isCredentialsStored();
    }

    /**
     * Posts to the UI handler so ContentFacade is updated on the UI thread, whatever thread
     * delivered the event; the update runs later, not before this method returns. Protected, so a
     * subclass can change how success is reported.
     */
    protected void notifySuccessLogin() {
        Global.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                ContentFacade.getLoginContentFacade().setSuccessLoginStatus();
            }
        });
    }

    /**
     * Otto calls this when a session starts, and that start is what marks the login as successful.
     */
    @Subscribe
    public void onSessionStartedEvent(SessionStartedEvent event) {
        notifySuccessLogin();
    }

    @Override
    public boolean setEnvironmentForCrmRequestExecutor(String name) {
        return mLoginService.setEnvironmentForCrmRequestExecutor(name);
    }
}
