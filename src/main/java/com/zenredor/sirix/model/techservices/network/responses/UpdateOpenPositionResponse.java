/*
 * Adds an optional nested Data block to the success flag; getResultType returns -1 when that block
 * is missing, and otherwise the block's result type.
 */
package com.zenredor.sirix.model.techservices.network.responses;

public class UpdateOpenPositionResponse extends DefaultResponse {

    private Data mData;

    public int getResultType() {
        return mData == null ? -1 : mData.getResultType();
    }

    public static class Data {

        private int mResultType;

        public int getResultType() {
            return mResultType;
        }
    }
}
