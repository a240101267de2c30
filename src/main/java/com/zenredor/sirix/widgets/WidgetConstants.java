/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenredor.sirix.widgets;

public final class WidgetConstants {
}
