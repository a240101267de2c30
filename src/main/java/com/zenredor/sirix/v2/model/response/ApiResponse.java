/*
 * A generic server reply that carries a success flag and an optional message.
 */
package com.zenredor.sirix.v2.model.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    /**
     * The JSON key is lowercase success, while Message is capitalized.
     */
    @SerializedName("success")
    private boolean succeeded;

    @SerializedName("Message")
    private String message;

    public boolean isSucceeded() {
        return succeeded;
    }

    public String getMessage() {
        return message;
    }
}
