/*
 * Callback receiving the position of the item chosen in a chooser.
 */
package com.zenredor.sirix.view.chooser;

public interface ItemSelectListener {
    void onItemSelected(int index);
}
