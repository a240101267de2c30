/*
 * Two directions the chart renderer uses to offset a pointer label.
 */
package com.zenredor.sirix.social.widgets;

public enum PointerDirection {
	UP, DOWN,
}
