/*
 * Gson model of a copiers reply whose Data object holds the UserFriends list.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CopiersResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("Data")
    public CopiersData data;

    /**
     * Null when Data is absent.
     */
    public ArrayList<CopierInfo> getCopiers() {
        return data != null ? data.copiers : null;
    }
}
