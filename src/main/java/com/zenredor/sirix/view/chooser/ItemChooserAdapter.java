/*
 * Copies a model's items into its own list when createAdapter is called. It then serves that list
 * both to the row adapter it returns and to lookups by value.
 */
package com.zenredor.sirix.view.chooser;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemChooserAdapter implements ChooserAdapterProvider {

    List<ChooserItem> items;

    private List<ChooserItem> buildItems(ChooserModel<?> model) {

        List<ChooserItem> items = new ArrayList<>();
        List<ChooserItem> modelItems = model.getItems();
        // The copy is shallow: the same ChooserItem objects are shared with the model, but items
        // added to the model later do not appear here.
        for (int i = 0, size = modelItems.size(); i < size; i++) {
            items.add(model.getItems().get(i));
        }

        return items;
    }

    @Override
    public int indexOf(Object value) {
        for (int i = 0; i < items.size(); i++) {
            // Items are compared by equals on each value, and the first match wins.
            if (items.get(i).getValue().equals(value)) {
                return i;
            }
        }
        // When no item matches, 0 is returned, meaning the first item, rather than -1.
        return 0;
    }

    @Override
    public BaseAdapter createAdapter(ChooserModel model) {
        items = buildItems(model);
        return new ChooserBaseAdapter(this, model);
    }

}
