/*
 * Takes no arguments and keeps no state, so each newInstance call yields its own
 * PositionsContentFacadeImpl behind the PositionsContentFacade interface.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import com.zenredor.sirix.model.content.PositionsContentFacade;
import com.zenredor.sirix.model.content.Factory;

/**
 * Default factory of ContentFacade: builds the PositionsContentFacadeImpl.
 */
public class PositionsContentFacadeFactory implements Factory<PositionsContentFacade> {

    @Override
    public PositionsContentFacade newInstance() {
        return new PositionsContentFacadeImpl();
    }
}
