/*
 * Carries a success flag that Gson fills from the JSON key "success"; callers can also set it
 * directly through the setter.
 */
package com.zenredor.sirix.model.techservices.network.responses;

import com.google.gson.annotations.SerializedName;

public class DefaultResponse {

    @SerializedName("success")
    private boolean mSuccess;

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
