/*
 * An empty class with no fields or methods.
 */
package com.zenredor.sirix.widgets.tutorial;

class TutorialPlaceholder {
}
