package org.achartengine.indicator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;

import common.chart.data.SeriesValues;
import org.achartengine.chart.BaseRenderer;
import org.achartengine.model.DataSet;
import org.achartengine.model.ValueSeries;
import org.achartengine.renderer.ChartScale;
import org.achartengine.renderer.Orientation;
import org.achartengine.renderer.SeriesStyle;
import org.achartengine.trend.Direction;
import org.achartengine.util.DebugFlags;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Draws bars from groups of eight series values, a dashed marker line with a callout label on each
 * Y axis, and a draggable pointer with crosshair, knob and two text callouts.
 */
public class PointerRenderer extends BaseRenderer {

    /**
     * Index 3 is used only when a bar's body is zero and its offset-1 and offset-3 values match;
     * none of the setters here change it.
     */
    private final int[] palette;                        // Bar colors: [0]=UP, [1]=NEUTRAL, [2]=DOWN, [3]=flat
    private final Paint neutralPaint;                   // Paint for the NONE direction marker
    private String topText = "";                        // Text into the upper pointer
    private float labelX;                               // Horizontal position of the labels
    private String bottomText = "";                     // Text into the bottom pointer
    private boolean draggable;                          // Whether the pointer is draggable
    private Double dayOrigin;                           // Day origin
    private boolean visible;                            // Visibility of the marker
    private boolean pinned;                             // Whether the pointer is currently placed
    private int upColor = Color.BLACK;                  // Color of the marker for UP direction
    private int neutralColor = Color.BLACK;             // Color of the marker for NONE direction
    private int downColor = Color.BLACK;                // Color of the marker for DOWN direction
    private double markerValue;                         // Value of the marker
    private float radius = 15.0f;                       // Size of pointer
    private float pointerY;                             // Vertical position of the pointer
    private float pointerX;                             // Horizontal position of the pointer
    private String markerLabel;                         // Label of the marker
    private final Paint upPaint = new Paint();          // Paint for the UP direction marker
    private final Paint downPaint;                      // Paint for the DOWN direction marker
    private int fillAlpha = 50;                         // Alpha of the background within the pointer
    private final Paint barPaint;                       // Paint for bar outlines
    private final Paint dashPaint;                      // Paint for dashed lines
    private final Paint crossPaint;                     // Paint for the crosshair lines
    private Paint labelPaint;                           // Paint for pointer text
    private LabelFormatter formatter;                   // Label formatter
    private Direction direction = Direction.NONE;       // Marker direction, selects the marker colors
    private final Paint knobPaint;                      // Paint for the central knob circle

