/*
 * Binds ApiTradingService to the CRM executor and adds a lookup of the stored CRM session id.
 */
package com.zenredor.sirix.model.content.services;

import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.content.ContentFacade;

/** Base class for every Service that communicates with the CRM. */
public class BaseCrmService extends ApiTradingService {

    public BaseCrmService(final String name) {
        super(name, BrandFeature.CRM);
    }

    /**
     * Returns the id from the CRM content facade only when the executor's environment exists and
     * has CRM; otherwise null.
     */
    protected String getCrmSessionId() {
        if (getNetworkExecutorWeakReference().getNetworkRequestProperties().getEnvironment() != null
                && getNetworkExecutorWeakReference().getNetworkRequestProperties().getEnvironment().hasCrm()) {
            return ContentFacade.getCrmContentFacade().getSessionId(getApplicationContext());
        }
        return null;
    }
}
