/*
 * Gson target for the Data object of an allocation-limit reply, holding the maximum allocation,
 * which is null when the key is absent.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

class AllocationLimitData {
    @SerializedName("AllocationMaximum")
    Double allocationMaximum;
}
