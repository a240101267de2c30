/*
 * Lets callers scroll down and ask whether the top part is visible.
 */
package com.zenredor.sirix.utils;

public interface ScrollableTopPart {

	void scrollDown();

	boolean isTopPartVisible();

}
