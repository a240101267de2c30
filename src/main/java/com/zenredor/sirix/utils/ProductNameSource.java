/*
 * Supplies a brand name string behind a swappable implementation.
 */
package com.zenredor.sirix.utils;

public interface ProductNameSource {

	String getBrandName();
}
