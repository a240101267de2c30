/*
 * Draws reference shapes on a chart canvas: horizontal and vertical lines through the origin, a
 * line from the origin toward an angle or toward the middle of a sector, a circle at the chart
 * radius plus padding, and a square inset from the chart radius. Every shape is placed around (0,
 * 0), so it lands on the chart center only after the caller has translated the canvas there.
 * Angles are in degrees and go through PieChartUtils; because screen y grows downward, 90 points
 * straight down.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws guide lines and shapes on the chart canvas
 */
class DefaultGuideDrawer implements GuideDrawer {

    private Paint solidPaint;
    private Paint dashedPaint;
    private float lineLength;
    private float verticalLength;
    /**
     * Chart radius; the circle and radial guides reach radius plus padding, while the square guide
     * is inset from the radius alone.
     */
    private float radius;
    private float padding;
    private float rectSize;

    public DefaultGuideDrawer(float lineLength, float verticalLength, float radius,
                              float padding,float strokeWidth, float rectSize) {
        this.lineLength = lineLength;
        this.verticalLength = verticalLength;
        this.radius = radius;
        this.padding = padding;
        this.rectSize = rectSize;
        initPaints(strokeWidth);
    }

    private float getOuterRadius() {
        return radius + padding;
    }

    private void initPaints(float strokeWidth) {
        solidPaint = new Paint();
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setColor(Color.CYAN);
        solidPaint.setAntiAlias(true);

        // Copies the solid paint's style, color and antialiasing, then adds a pattern of 10 px
        // drawn and 20 px skipped.
        dashedPaint = new Paint(solidPaint);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
    }

    @Override
    public void drawHorizontalGuide(Canvas canvas) {
        canvas.drawLine(-lineLength / 2, 0, lineLength / 2, 0, solidPaint);
    }

    @Override
    public void drawRadialGuide(Canvas canvas, float angle) {
        float outerRadius = getOuterRadius();
        // Example: radius 100, padding 20 and angle 90 give an end point of about (0, 120).
        canvas.drawLine(0, 0, PieChartUtils.radialX(angle, outerRadius),
                PieChartUtils.radialY(angle, outerRadius), solidPaint);
    }

    @Override
    public void drawAngledGuide(Canvas canvas, float startAngle, float sweepAngle) {
        float outerRadius = getOuterRadius();
        float lineX = PieChartUtils.midRadialX(startAngle, sweepAngle, outerRadius);
        float lineY = PieChartUtils.midRadialY(startAngle, sweepAngle, outerRadius);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(lineX, lineY);
        canvas.drawPath(path, dashedPaint);
    }

    @Override
    public void drawVerticalGuide(Canvas canvas) {
        canvas.drawLine(0, -verticalLength / 2, 0, verticalLength / 2, solidPaint);
    }

    /**
     * Draw circle perimeter of the view. The same as chart boundaries but for padding zone.
     * @param canvas - drawing target
     */
    @Override
    public void drawCircleGuide(Canvas canvas) {
        float outerRadius = getOuterRadius();
        // A start of 0 with a sweep of -360 covers the whole circle, and useCenter false keeps
        // lines from the center out of it.
        canvas.drawArc(new RectF(-outerRadius, -outerRadius, outerRadius, outerRadius), 0, -360, false, solidPaint);
    }

    /**
     * Draw a square around the chart center, inset by rectSize from the chart radius.
     * @param canvas - drawing target
     */
    @Override
    public void drawRectGuide(Canvas canvas) {
        canvas.drawRect(PieChartUtils.centeredRect(radius, rectSize), solidPaint);
    }

}
