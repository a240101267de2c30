/*
 * Wraps one RawCrmAccount set at construction; the getter returns that same reference, including
 * null if null was passed.
 */
package com.zenredor.sirix.model.techservices.network.responses.crm;

import com.zenredor.sirix.model.backend.rawdata.crm.RawCrmAccount;

public class UpgradeToRealAccountResponse {

    private RawCrmAccount mCrmAccount;

    public UpgradeToRealAccountResponse(RawCrmAccount crmAccount) {
        mCrmAccount = crmAccount;
    }

    public RawCrmAccount getCrmAccount() {
        return mCrmAccount;
    }
}
