/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenredor.sirix.social.widgets.dotindicator;

class DotIndicatorHelper {
}
