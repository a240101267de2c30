/*
 * Marker interface with no methods; OnItemChangedListener extends it.
 */
package com.zenredor.sirix.model.frontend.providers;

public interface OnItemDeletedListener {

}
