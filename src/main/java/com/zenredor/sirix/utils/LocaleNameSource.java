/*
 * Supplies a locale name as a string behind a swappable implementation.
 */
package com.zenredor.sirix.utils;

public interface LocaleNameSource {

	String getLocaleName();
}
