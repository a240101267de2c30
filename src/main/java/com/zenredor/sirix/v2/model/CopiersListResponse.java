/*
 * Gson model of a reply whose Data is a list of copier profiles.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CopiersListResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("Data")
    public ArrayList<CopierProfile> data;

    /**
     * Returns null rather than throwing when Data is missing or the index is at or past the list's
     * size.
     */
    public CopierProfile getCopierAt(int index) {
        return data != null && index < data.size() ? data.get(index) : null;
    }
}
