/*
 * Pairs the text shown in a chooser row with the value it stands for.
 */
package com.zenredor.sirix.view.chooser;

public class ChooserItem {

    String label;
    Object value;

    public ChooserItem(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

}
