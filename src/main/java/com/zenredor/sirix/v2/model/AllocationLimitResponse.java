/*
 * Gson model of the allocation-limit reply.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

public class AllocationLimitResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("Data")
    private AllocationLimitData data;

    /**
     * Returns null both when Data is missing and when it lacks AllocationMaximum.
     */
    public Double getAllocationMaximum() {
        return data != null ? data.allocationMaximum : null;
    }
}
