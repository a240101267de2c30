package com.zenredor.sirix.widgets.riskslippage;

import android.graphics.LinearGradient;
import android.graphics.RectF;

/**
 * Represents a structure of chart's segment.
 */
class ChartSegment {
    private LinearGradient gradient;
    private RectF bounds;
    /**
     * This is null for every segment except the first and last, which get a rounded end.
     */
    private RectF roundBounds;
    private int cornerRadius;

    /**
     * Creates a new chart segment.
     * @param gradient the gradient of the segment
     * @param bounds the bounds of the segment
     * @param roundBounds the bounds of the rounded part of the segment, or null
     * @param cornerRadius the radius of the corner
     */
    public ChartSegment(final LinearGradient gradient, final RectF bounds,
                        final RectF roundBounds, final int cornerRadius) {
        this.gradient = gradient;
        this.bounds = bounds;
        this.roundBounds = roundBounds;
        this.cornerRadius = cornerRadius;
    }

    public LinearGradient getGradient() {
        return gradient;
    }

    public RectF getBounds() {
        return bounds;
    }

    public RectF getRoundBounds() {
        return roundBounds;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
