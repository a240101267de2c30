/*
 * Listener that takes new data and is also an OnItemDeletedListener.
 */
package com.zenredor.sirix.model.frontend.providers;

public interface OnItemChangedListener<E> extends IDataProvider.OnNewDataListener<E>, OnItemDeletedListener {

}
