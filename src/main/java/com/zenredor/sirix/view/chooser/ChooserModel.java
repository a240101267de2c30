/*
 * Holds labelled chooser items, plus the row layout and label view ids.
 */
package com.zenredor.sirix.view.chooser;

import java.util.List;

public interface ChooserModel<T> {
    void addItem(String text, T value);
    List<ChooserItem> getItems();

    int getLayoutId();

    int getTextViewId();
}
