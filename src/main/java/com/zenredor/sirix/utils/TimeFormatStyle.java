/*
 * Three constants callers pass to pick a time formatting style.
 */
package com.zenredor.sirix.utils;

public enum TimeFormatStyle {

	FULL, DATE, TIME
}
