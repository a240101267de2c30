/*
 * Callbacks for seek-bar progress, touch start and end, label selection and reset.
 */
package com.zenredor.sirix.view;

public interface SeekBarListener {

    void onProgressSet(int progress);

    void onTouchStarted();

    void onTouchEnded();

    void onLabelSelected(int label);

    void onReset();
}
