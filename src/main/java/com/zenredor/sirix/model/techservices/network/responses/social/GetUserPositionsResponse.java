/*
 * Holds one RawUserPositions value from the constructor and returns it from getUserPositions, a
 * getter name without the Raw prefix.
 */
package com.zenredor.sirix.model.techservices.network.responses.social;

import com.zenredor.sirix.model.backend.rawdata.social.RawUserPositions;

public class GetUserPositionsResponse {

    private RawUserPositions mRawUserPositions;

    public GetUserPositionsResponse(RawUserPositions rawUserPositions) {
        mRawUserPositions = rawUserPositions;
    }

    public RawUserPositions getUserPositions() {
        return mRawUserPositions;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so a null field does not
        // throw here.
        return "GetUserPositionsResponse{" +
                "mRawUserPositions=" + mRawUserPositions +
                '}';
    }
}
