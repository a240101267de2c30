/*
 * Drives a HorizontalChooser through an ItemChooserAdapter it creates for itself. setModel builds
 * the adapter and installs it, and later lookups by value go through the same provider. selectItem
 * and scrollToItem therefore need setModel to have run first, because indexOf reads the list that
 * createAdapter builds.
 */
package com.zenredor.sirix.view.chooser;

import android.widget.BaseAdapter;

import com.zenredor.sirix.view.HorizontalChooser;

public class HorizontalChooserPresenter implements ChooserPresenter {

    private final HorizontalChooser chooser;
    private final ChooserAdapterProvider adapterProvider;

    public HorizontalChooserPresenter(HorizontalChooser chooser) {
        this.chooser = chooser;
        this.adapterProvider = new ItemChooserAdapter();
    }

    @Override
    public void setModel(ChooserModel model) {

        BaseAdapter adapter = adapterProvider.createAdapter(model);
        if (adapter != null) {
            chooser.setAdapter(adapter);
        }
    }

    @Override
    public void setItemSelectedListener(ItemSelectListener listener) {
        chooser.setOnItemSelectedListener(new ChooserItemSelectedListener(this, listener));
    }

    @Override
    public void selectItem(Object value) {
        int index = adapterProvider.indexOf(value);
        // A value that is not in the list resolves to index 0, so the first item is selected.
        chooser.setSelection(index);
    }

    @Override
    public void scrollToItem(Object value) {
        int nextIdx = adapterProvider.indexOf(value);
        int currentIdx = chooser.getSelectedItemPosition();
        // Only the direction is compared: with current 2 and target 5, scrollRight is called once.
        // Equal indexes call nothing.
        if (nextIdx > currentIdx) {
            chooser.scrollRight();
        } else if (nextIdx < currentIdx) {
            chooser.scrollLeft();
        }
    }
}
