/*
 * Keeps page keys in insertion order and answers position lookups for either layout direction. It
 * reads the list forwards for LTR and a freshly reversed copy for RTL; any other direction yields
 * index 0, a null item or a null list.
 */
package com.zenredor.sirix.social.fullprofile.b;

import com.zenredor.sirix.social.fullprofile.LayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class ListPageOrder<T> implements PageOrder<T> {
    private List<T> items = new ArrayList<>();

    private T getItem(int position) {
        return items.get(position);
    }

    /**
     * For LTR, callers get the live backing list, so changes they make alter the order; the RTL
     * path returns a new list on each call.
     */
    private List<T> getItems() {
        return items;
    }

    private int indexOfItem(T key) {
        return items.indexOf(key);
    }

    private T getReversedItem(int position) {
        return getReversedItems().get(position);
    }

    // RTL layouts show the pages in reverse order
    private List<T> getReversedItems() {
        int totalItems = items.size();
        List<T> reversedItems = new ArrayList<>();

        // Example: items [A, B, C] become [C, B, A], so in RTL indexOf(A) is 2 and itemAt(0) is C.
        for (int i = totalItems - 1; i >= 0; i--) {
            reversedItems.add(items.get(i));
        }

        return reversedItems;
    }

    private int reversedIndexOf(T key) {
        return getReversedItems().indexOf(key);
    }

    @Override
    public int indexOf(T key, LayoutDirection direction) {
        // A key that was never added gives -1, and a key added twice gives its first position in
        // that direction's order.
        return direction == LayoutDirection.LTR ? indexOfItem(key) : direction == LayoutDirection.RTL ? reversedIndexOf(key) : 0;
    }

    @Override
    public T itemAt(int position, LayoutDirection direction) {
        return direction == LayoutDirection.LTR ? getItem(position) : direction == LayoutDirection.RTL ? getReversedItem(position) : null;
    }

    @Override
    public List<T> itemsFor(LayoutDirection direction) {
        return direction == LayoutDirection.LTR ? getItems() : direction == LayoutDirection.RTL ? getReversedItems() : null;
    }

    @Override
    public void add(T key) {
        items.add(key);
    }
}
