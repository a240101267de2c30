/*
 * Two of the three int constants, x_labels_count and y_labels_count, are set in the static block
 * rather than inline, so they are not compile-time constants.
 */
package com.zenredor.sirix.chart;

public final class IntegerRes {
    public static final int abc_max_action_buttons = 2131361795;
    public static final int x_labels_count;
    public static final int y_labels_count;

    static {
        x_labels_count = 2131361838;
        y_labels_count = 2131361839;
    }
}
