/*
 * Records the outcome of an order request: an async request id, the order id, execution and
 * requote prices and an integer result type. equals compares all five fields and hashCode folds
 * the same five, so equal results always hash alike.
 */
package com.zenredor.sirix.model.backend.rawdata;

import java.math.BigDecimal;

public class RawOrderExecutionResult {
    private String mAsyncRequestID;
    private BigDecimal mExecutionPrice;
    private long mOrderId;
    private BigDecimal mRequotePrice;
    private int mResultType;

    @Override
    public boolean equals(Object o) {
        boolean isEquals = true;
        if(this != o) {
            // instanceof lets a subclass instance compare equal and rejects null.
            if(!(o instanceof RawOrderExecutionResult)) {
                isEquals = false;
            } else {
                RawOrderExecutionResult that = (RawOrderExecutionResult) o;

                // The primitive order id and result type are checked before the null-safe object
                // fields; any mismatch leaves the result false.
                if(mOrderId != that.mOrderId) {
                    isEquals = false;
                } else {
                    if(mResultType != that.mResultType) {
                        isEquals = false;
                    } else {
                        // Null-safe string check: two null request ids match, while null against
                        // any non-null id does not.
                        if(mAsyncRequestID != null ? !mAsyncRequestID.equals(that.mAsyncRequestID) : that.mAsyncRequestID != null) {
                            isEquals = false;
                        } else {
                            if(mExecutionPrice != null ? !mExecutionPrice.equals(that.mExecutionPrice) : that.mExecutionPrice != null) {
                                isEquals = false;
                            } else {
                                if(mRequotePrice != null ? !mRequotePrice.equals(that.mRequotePrice) : that.mRequotePrice != null) {
                                    isEquals = false;
                                }
                            }
                        }

                    }
                }
            }
        }
        return isEquals;
    }

    public String getAsyncRequestID() {
        return mAsyncRequestID;
    }

    public BigDecimal getExecutionPrice() {
        return mExecutionPrice;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public int getResultType() {
        return mResultType;
    }

    @Override
    public int hashCode() {
        int result = (mAsyncRequestID != null ? mAsyncRequestID.hashCode() : 0);
        // Folds the 64-bit id into 32 bits by xoring its high and low halves: id 2^32 + 1 gives 1
        // ^ 1 = 0, and id 7 gives 7.
        result = 31 * result + (int)(mOrderId^(mOrderId>>>32));
        result = 31 * result + mResultType;
        result = 31 * result + (mExecutionPrice != null ? mExecutionPrice.hashCode() : 0);
        result = 31 * result + (mRequotePrice != null ? mRequotePrice.hashCode() : 0);
        return result;
    }
}
