/*
 * Maps page keys to pager positions and back, with the order depending on layout direction, and
 * lets keys be appended.
 */
package com.zenredor.sirix.social.fullprofile.b;

import com.zenredor.sirix.social.fullprofile.LayoutDirection;

import java.util.List;

public interface PageOrder<T> {
    int indexOf(T key, LayoutDirection direction);

    T itemAt(int position, LayoutDirection direction);

    List<T> itemsFor(LayoutDirection direction);

    void add(T key);
}
