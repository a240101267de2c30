/*
 * Stateless; every newInstance call returns a new CrmContentFacadeImpl, exposed to callers only as
 * CrmContentFacade.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import com.zenredor.sirix.model.content.CrmContentFacade;
import com.zenredor.sirix.model.content.Factory;

/**
 * Default factory of ContentFacade: builds the CrmContentFacadeImpl.
 */
public class CrmContentFacadeFactory implements Factory<CrmContentFacade> {

    @Override
    public CrmContentFacade newInstance() {
        return new CrmContentFacadeImpl();
    }
}
