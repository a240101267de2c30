/*
 * Fixes BaseProvider's data type to Indexed<E>, so subclasses deal only with list items; the
 * constructor is protected and does nothing.
 */
package com.zenredor.sirix.model.frontend.providers;

import xdroid.collections.Indexed;

/**
 * Base of providers that hold an indexed list and are fed from UI events rather than a load
 * service.
 */
public abstract class BaseListProvider<E>
	extends BaseProvider<Indexed<E>>
	implements IListDataProvider<E> {

	protected BaseListProvider() {
	}

}
