/*
 * Empty implementation of NamingStrategy, held as a single shared constant in
 * BeanDatabaseContentProvider.
 */
package com.zenredor.sirix.model.content.naming;

public class FieldToColumnNamingStrategy implements NamingStrategy {
}
