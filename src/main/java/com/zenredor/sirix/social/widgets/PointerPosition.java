/*
 * Mutable holder for a pointer's x and y drawing coordinates.
 */
package com.zenredor.sirix.social.widgets;

class PointerPosition {
	
	float pointerX;
	float pointerY;
	
	PointerPosition(float pointerX, float pointerY) {
		this.pointerX = pointerX;
		this.pointerY = pointerY;
	}
}
