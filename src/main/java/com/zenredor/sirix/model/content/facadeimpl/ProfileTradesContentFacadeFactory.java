/*
 * Holds nothing between calls: every newInstance constructs a separate
 * ProfileTradesContentFacadeImpl, which callers see only through the ProfileTradesContentFacade
 * interface.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import com.zenredor.sirix.model.content.ProfileTradesContentFacade;
import com.zenredor.sirix.model.content.Factory;

/**
 * Default factory of ContentFacade: builds the ProfileTradesContentFacadeImpl.
 */
public class ProfileTradesContentFacadeFactory implements Factory<ProfileTradesContentFacade> {

    @Override
    public ProfileTradesContentFacade newInstance() {
        return new ProfileTradesContentFacadeImpl();
    }
}
