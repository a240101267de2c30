package com.zenredor.sirix.view;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Supplies the seek bar and its labels.
 */
public interface AmountSeekBarViewsProvider {
    SeekBar getSeekBar();

    /**
     * Returns the label with the given index from 0 to 4, or null for any other index.
     */
    TextView getLabel(int label);
}
