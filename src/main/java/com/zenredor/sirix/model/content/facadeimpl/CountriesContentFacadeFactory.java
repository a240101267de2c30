/*
 * Keeps no state and takes no arguments: each newInstance call constructs a separate
 * CountriesContentFacadeImpl, typed as the CountriesContentFacade interface.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import com.zenredor.sirix.model.content.CountriesContentFacade;
import com.zenredor.sirix.model.content.Factory;

/**
 * Default factory of ContentFacade: builds the CountriesContentFacadeImpl.
 */
public class CountriesContentFacadeFactory implements Factory<CountriesContentFacade> {

    @Override
    public CountriesContentFacade newInstance() {
        return new CountriesContentFacadeImpl();
    }
}
