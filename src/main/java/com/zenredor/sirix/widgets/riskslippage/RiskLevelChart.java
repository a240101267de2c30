/*
 * Draws a horizontal bar of ten segments with rounded outer ends. The first `level` segments are
 * filled with their own sector gradient and the rest with a flat background, with thin dividers
 * between them. onSizeChanged either enlarges the view to the minimum chart height or calls
 * layoutSegments. layoutSegments precomputes the paints, gradients and the segment and divider
 * rectangles into maps keyed by index. setRiskLevel clamps and stores the level, notifies the
 * listener when it changes and invalidates. onDraw paints nothing until both the geometry and a
 * level exist, then draws segments before dividers so the dividers sit on top.
 */
package com.zenredor.sirix.widgets.riskslippage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenredor.sirix.widgets.DimenRes;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a chart with risk level indicators.
 */
class RiskLevelChart extends View {
    private static final int BACKGROUND_COLOR = Color.parseColor("#383C49");
    private static final int ACTIVE_SEPARATOR_COLOR = Color.parseColor("#383C49");
    private static final int INACTIVE_SEPARATOR_COLOR = Color.parseColor("#4C505C");
    /**
     * Gradient stops at the very start and end of a segment, pairing with the two colours
     * RiskSector.getColors returns.
     */
    private static final float[] GRADIENT_POSITIONS = {0, 1f};
    // horizontal offset at which the chart starts
    private static final float START_OFFSET = 0f;

    /**
     * Created together with the maps in layoutSegments; the draw methods use them only after
     * laidOut is true.
     */
    private Paint segmentPaint;
    private Paint separatorPaint;

    /**
     * Set at the end of layoutSegments; onDraw checks it before touching the paints and maps.
     */
    private boolean laidOut;
    /**
     * Becomes true on the first setRiskLevel call, and until then nothing is drawn even when the
     * chart is laid out.
     */
    private boolean hasLevel;
    private RiskLevelListener chartListener;
    /**
     * Keyed 0..9 by segment index and rebuilt from scratch on each layoutSegments call.
     */
    private Map<Integer, ChartSegment> segments;
    private Map<Integer, ChartSeparator> separators;
    /**
     * Number of leading segments drawn with gradients, kept in 0..10 by setRiskLevel; starts at 0.
     */
    private int level;

    public RiskLevelChart(final Context context) {
        super(context);
    }

