/*
 * Lets an object answer whether a point in client coordinates hits it.
 */
package com.zenredor.sirix.common;

public interface HitTestable {
	boolean hitTest(float clientX, float clientY);
}
