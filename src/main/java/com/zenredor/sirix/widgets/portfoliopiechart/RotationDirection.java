/*
 * Sector order; touch angles are negated for COUNTERCLOCKWISE.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

enum RotationDirection {
    CLOCKWISE,
    COUNTERCLOCKWISE
}
