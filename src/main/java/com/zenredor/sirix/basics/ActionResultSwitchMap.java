/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenredor.sirix.basics;

class ActionResultSwitchMap {
}
