/*
 * Holds one feature's URL values and a selected position that starts at 0.
 */
package com.zenredor.sirix.brand;

class OptionCycle {
    int selected;
    final String[] values;

    OptionCycle(String[] values) {
        this.values = values;
    }
}
