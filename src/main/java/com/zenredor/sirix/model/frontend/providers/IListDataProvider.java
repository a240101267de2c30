package com.zenredor.sirix.model.frontend.providers;

import xdroid.collections.Indexed;

/**
 * Data provider whose data is an indexed list of items.
 */
public interface IListDataProvider<E> extends IDataProvider<Indexed<E>> {
}
