package com.zenredor.sirix.about;

import android.view.View;
import android.widget.TextView;

import xdroid.core.ViewVisitor;

/**
 * Collects the text of every view traversed into one string of label/value lines.
 */
class TextCollector implements ViewVisitor {

    final AboutFragment fragment;
    final StringBuilder builder;
    final String delimiter;

    // Texts come in label/value pairs: a label is followed by the delimiter, a value by a line break
    boolean alternate;

    TextCollector(AboutFragment fragment, StringBuilder builder, String delimiter) {
        this.fragment = fragment;
        this.builder = builder;
        this.delimiter = delimiter;
    }

    @Override
    public boolean onVisitView(View v) {
        // Exact class match: TextView subclasses such as buttons are skipped, which keeps the
        // label/value pairing.
        if (v.getClass() == TextView.class) {
            TextView text = (TextView) v;
            builder.append(text.getText());
            builder.append(alternate ? '\n' : delimiter);
            alternate = !alternate;
        }
        // Returning false lets the traversal continue to every view.
        return false;
    }
}
