/*
 * Generic success reply whose Data is a single integer, null when absent; the suitability score
 * and acknowledgement callbacks read it.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

public class ValueResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("Data")
    private Integer value;

    public Integer getValue() {
        return value;
    }
}
