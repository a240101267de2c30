/*
 * Builds a list adapter from a chooser model and locates values within it.
 */
package com.zenredor.sirix.view.chooser;

import android.widget.BaseAdapter;

public interface ChooserAdapterProvider {
    BaseAdapter createAdapter(ChooserModel model);

    int indexOf(Object value);
}
