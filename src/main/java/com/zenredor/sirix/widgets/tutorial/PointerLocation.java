/*
 * Whether the tutorial view and pointer sit below or above the targets.
 */
package com.zenredor.sirix.widgets.tutorial;

enum PointerLocation {
    BOTTOM, TOP
}
