/*
 * Declares an empty interface with no methods; BeanDatabaseContentProvider exposes one shared
 * implementation of it.
 */
package com.zenredor.sirix.model.content.naming;

public interface DatabaseTypeStrategy {
}
