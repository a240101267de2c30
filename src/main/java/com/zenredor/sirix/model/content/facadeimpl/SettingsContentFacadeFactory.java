/*
 * Keeps no state, so every newInstance call returns a separate SettingsContentFacadeImpl, typed as
 * the SettingsContentFacade interface.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import com.zenredor.sirix.model.content.SettingsContentFacade;
import com.zenredor.sirix.model.content.Factory;

/**
 * Default factory of ContentFacade: builds the SettingsContentFacadeImpl.
 */
public class SettingsContentFacadeFactory implements Factory<SettingsContentFacade> {

    @Override
    public SettingsContentFacade newInstance() {
        return new SettingsContentFacadeImpl();
    }
}
