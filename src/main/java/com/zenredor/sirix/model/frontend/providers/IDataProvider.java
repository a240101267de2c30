/*
 * Contract for providers that hand data to registered listeners, whose listeners also take
 * failures through OnFailureListener, and that drop their data when a ClearAllDataEvent arrives on
 * the Otto bus.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.data.OnFailureListener;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;

import xdroid.collections.Indexed;

public interface IDataProvider<E> extends IUiEventSubscriber {

    interface OnNewDataListener<E> extends OnFailureListener {
        void onNewData(E data);
    }

    /**
     * List providers deliver their data to this listener as an Indexed collection.
     */
    interface OnNewListDataListener<E> extends OnNewDataListener<Indexed<E>> {
    }

    boolean addOnNewDataListener(OnNewDataListener<E> listener);

    boolean removeOnNewDataListener(OnNewDataListener<E> listener);

    @Subscribe
    void clearAllData(ClearAllDataEvent event);

    E copyAllData();

    boolean hasData();

    boolean isDataLoaded();

}
