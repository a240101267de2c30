/*
 * Defines a pager page with its key, view and title, plus hooks for receiving gestures and
 * refreshing.
 */
package com.zenredor.sirix.social.fullprofile.pages;

import android.view.View;

import com.zenredor.sirix.social.fullprofile.c.GestureProvider;

public interface PageItem<T> {
    void attachGestures(GestureProvider gestureProvider);

    T getKey();

    View getView();

    String getTitle();

    void refresh();
}
