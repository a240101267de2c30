/*
 * Exposes each sector's angular range and the direction in which angles grow.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

/**
 * Where each drawable sector of the chart lies, in degrees from the positive x axis, measured in
 * the chart's rotation direction.
 */
interface SectorAngles {
    float startAngle(int sectorIndex);

    float endAngle(int sectorIndex);

    RotationDirection getDirection();
}
