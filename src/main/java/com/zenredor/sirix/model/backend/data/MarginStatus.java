/*
 * Margin states; isOk counts null as well as OK as fine.
 */
package com.zenredor.sirix.model.backend.data;

public enum MarginStatus {
    OK, MARGIN_CALL, STOP_OUT, NOT_CHANGED;
    
    public static boolean isOk(MarginStatus value) {
        return null == value || OK == value; 
    }
}
