/*
 * Enumerates the two order kinds, Order and Pending.
 */
package com.zenredor.sirix.view;

public enum OrderKind {
  Order,
  Pending
}
