/*
 * Connects a chooser view to a model, a selection listener, and selection by value.
 */
package com.zenredor.sirix.view.chooser;

public interface ChooserPresenter {
    void setModel(ChooserModel model);

    void setItemSelectedListener(ItemSelectListener listener);

    void selectItem(Object value);

    void scrollToItem(Object value);
}
