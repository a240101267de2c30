/*
 * Strategy for writing a given string into a TextView with its own formatting.
 */
package com.zenredor.sirix.view;

import android.widget.TextView;

public interface TextFormatter {
    void applyText(TextView view, String text);
}
