/*
 * Empty interface with no methods; FieldToColumnNamingStrategy implements it and
 * BeanDatabaseContentProvider publishes one instance.
 */
package com.zenredor.sirix.model.content.naming;

public interface NamingStrategy {
}
