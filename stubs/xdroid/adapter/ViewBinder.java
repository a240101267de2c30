package xdroid.adapter;

import android.view.View;

/**
 * Stand-in for xdroid's ViewBinder: sets up a freshly inflated row view, then binds data to it.
 */
public interface ViewBinder<D, V extends View> {
    void onNewView(int position, V view);

    void onNewData(int position, V view, D data);
}
