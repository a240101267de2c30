/*
 * Every implementation shown returns a new object on each newInstance call.
 */
package com.zenredor.sirix.model.content;

/**
 * Creates new instances of T; ContentFacade uses one per facade type and one for ContentValues.
 */
public interface Factory<T> {

    T newInstance();
}
