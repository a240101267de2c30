/*
 * List-backed chooser model that keeps items in insertion order and fixes the row layout and label
 * ids at construction. getItems returns the live list itself, so a caller that modifies it changes
 * the model.
 */
package com.zenredor.sirix.view.chooser;

import java.util.ArrayList;
import java.util.List;

public class SimpleChooserModel<T> implements ChooserModel<T> {

    private final List<ChooserItem> items;
    private final int layoutId;
    private final int textViewId;

    public SimpleChooserModel(int layoutId, int textViewId) {
        this.items = new ArrayList<>();
        this.layoutId = layoutId;
        this.textViewId = textViewId;
    }

    @Override
    public List<ChooserItem> getItems() {
        return items;
    }

    @Override
    public void addItem(String text, T value) {
        // Duplicate values are accepted; ItemChooserAdapter.indexOf then finds the first of them.
        items.add(new ChooserItem(text, value));
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public int getTextViewId() {
        return textViewId;
    }

}
