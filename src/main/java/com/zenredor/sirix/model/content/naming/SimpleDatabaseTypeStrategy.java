/*
 * Empty implementation of DatabaseTypeStrategy, created once as BeanDatabaseContentProvider's
 * static DATABASE_TYPE_STRATEGY constant.
 */
package com.zenredor.sirix.model.content.naming;

public class SimpleDatabaseTypeStrategy implements DatabaseTypeStrategy {
}
