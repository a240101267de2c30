/*
 * Mutable pair of floats; DotDrawable reads width as radius.
 */
package com.zenredor.sirix.social.widgets.dotindicator;

class DotSize {
	float width, height;
}
