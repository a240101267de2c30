/*
 * Supplies a new TraderStreamContentFacadeImpl through the generic Factory contract, so callers
 * depend only on the TraderStreamContentFacade interface.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import com.zenredor.sirix.model.content.TraderStreamContentFacade;
import com.zenredor.sirix.model.content.Factory;

/**
 * Default factory of ContentFacade: builds the TraderStreamContentFacadeImpl.
 */
public class TraderStreamContentFacadeFactory implements Factory<TraderStreamContentFacade> {

    @Override
    public TraderStreamContentFacade newInstance() {
        // Each call builds a new object; nothing is cached or shared between calls.
        return new TraderStreamContentFacadeImpl();
    }
}
