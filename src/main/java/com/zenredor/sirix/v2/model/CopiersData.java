/*
 * Wraps the UserFriends array of a copiers reply as a list of CopierInfo entries.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CopiersData {
    @SerializedName("UserFriends")
    public ArrayList<CopierInfo> copiers;
}