    /**
     * Both constructors build the same paints, so a change to one needs the same change in the
     * other.
     */
    public PointerRenderer() {
        upPaint.setStyle(Paint.Style.FILL);
        upPaint.setStrokeWidth(5.0f);
        upPaint.setAntiAlias(true);
        upPaint.setColor(Color.GREEN);
        // These copies are taken after upPaint's style, stroke width and anti-aliasing are set, so
        // they inherit them; copying earlier would lose those settings.
        neutralPaint = new Paint(upPaint);
        neutralPaint.setColor(Color.LTGRAY);
        downPaint = new Paint(upPaint);
        downPaint.setColor(Color.RED);
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.STROKE);
        dashPaint = new Paint(barPaint);
        // Dashes are 30 px on and 20 px off. crossPaint is copied afterwards, so it is dashed too,
        // while knobPaint starts fresh.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{30, 20}, 0));
        crossPaint = new Paint(dashPaint);
        knobPaint = new Paint();
        knobPaint.setAntiAlias(true);
        knobPaint.setStyle(Paint.Style.FILL);
        palette = new int[]{Color.GREEN, Color.LTGRAY, Color.RED, Color.GRAY};
    }

    public PointerRenderer(DataSet dataSet, ChartScale scale, RenderConfig settings) {
        super(dataSet, scale, settings);
        upPaint.setStyle(Paint.Style.FILL);
        upPaint.setStrokeWidth(5.0f);
        upPaint.setAntiAlias(true);
        upPaint.setColor(Color.GREEN);
        neutralPaint = new Paint(upPaint);
        neutralPaint.setColor(Color.LTGRAY);
        downPaint = new Paint(upPaint);
        downPaint.setColor(Color.RED);
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.STROKE);
        dashPaint = new Paint(barPaint);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{30, 20}, 0));
        crossPaint = new Paint(dashPaint);
        knobPaint = new Paint();
        knobPaint.setAntiAlias(true);
        knobPaint.setStyle(Paint.Style.FILL);
        palette = new int[]{Color.GREEN, Color.LTGRAY, Color.RED, Color.GRAY};
    }

    /**
     * Offset is 20% of the text size, for example 4 px for 20 px text.
     */
    private float textOffset(Paint touchPaint) {
        return touchPaint.getTextSize() * 0.4f / 2f;
    }

    private void resetKnobPaint() {
        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setAlpha(255);
    }

    /**
     * Draws a callout box around text that starts at (x, y), with a notch on its left edge. The
     * canvas is rotated about (x, y) by the label angle minus the orientation angle, then rotated
     * back. The paint is left in STROKE style at full alpha.
     */
    private void drawPointer(Canvas canvas, float x, float y, float width, float height, Paint paint, float angle) {
        float rotation = -chartSettings.getOrientation().getAngle() + angle;
        if (rotation != 0) {
            canvas.rotate(rotation, x, y);
        }
        // For a height of 20, border is 8, corner radius 18 and gap 6. The box is 36 tall, exactly
        // twice the corner radius, so both ends are semicircles.
        float border = computeBorder(height);
        float inset = computeCornerRadius(height, border);
        float gap = computeGap(height);
        Path path = new Path();
        RectF rect = new RectF(x - border, y - height - border, x + width + border, border + y);
        RectF arcRect = new RectF(rect);
        float lowerLeftX = rect.left + inset;
        float lowerLeftY = rect.bottom;
        float notchX = rect.left - gap;
        float notchY = rect.centerY();
        // This point starts the upper-left arc at 205 degrees, mirroring the lower arc's end at
        // 155 degrees, so the two notch edges are symmetric about the box centre line.
        float leftEarX = (float) (rect.left + inset - Math.sin(Math.toRadians(65.0)) * inset);
        float leftEarY = (float) (rect.top + inset - Math.cos(Math.toRadians(65.0)) * inset);
        float leftEarArcX = rect.left + inset;
        float leftEarArcY = rect.top;
        float rightArcX = rect.right - inset;
        path.moveTo(rightArcX, rect.top);
        // Since 2 * inset equals the box height, this rectangle spans top to bottom, and the 180
        // degree sweep draws the whole right end.
        arcRect.set(rightArcX - inset, rect.bottom - 2f * inset, rightArcX + inset, rect.bottom);
        path.arcTo(arcRect, 270f, 180f);
        path.lineTo(lowerLeftX, lowerLeftY);
        arcRect.set(lowerLeftX - inset, lowerLeftY - 2f * inset, lowerLeftX + inset, lowerLeftY);
        path.arcTo(arcRect, 90f, 65f);
        path.lineTo(notchX, notchY);
        path.lineTo(leftEarX, leftEarY);
        arcRect.set(leftEarArcX - inset, leftEarArcY, leftEarArcX + inset, inset * 2f + leftEarArcY);
        path.arcTo(arcRect, 205f, 65f);
        path.close();
        // Fill first at fillAlpha, then stroke opaque, so the outline is not dimmed by the
        // translucent fill.
        paint.setStyle(Style.FILL);
        paint.setAlpha(fillAlpha);
        canvas.drawPath(path, paint);
        paint.setStyle(Style.STROKE);
        paint.setAlpha(255);
        canvas.drawPath(path, paint);
        if (rotation != 0) {
            canvas.rotate(-rotation, x, y);
        }
    }

    /**
     * Draw the bottom label and pointer.
     */
    private void drawBottomLabel(Canvas canvas, float labelAnchorX, Paint paint) {
        // The bottom callout sits at labelX from the last marker drawn by drawLabels, at the
        // pointer's height.
        float textWidth = paint.measureText(bottomText);
        drawPointer(canvas, labelAnchorX, pointerY + paint.getTextSize() / 2.0f, textWidth, paint.getTextSize(),
                knobPaint, chartSettings.getYLabelsAngle());
        float textOffset = textOffset(paint);
        drawText(canvas, bottomText, labelAnchorX, pointerY - textOffset + paint.getTextSize() / 2f, paint,
                chartSettings.getYLabelsAngle());
    }

    private void drawCenterDot(Canvas canvas) {
        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setAlpha(255);
        canvas.drawCircle(pointerX, pointerY, radius * 0.57f, knobPaint);
    }

    /**
     * Draws a callout box with a triangular tip that rises gap above its top edge at the
     * horizontal centre. Rotation, fill and stroke behave as in drawPointer.
     */
    private void drawBackPointer(Canvas canvas, float x, float y, float width, float height, Paint paint, float rotation) {
        float deg = -chartSettings.getOrientation().getAngle() + rotation;
        if (deg != 0) {
            canvas.rotate(deg, x, y);
        }
        float margin = computeBorder(height);
        float cornerRadius = computeCornerRadius(height, margin);
        float gap = computeGap(height);
        float leftEdge = x - margin;
        float topEdge = y - height - margin;
        float rightEdge = x + width + margin;
        float bottomEdge = y + margin;
        float innerLeft = leftEdge + cornerRadius;
        // Reduces to cos(65°) * cornerRadius, because the box centre lies cornerRadius below
        // topEdge. For a height of 20 this is about 7.6, the half-width of the tip base.
        float innerAxis = (topEdge / 2f + bottomEdge / 2f -
                (float) (topEdge + cornerRadius - Math.cos(Math.toRadians(65.0)) * cornerRadius));
        float vertexRight = (leftEdge + rightEdge) / 2f + innerAxis;
        float vertexLeft = (leftEdge + rightEdge) / 2f - innerAxis;
        float apexY = topEdge - gap;
        float apexX = (leftEdge + rightEdge) / 2f;
        float innerRight = rightEdge - cornerRadius;
        Path path = new Path();
        path.moveTo(innerRight, topEdge);
        RectF bounds = new RectF(leftEdge, topEdge, rightEdge, bottomEdge);
        bounds.set(innerRight - cornerRadius, topEdge, innerRight + cornerRadius, bottomEdge);
        path.arcTo(bounds, 270f, 180f);
        path.lineTo(innerLeft, bottomEdge);
        bounds.set(innerLeft - cornerRadius, topEdge, cornerRadius + innerLeft, bottomEdge);
        // A start angle of -270 degrees equals 90, so this sweeps the left end from bottom to top.
        path.arcTo(bounds, -270f, 180f);
        path.lineTo(vertexLeft, topEdge);
        path.lineTo(apexX, apexY);
        path.lineTo(apexX, apexY);
        path.lineTo(vertexRight, topEdge);
        path.close();
        paint.setStyle(Style.FILL);
        paint.setAlpha(fillAlpha);
        canvas.drawPath(path, paint);
        paint.setStyle(Style.STROKE);
        paint.setAlpha(255);
        canvas.drawPath(path, paint);
        if (deg != 0) {
            canvas.rotate(-deg, x, y);
        }
    }

    /**
     * Draw the top label and pointer.
     */
    private void drawTopLabel(Canvas canvas, float axisY, Paint paint) {
        float textWidth = paint.measureText(topText);
        float textOffset = textOffset(paint);
        // The box is the text width plus textOffset on each side, centred on pointerX.
        float halfWidth = textOffset + textWidth / 2f;
        float gap = computeGap(paint.getTextSize());
        drawBackPointer(canvas, pointerX - halfWidth, axisY + gap, textWidth + 2 * textOffset, paint.getTextSize(),
                knobPaint, chartSettings.getYLabelsAngle());
        drawText(canvas, topText, pointerX + textOffset - halfWidth, axisY + gap - textOffset / 2f,
                paint, chartSettings.getYLabelsAngle());
    }

    private void drawCrosshair(Canvas canvas, int width, int height) {
        Path horizontal = new Path();
        horizontal.moveTo(0, pointerY);
        horizontal.lineTo(width, pointerY);
        canvas.drawPath(horizontal, crossPaint);
        Path vertical = new Path();
        vertical.moveTo(pointerX, 0);
        vertical.lineTo(pointerX, height);
        canvas.drawPath(vertical, crossPaint);
    }

    /**
     * Border, corner radius and gap all scale with the text height, so callouts grow with the
     * label font.
     */
    private float computeBorder(float height) {
        return height * 0.4f;
    }

    private float computeCornerRadius(float height, float border) {
        return 0.5f * (2f * border + height);
    }

    private float computeGap(float height) {
        return height * 0.3f;
    }

    /**
     * Baseline below the given bottom by 4/3 of the label text size plus padding. For example, 500
     * + 16 + 5 = 521 for size 12 and padding 5.
     */
    private float computeTextY(int height) {
        return height + 4f * chartSettings.getLabelsTextSize() / 3f + chartSettings.getXLabelsPadding();
    }

    private void clampY(int height) {
        // Keeps the value within [0, size - radius / 2]. A negative value becomes 0, which
        // drawPointerLayer then treats as no pointer.
        if (pointerY + radius / 2 > height) {
            pointerY = height - radius / 2;
        } else if (pointerY < 0) {
            pointerY = 0;
        }
    }

    private void clampX(int width) {
        if (pointerX + radius / 2 > width) {
            pointerX = width - radius / 2;
        } else if (pointerX < 0) {
            pointerX = 0;
        }
    }

    /**
     * Set formatter for labels of this axis.
     *
     * @param formatter Formatter to use to format values.
     */
    public void setFormatter(LabelFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Set the visibility of the marker.
     *
     * @param visible Whether the marker is to be displayed.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Return the relative width used by this renderer.
     *
     * @return Proportion of the available horizontal space.
     */
    @Override
    protected float getRelativeWidth() {
        return 0.4f;
    }

    /**
     * Set the width for marker line.
     *
     * @param width Width of the marker line.
     */
    public void setStrokeWidth(float width) {
        // knobPaint's width also applies to the outline circle and to both pointer callouts.
        upPaint.setStrokeWidth(width);
        downPaint.setStrokeWidth(width);
        neutralPaint.setStrokeWidth(width);
        knobPaint.setStrokeWidth(width);
    }

    /**
     * Set the color used for UP bars.
     *
     * @param color Color of the bars.
     */
    public void setUpColor(int color) {
        palette[0] = color;
    }

    /**
     * Set the pointer colors of the marker for the UP, NONE and DOWN directions.
     *
     * @param upColor      Color of the UP marker
     * @param neutralColor Color of the NONE marker
     * @param downColor    Color of the DOWN marker
     */
    public void setPaintColors(int upColor, int neutralColor, int downColor) {
        upPaint.setColor(upColor);
        neutralPaint.setColor(neutralColor);
        downPaint.setColor(downColor);
    }

    /**
     * Set the label colors of the marker for the UP, NONE and DOWN directions.
     *
     * @param upColor      Color of the UP marker label
     * @param neutralColor Color of the NONE marker label
     * @param downColor    Color of the DOWN marker label
     */
    public void setMarkerColors(int upColor, int neutralColor, int downColor) {
        this.upColor = upColor;
        this.neutralColor = neutralColor;
        this.downColor = downColor;
    }

    /**
     * Set the top text for this marker.
     *
     * @param s Label for the upper pointer.
     */
    public void setTopText(String s) {
        this.topText = s;
    }

    /**
     * Set the bottom text for this marker.
     *
     * @param s Label for the lower pointer.
     */
    public void setBottomText(String s) {
        this.bottomText = s;
    }

    /**
     * Set whether the pointer associated with this marker can be dragged.
     *
     * @param b Whether the pointer is draggable.
     */
    public void setDraggable(boolean b) {
        draggable = b;
    }

    /**
     * Set the size of the pointer.
     *
     * @param radius Radius of the pointer circle.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Place the pointer at the given position, or remove it if it is already placed.
     * Only has an effect when the pointer is draggable.
     *
     * @param x Horizontal position.
     * @param y Vertical position.
     */
    public void togglePointer(float x, float y) {
        if (draggable) {
            // Unpinning resets the position to (0, 0), the value drawPointerLayer treats as no
            // pointer.
            pinned = !pinned;
            pointerX = !pinned ? 0f : x;
            pointerY = !pinned ? 0f : y;
        }
    }

    /**
     * Set the color used for bars without a body.
     *
     * @param color Color of the bars.
     */
    public void setNeutralColor(int color) {
        palette[1] = color;
    }

    /**
     * Return the color used for UP bars.
     *
     * @return Color of the bars.
     */
    public int getUpColor() {
        return palette[0];
    }

    /**
     * Set the color used for DOWN bars.
     *
     * @param color Color of the bars.
     */
    public void setDownColor(int color) {
        palette[2] = color;
    }

    /**
     * Return the horizontal position of the pointer.
     *
     * @return Pointer position on the X-axis.
     */
    public float getPointerX() {
        return pointerX;
    }

    /**
     * Set the color of the pointer and its crosshair.
     *
     * @param value Pointer color
     */
    public void setPointerColor(int value) {
        // crossPaint keeps its dash pattern. The knob, outline and pointer callouts all take this
        // color.
        crossPaint.setColor(value);
        knobPaint.setColor(value);
    }

    /**
     * Return the vertical position of the pointer.
     *
     * @return Pointer position on the Y-axis.
     */
    public float getPointerY() {
        return pointerY;
    }

    /**
     * Set alpha of the background within the pointer.
     *
     * @param fillAlpha Alpha for the pointer background.
     */
    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    /**
     * Return whether the pointer is currently placed.
     *
     * @return <code>true</code> if the pointer is presently placed.
     */
    public boolean isPinned() {
        return pinned;
    }

    /**
     * Same end state as unpinning, but it applies whether or not the pointer is draggable.
     */
    public void reset() {
        pinned = false;
        pointerX = 0f;
        pointerY = 0f;
    }

    /**
     * Return the current label formatter.
     *
     * @return Label formatter.
     */
    public LabelFormatter getFormatter() {
        // With no formatter set, values are shown through LabelFormatter.DEFAULT.
        return formatter != null ? formatter : LabelFormatter.DEFAULT;
    }

    /**
     * Set the marker value, its label and the direction that selects its colors.
     *
     * @param markerValue Value of the marker.
     * @param markerLabel Label of the marker.
     * @param direction   Marker direction.
     */
    public void setMarker(double markerValue, String markerLabel, Direction direction) {
        this.markerValue = markerValue;
        this.markerLabel = markerLabel;
        // A null direction makes drawLabels throw NullPointerException at its switch.
        this.direction = direction;
    }

    /**
     * Set the appropriate ticks on the X-axis to display the values in the series.
     * For a non-time axis, the data points of the first series that fall within the range are counted and, if there
     * are too many, evenly spread ones are selected. For a time axis, ticks are placed at multiples or fractions of
     * a day starting from the day origin.
     *
     * @param startValue Minimal value on the axis.
     * @param endValue   Maximal value on the axis.
     * @param count      Maximal number of labels.
     * @return List of horizontal axis values.
     */
    @Override
    protected List<Double> computeTicks(double startValue, double endValue, int count) {
        List<Double> ticks = new ArrayList<Double>();
        if (!chartSettings.isTimeAxis()) {
            if (dataSet.getSeriesCount() > 0) {
                ValueSeries valueSeries = dataSet.getSeriesAt(0);
                int valueNumber = valueSeries.getItemCount();
                int selectedValues = 0;
                int firstValue = -1;
                for (int i = 0; i < valueNumber; i++) {
                    double currentValue = valueSeries.getX(i);
                    if (startValue <= currentValue && currentValue <= endValue) {
                        selectedValues++;
                        if (firstValue < 0) {
                            firstValue = i;
                        }
                    }
                }
                // Reads selectedValues consecutive items from firstValue, which matches the
                // in-range points only when X values ascend. With none in range, firstValue stays
                // -1 and nothing is added.
                if (selectedValues < count) {
                    for (int i = firstValue; i < firstValue + selectedValues; i++) {
                        ticks.add(valueSeries.getX(i));
                    }
                } else {
                    // Sampling starts at index 0, not firstValue. For example, 100 points with
                    // count 10 give every = 10 and indices 0, 10, 20 and so on; only in-range
                    // values are kept, until count ticks are taken.
                    float every = (float) selectedValues / (float) count;
                    int labels = 0;
                    for (int i = 0; i < valueNumber && labels < count; i++) {
                        double currentValue = valueSeries.getX(Math.round(i * every));
                        if (startValue <= currentValue && currentValue <= endValue) {
                            ticks.add(currentValue);
                            labels++;
                        }
                    }
                }
            } else {
                ticks = super.computeTicks(startValue, endValue, count);
            }
        } else {
            // Computed once and then reused, even if the range later moves. The start is floored
            // to a whole UTC day of 86,400,000 ms, advanced one day, then shifted by the local
            // timezone offset, converted from minutes to ms.
            if (dayOrigin == null) {
                dayOrigin = (startValue - startValue % (1000.0 * 60.0 * 60.0 * 24.0) + 1000.0 * 60.0 * 60.0 * 24.0 +
                        new Date(Math.round(startValue)).getTimezoneOffset() * 60 * 1000);
            }

            if (count > 25) {
                count = 25;
            }

            double range = endValue - startValue;
            double every = range / count;

            // A zero or reversed range yields no ticks.
            if (every <= 0) {
                return ticks;
            }

            double increment = 1000.0 * 60.0 * 60.0 * 24.0;

            // increment ends as the smallest power-of-two multiple or fraction of one day that is
            // at least every. A 10-day range with count 25 gives every = 0.4 day and an increment
            // of 12 hours.
            if (every > increment) {
                while (increment < every) {
                    increment *= 2;
                }
            } else {
                while (increment * 0.5 > every) {
                    increment *= 0.5;
                }
            }
            // The first tick is the grid point through dayOrigin at or after startValue, less than
            // one increment past it.
            double current = dayOrigin - Math.floor((dayOrigin - startValue) / increment) * increment;
            int labels = 0;
            while (current < endValue) {
                // The old value is compared before it grows, so at most count + 1 ticks are added.
                if (labels++ > count) {
                    break;
                }
                ticks.add(current);
                current += increment;
            }
        }
        return ticks;
    }

    /**
     * Display the pointer in the plot area.
     */
    @Override
    protected void drawPointerLayer(Canvas canvas, int width, int height) {
        super.drawPointerLayer(canvas, width, height);
        clampY(height);
        clampX(width);
        // A zero coordinate means no pointer, so a pointer exactly on the left or top edge is not
        // drawn.
        if ((pointerX == 0) || (pointerY == 0)) return;
        // labelPaint is set only in drawLabels, when the marker is visible and reaches an axis;
        // until then the pointer is not drawn.
        if (labelPaint == null) return;
        drawCrosshair(canvas, width, height);
        drawCenterDot(canvas);
        drawOutline(canvas);
        // drawOutline leaves knobPaint stroked; fill and full alpha are restored before the
        // callouts use it.
        resetKnobPaint();
        drawBottomLabel(canvas, labelX, labelPaint);
        drawTopLabel(canvas, computeTextY(height), labelPaint);
    }

    private void drawOutline(Canvas canvas) {
        knobPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(pointerX, pointerY, radius, knobPaint);
    }

    /**
     * Draw values over tick marks.
     */
    @Override
    protected void drawTickMarks(List<Double> xLabels, Double[] yLabels, Canvas canvas, Paint paint,
                                 int left, int top, int bottom, double xPixelsPerUnit, double minY, double maxY) {
        // The Y axis is still drawn when there are no X labels.
        if (xLabels.size() > 0) {
            boolean showLabels = chartSettings.isShowLabels();
            boolean showGridLines = chartSettings.isShowGridX();
            boolean showTickMarks = chartSettings.isShowTickMarks();
            LabelFormatter formatter = getFormatter();
            for (Double x : xLabels) {
                float xLabel = (float) (left + xPixelsPerUnit * (x - minY));
                if (showLabels) {
                    paint.setColor(chartSettings.getXLabelsColor());
                    if (showTickMarks) {
                        canvas.drawLine(xLabel, bottom, xLabel, bottom + chartSettings.getLabelsTextSize() / 3.0f, paint);
                    }
                    drawText(canvas, formatter.format(x), xLabel, computeTextY(bottom), paint,
                            chartSettings.getXLabelsAngle());
                }
                if (showGridLines) {
                    paint.setColor(chartSettings.getGridColor(0));
                    canvas.drawLine(xLabel, bottom, xLabel, top, paint);
                }
            }
        }
        drawAxis(yLabels, canvas, paint, true, left, top, bottom, xPixelsPerUnit, minY, maxY);
    }

    /**
     * Draw the Y labels and, when visible, the marker line with its label.
     */
    @Override
    protected void drawLabels(Map<Integer, List<Double>> allYLabels, Canvas canvas, Paint paint, int length, int left,
                              final int right, int bottom, double[] yPixelsPerUnit, double[] minYs) {

        super.drawLabels(allYLabels, canvas, paint, length, left, right, bottom, yPixelsPerUnit, minYs);

        if (!visible) {
            return;
        }

        Paint styleInfo;
        int paintColor;
        // The label text uses the matching color field, while the dashed line and callout use the
        // matching Paint.
        switch (direction) {
            case UP:
                paintColor = upColor;
                styleInfo = upPaint;
                break;

            case NONE:
                paintColor = neutralColor;
                styleInfo = neutralPaint;
                break;

            case DOWN:
                paintColor = downColor;
                styleInfo = downPaint;
                break;

            // Reached only by a Direction constant other than UP, NONE or DOWN. It throws when
            // DebugFlags.enabled is set and otherwise falls back to the neutral colors.
            default:
                // unhandled direction: fall back to the neutral color
                if (DebugFlags.enabled) {
                    throw new IllegalArgumentException("Unhandled case of Direction: " + direction);
                } else {
                    paintColor = neutralColor;
                    styleInfo = neutralPaint;
                }
        }

        Paint localPaint;
        // Copy, so the caller's paint keeps its color.
        localPaint = new Paint(paint);
        localPaint.setColor(paintColor);
        float hPosition;
        float yMarker;
        double yMarkerValue = markerValue;
        float calloutWidth;
        float calloutHeight;

        for (int axisIndex = 0; axisIndex < length; axisIndex++) {
            // Axes whose minimum exceeds the marker value are skipped.
            if (yMarkerValue < minYs[axisIndex]) {
                continue;
            }

            // The data point is visible.
            double pixelsPerUnit = yPixelsPerUnit[axisIndex];
            // For example, bottom 500, minimum 10, value 30 and 5 px per unit give 400.
            yMarker = (float) (bottom - (yMarkerValue - minYs[axisIndex]) * pixelsPerUnit);
            Align axisAlign = chartSettings.getYLabelsAlign(axisIndex);
            Orientation orientation = chartSettings.getOrientation();

            yMarker -= chartSettings.getYLabelsVerticalPadding();

            hPosition = (orientation == Orientation.HORIZONTAL) ?
                    ((axisAlign == Align.LEFT) ? left - chartSettings.getYLabelsPadding() : (right + chartSettings
                            .getYLabelsPadding())) :
                    (chartSettings.getYLabelsPadding() + (right + 10));

            float axisYValue = yMarker + localPaint.getStrokeWidth();

            dashPaint.setColor(styleInfo.getColor());

            Path edgePath = new Path();
            edgePath.moveTo(left, axisYValue);
            edgePath.lineTo(right, axisYValue);
            canvas.drawPath(edgePath, dashPaint);

            // The callout baseline sits half a text height below the dashed line.
            axisYValue += localPaint.getTextSize() / 2f;

            // Kept for drawPointerLayer; with several axes, the last one drawn wins.
            labelX = hPosition;
            labelPaint = localPaint;

            calloutWidth = localPaint.measureText(markerLabel);
            calloutHeight = localPaint.getTextSize();

            drawPointer(canvas, hPosition, axisYValue, calloutWidth, calloutHeight, styleInfo,
                    chartSettings.getYLabelsAngle());
            float textOffset = textOffset(localPaint);
            drawText(canvas, markerLabel, hPosition, axisYValue - textOffset, localPaint,
                    chartSettings.getYLabelsAngle());
        }
    }

    /**
     * Display the OHLC bars in a series.
     */
    @Override
    public void drawSeries(Canvas canvas, Paint seriesPaint, SeriesValues seriesValues, SeriesStyle seriesStyle,
                           float barWidth, int startX, int endX) {

        final int seriesNR = dataSet.getSeriesCount();
        int length = seriesValues.size();
        float scaleFactor = computeBarWidth(seriesValues, length, seriesNR);
        // Line width is at least 1 px.
        float strokeWidth = Math.max(1, seriesStyle.getLineWidth());
        seriesPaint.setColor(seriesStyle.getColor());
        seriesPaint.setStyle(Paint.Style.FILL);
        // An alias, not a copy: the stroke width and color set here stay on barPaint.
        Paint borderPaint = barPaint;
        borderPaint.setStrokeWidth(strokeWidth);
        int[] localPalette = palette;

        // Each bar takes eight consecutive values; a trailing group of fewer than eight is
        // ignored.
        for (int i = 0; i < length && i + 7 < length; i += 8) {
            float low = seriesValues.get(i);
            float p1 = seriesValues.get(i + 1);
            float close = seriesValues.get(i + 2);
            float high = seriesValues.get(i + 3);
            float cl2 = seriesValues.get(i + 4);
            float openValue = seriesValues.get(i + 5);
            float cl3 = seriesValues.get(i + 6);
            float closeValue = seriesValues.get(i + 7);
            // The sign of this difference between offsets 5 and 7 picks the bar color.
            float body = openValue - closeValue;
            int color;

            if (body > 0) {
                color = localPalette[0];
                // A body thinner than strokeWidth is reset to strokeWidth on the other side of
                // openValue. For example, open 10, close 9.6 and stroke 1 give close 11.
                if (body < strokeWidth) {
                    closeValue = openValue + strokeWidth;
                }
            } else if (body < 0) {
                color = localPalette[2];
                if (-body < strokeWidth) {
                    closeValue = openValue - strokeWidth;
                }
            } else {
                if (p1 == high) {
                    color = localPalette[3];
                } else {
                    color = localPalette[1];
                }
                // Equal values are spread half a stroke each way, so a flat body is strokeWidth
                // tall.
                openValue -= strokeWidth / 2;
                closeValue += strokeWidth / 2;
            }

            // The rod spans from the larger of offset 1 and the body to the smaller of offset 3
            // and the body.
            float maxOC = Math.max(p1, Math.max(openValue, closeValue));
            float minOC = Math.min(high, Math.min(openValue, closeValue));

            // ensure open-close height meets a minimum to be apparent to the user.
            if ((maxOC - minOC) < strokeWidth) {
                maxOC = minOC + strokeWidth;
            }

            seriesPaint.setColor(color);
            borderPaint.setColor(color);

            // The body is drawn only when the bar is wider than the stroke; the rod is always
            // drawn.
            if (scaleFactor > strokeWidth) {
                // Draw the bar body
                drawBar(canvas, cl2, openValue, cl3, closeValue, scaleFactor, seriesNR, startX, seriesPaint);
            }

            // Draw the rod, which is the upper-lower line thingy
            drawBar(canvas, low, maxOC, close, minOC, seriesNR, startX, borderPaint);
        }
        // Restores the series color changed per bar above.
        seriesPaint.setColor(seriesStyle.getColor());
    }
}
