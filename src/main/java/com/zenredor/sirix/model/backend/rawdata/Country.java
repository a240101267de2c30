/*
 * Immutable holder for a country's name, short name and telephone code, each set once in the
 * constructor and returned unchanged by a getter. No equals is defined, so two instances compare
 * by identity.
 */
package com.zenredor.sirix.model.backend.rawdata;

public class Country {
    private final String mName;
    private final String mShortName;
    private final String mTelephoneCode;

    public Country(String name, String shortName, String telephoneCode) {
        mName = name;
        mShortName = shortName;
        mTelephoneCode = telephoneCode;
    }

    public String getName() {
        return mName;
    }

    public String getShortName() {
        return mShortName;
    }

    public String getTelephoneCode() {
        return mTelephoneCode;
    }
}
