/*
 * An empty package-private class with no members.
 */
package com.zenredor.sirix.view;

class Placeholder {
}
