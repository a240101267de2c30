/*
 * Keeps a chooser row's label view so that recycled rows can skip the lookup.
 */
package com.zenredor.sirix.view.chooser;

import android.widget.TextView;

class ItemViewHolder {
    TextView label;
}
