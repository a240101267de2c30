/*
 * Clients are passed as plain objects, so unbind should receive the object given to bind.
 */
package com.zenredor.sirix.model.backend;

/**
 * A loading service that runs while at least one client is bound to it.
 */
public interface IDataLoadService {

    void bind(Object client);

    void unbind(Object client);
}
