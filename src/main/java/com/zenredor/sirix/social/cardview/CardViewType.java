/*
 * Two card view types, each carrying an int value: INFO is 0 and COPY is 1.
 */
package com.zenredor.sirix.social.cardview;

public enum CardViewType {
    INFO(0),
    COPY(1);

    public int value;

    CardViewType(int value) {
        this.value = value;
    }
}
