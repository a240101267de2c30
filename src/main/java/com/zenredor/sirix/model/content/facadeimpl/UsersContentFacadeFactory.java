/*
 * Supplies UsersContentFacadeImpl through the generic Factory contract, so callers see only the
 * UsersContentFacade interface.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import com.zenredor.sirix.model.content.UsersContentFacade;
import com.zenredor.sirix.model.content.Factory;

/**
 * Default factory of ContentFacade: builds the UsersContentFacadeImpl.
 */
public class UsersContentFacadeFactory implements Factory<UsersContentFacade> {

    @Override
    public UsersContentFacade newInstance() {
        // Each call builds a new object; nothing is cached between calls.
        return new UsersContentFacadeImpl();
    }
}
