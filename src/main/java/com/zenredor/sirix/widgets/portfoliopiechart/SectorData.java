/*
 * Mutable holder for one sector's angles, label data and drawable flag.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

class SectorData {
    float startAngle;
    float sweepAngle;
    boolean drawable;
    String name;
    float amount;
    float percent;
    String tag;
}