    public RiskLevelChart(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RiskLevelChart(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds and stores segments for the chart.
     * @param chartWidth the width of the chart
     * @param chartHeight the height of the chart
     * @param segmentHeight the height of segments
     */
    private void layoutSegments(final int chartWidth, final int chartHeight, final int segmentHeight) {
        // Centres the segment band vertically using integer halves; chartHeight 60 and
        // segmentHeight 20 give top 20 and bottom 40.
        final float segmentStartTop = chartHeight / 2 - segmentHeight / 2;
        final float segmentEndBottom = chartHeight / 2 + segmentHeight / 2;
        // Ten equal columns, so a 1000 px wide chart gives 100 px segments.
        final float segmentWidth = (chartWidth - START_OFFSET) / 10f;
        // Half the band height turns the outer ends into semicircles; a 20 px band gives radius
        // 10.
        final int cornerRadius = segmentHeight / 2 ;
        segmentPaint = new Paint();
        separatorPaint = new Paint();
        segments = new HashMap<>();
        separators = new HashMap<>();

        for (int segmentIndex = 0; segmentIndex < 10; segmentIndex++) {
            // The gradient spans only this segment's horizontal extent, such as x 100..200 for
            // index 1 at 100 px width, so each sector shows its full colour ramp.
            final LinearGradient segmentGradient = new LinearGradient(
                    segmentIndex * segmentWidth + START_OFFSET, 0f, (segmentIndex + 1) * segmentWidth + START_OFFSET, 0f,
                    RiskSector.getColors(segmentIndex), GRADIENT_POSITIONS, Shader.TileMode.CLAMP);
            RectF segmentBounds = null;
            RectF segmentRoundBounds = null;

            // Each end segment gets a full-width rounded rect plus a plain rect inset by the
            // radius on its rounded side, which keeps the inner edge square. With 100 px segments
            // and radius 10, segment 0 has plain bounds 10..100 and round bounds 0..100.
            if (segmentIndex == 0) {
                segmentBounds = new RectF(segmentIndex * segmentWidth + START_OFFSET + cornerRadius, segmentStartTop, (segmentIndex + 1) * segmentWidth + START_OFFSET, segmentEndBottom);
                segmentRoundBounds = new RectF(segmentIndex * segmentWidth + START_OFFSET, segmentStartTop, (segmentIndex + 1) * segmentWidth + START_OFFSET, segmentEndBottom);
            } else if (segmentIndex == 9) {
                segmentBounds = new RectF(segmentIndex * segmentWidth + START_OFFSET, segmentStartTop, (segmentIndex + 1) * segmentWidth + START_OFFSET - cornerRadius, segmentEndBottom);
                segmentRoundBounds = new RectF(segmentIndex * segmentWidth + START_OFFSET, segmentStartTop, (segmentIndex + 1) * segmentWidth + START_OFFSET, segmentEndBottom);
            } else {
                // Middle segments have no round bounds, so drawSegments draws only their plain
                // rectangle.
                segmentBounds = new RectF(segmentIndex * segmentWidth + START_OFFSET, segmentStartTop, (segmentIndex + 1) * segmentWidth + START_OFFSET, segmentEndBottom);
            }

            segments.put(segmentIndex, new ChartSegment(segmentGradient, segmentBounds, segmentRoundBounds, cornerRadius));

            // Each divider is centred on the right edge of segment i; integer halving means width
            // 4 at edge 100 spans 98..102.
            final int separatorWidth = getResources().getDimensionPixelSize(DimenRes.risk_level_chart_separator_width);
            final RectF separatorBounds = new RectF(
                    (segmentIndex + 1) * segmentWidth + START_OFFSET - (separatorWidth / 2),
                    segmentStartTop,
                    (segmentIndex + 1) * segmentWidth + START_OFFSET + (separatorWidth / 2),
                    segmentEndBottom);
            separators.put(segmentIndex, new ChartSeparator(separatorBounds));
        }
        laidOut = true;
    }

    /**
     * Draws chart segments within the canvas.
     * @param canvas the canvas to draw segment in
     */
    private void drawSegments(final Canvas canvas) {
        // Flat fill for segments past the level; when a shader is set it supplies the fill instead
        // of this colour.
        segmentPaint.setColor(BACKGROUND_COLOR);
        for (int i = 0; i < 10; ++i) {
            // With level 3, segments 0..2 get their gradients and segments 3..9 the flat
            // background.
            if (i < level) {
                segmentPaint.setShader(segments.get(i).getGradient());
            } else {
                segmentPaint.setShader(null);
            }
            canvas.drawRect(segments.get(i).getBounds(), segmentPaint);
            // Only the two end segments carry round bounds, and both rectangles use the same paint
            // so together they form one piece with a rounded end.
            if (segments.get(i).getRoundBounds() != null) {
                canvas.drawRoundRect(segments.get(i).getRoundBounds(),
                        segments.get(i).getCornerRadius(), segments.get(i).getCornerRadius(), segmentPaint);
            }
        }
    }

    /**
     * Draws chart separators within the canvas.
     * @param canvas the canvas to draw separators in
     */
    private void drawSeparators(final Canvas canvas) {
        // Draws the nine dividers between ten segments; divider i uses the active colour when
        // segment i is filled, so level 3 makes dividers 0..2 active.
        for (int i = 0; i < 9; ++i) {
            if (i < level) {
                separatorPaint.setColor(ACTIVE_SEPARATOR_COLOR);
            } else {
                separatorPaint.setColor(INACTIVE_SEPARATOR_COLOR);
            }
            canvas.drawRect(separators.get(i).getBounds(), separatorPaint);
        }
    }

    /**
     * Sets the current risk level.
     * @param riskLevel the current risk level to set
     */
    public void setRiskLevel(final float riskLevel) {
        // Rounds to a segment count, then clamps it: a result of 0 is raised to 1, negatives
        // become 0 and anything above 10 becomes 10. So 0.3 shows one segment, -0.7 rounds to -1
        // and shows none, and 12.4 shows ten.
        int level = Math.round(riskLevel);
        if (level == 0) {
            level = 1;
        } else if (level< 0) {
            level = 0;
        } else if (level > 10) {
            level = 10;
        }

        // The listener hears only about real changes of the clamped level, with true exactly when
        // the new level is 10. Because level starts at 0, a first call that clamps to 0 sends no
        // notification.
        if (level != this.level && chartListener != null) {
            chartListener.chartChanged(level == 10);
        }
        this.level = level;
        hasLevel = true;
        // Schedules a redraw so onDraw uses the new level.
        invalidate();
    }

    public void setChartListener(final RiskLevelListener chartListener) {
        this.chartListener = chartListener;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Skips drawing until onSizeChanged has built the geometry at an adequate height and a
        // level has been set.
        if (laidOut && hasLevel) {
            drawSegments(canvas);
            drawSeparators(canvas);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The minimum height is also the segment band height passed to layoutSegments.
        final int minHeight = getContext().getResources().getDimensionPixelSize(DimenRes.risk_level_chart_height);
        // A view shorter than the minimum is resized through its layout params instead of being
        // laid out. The size change that follows at the new height builds the geometry.
        if (h < minHeight) {
            final ViewGroup.LayoutParams params = getLayoutParams();
            params.height = minHeight;
            setLayoutParams(params);
            requestLayout();
        } else {
            layoutSegments(w, h, minHeight);
        }
    }
}
