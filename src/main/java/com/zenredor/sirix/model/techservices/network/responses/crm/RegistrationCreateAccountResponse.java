/*
 * Holds the RawCrmAccount passed in at construction and returns that same reference from its
 * getter; the class has no setter for it.
 */
package com.zenredor.sirix.model.techservices.network.responses.crm;

import com.zenredor.sirix.model.backend.rawdata.crm.RawCrmAccount;

public class RegistrationCreateAccountResponse {

    private RawCrmAccount mCrmAccount;

    public RegistrationCreateAccountResponse(RawCrmAccount crmAccount) {
        mCrmAccount = crmAccount;
    }

    public RawCrmAccount getCrmAccount() {
        return mCrmAccount;
    }
}
