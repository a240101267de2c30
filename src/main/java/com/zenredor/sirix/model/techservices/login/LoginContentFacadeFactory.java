/*
 * Supplies LoginContentFacadeImpl through the generic Factory contract; each newInstance call
 * builds a new object.
 */
package com.zenredor.sirix.model.techservices.login;

import com.zenredor.sirix.model.content.Factory;

/**
 * Default factory of ContentFacade: builds the LoginContentFacadeImpl.
 */
public class LoginContentFacadeFactory implements Factory<LoginContentFacade> {

    @Override
    public LoginContentFacade newInstance() {
        return new LoginContentFacadeImpl();
    }
}
