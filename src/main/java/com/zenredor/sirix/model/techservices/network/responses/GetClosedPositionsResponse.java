/*
 * Gson-mapped holder for closed positions, read from the JSON field "Data"; the getter returns
 * null when that field was absent.
 */
package com.zenredor.sirix.model.techservices.network.responses;

import com.google.gson.annotations.SerializedName;
import com.zenredor.sirix.model.backend.rawdata.RawPosition;

import java.util.List;

public class GetClosedPositionsResponse {

    @SerializedName("Data")
    private List<RawPosition> mClosedPositions;

    public List<RawPosition> getClosedPositions() {
        return mClosedPositions;
    }
}
