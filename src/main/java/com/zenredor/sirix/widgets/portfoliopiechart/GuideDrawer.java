/*
 * Contract for drawing reference lines and outlines on a chart canvas; DefaultGuideDrawer
 * implements each shape around the canvas origin, with angles in degrees.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.graphics.Canvas;

interface GuideDrawer {
    void drawHorizontalGuide(Canvas canvas);

    void drawRadialGuide(Canvas canvas, float angle);

    void drawAngledGuide(Canvas canvas, float startAngle, float endAngle);

    void drawVerticalGuide(Canvas canvas);

    void drawCircleGuide(Canvas canvas);

    void drawRectGuide(Canvas canvas);
}
