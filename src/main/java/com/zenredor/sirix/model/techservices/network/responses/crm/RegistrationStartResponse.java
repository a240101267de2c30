/*
 * Holds the RawCrmSession given at construction and returns that same reference; the class offers
 * no way to replace it later.
 */
package com.zenredor.sirix.model.techservices.network.responses.crm;

import com.zenredor.sirix.model.backend.rawdata.crm.RawCrmSession;

public class RegistrationStartResponse {

    private RawCrmSession mCrmSession;

    public RegistrationStartResponse(RawCrmSession crmSession) {
        mCrmSession = crmSession;
    }

    public RawCrmSession getCrmSession() {
        return mCrmSession;
    }
}
