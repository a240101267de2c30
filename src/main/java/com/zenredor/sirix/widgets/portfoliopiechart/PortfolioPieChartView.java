/*
 * Turns a list of breakdowns into sectors and paints them as a ring, with the labels outside and
 * the selected sector's details in the middle. draw builds the SectorData list, selects the first
 * sector and installs a new SectorTouchListener, which is given this view as its SectorAngles and
 * the breakdowns. The listener is rebuilt whenever the size changes, because it is created with
 * the view's width and height. Saved state keeps the breakdowns and the selection, and restoring
 * replays them through draw and selectSector.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart of a portfolio: one colored sector per drawable breakdown, laid out counterclockwise
 * from the positive x axis, each labelled with its instrument name. The selected sector (the first
 * one, or the one touched) is drawn wider and its name, share and P/L are written in the middle.
 */
public class PortfolioPieChartView extends View implements PieChartDisplay, SectorAngles {
    private final PaintProvider paints;
    /**
     * One entry per drawable breakdown, in breakdown order. Sector indices for paints, angles and
     * selection count only these entries, so they differ from breakdown indices once any breakdown
     * is skipped.
     */
    private final List<SectorData> sectors = new ArrayList<>();
    private final RectF oval = new RectF();
    /**
     * Room kept around the ring for the name labels. It shrinks the ring's radius and adds twice
     * its value to the measured size.
     */
    private final float labelOffset;
    private List<PortfolioBreakdown> breakdowns = new ArrayList<>();
    private int selected;

    public PortfolioPieChartView(Context context) {
        this(context, null);
    }

    public PortfolioPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paints = new PieChartBuilder()
                .setSliceStrokeWidth(dp(20))
                .setBorderStrokeWidth(dp(28))
                .setValueTextColor(Color.WHITE)
                .setValueTextSize(sp(14))
                .setCaptionTextColor(Color.WHITE)
                .setCaptionColorSecondary(Color.LTGRAY)
                .setLabelColor(Color.LTGRAY)
                .setLabelSize(sp(11))
                .setSelectedLabelSize(sp(13))
                .setBoldLabelSize(sp(12))
                .setSelectedBoldLabelSize(sp(14))
                .setHintTextSize(sp(12))
                .setCenterTextSize(sp(22))
                .build(context);
        labelOffset = dp(34);
        setClickable(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void draw(List<PortfolioBreakdown> breakdowns) {
        this.breakdowns = breakdowns != null ? breakdowns : new ArrayList<PortfolioBreakdown>();
        sectors.clear();
        float start = 0;
        for (PortfolioBreakdown breakdown : this.breakdowns) {
            if (!breakdown.isDrawable()) {
                continue;
            }
            SectorData sector = new SectorData();
            sector.name = breakdown.getName();
            sector.startAngle = start;
            // Each sweep is capped at the degrees still free, so the ring never passes 360. For
            // example, parsed sweeps of 216 and 180 give sectors 0–216 and 216–360, the second cut
            // from 180 down to 144.
            sector.sweepAngle = Math.min(PieChartUtils.parseSweepDegrees(breakdown.getPercent()), 360 - start);
            // percent holds the capped sweep in degrees, not the share string, and onDraw formats
            // this value for the centre text.
            sector.percent = sector.sweepAngle;
            sector.tag = breakdown.getPlPercent();
            sector.drawable = true;
            sectors.add(sector);
            start += sector.sweepAngle;
        }
        // The selection returns to the first sector every time the data is drawn; a restore then
        // selects the saved sector right afterwards.
        selected = 0;
        // Width and height are 0 if the view has not been laid out yet; onSizeChanged replaces the
        // listener once it has.
        updateTouchListener(getWidth(), getHeight());
        show();
        invalidate();
    }

    @Override
    public void selectSector(int sectorIndex) {
        if (sectorIndex >= 0 && sectorIndex < sectors.size() && sectorIndex != selected) {
            selected = sectorIndex;
            invalidate();
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public float startAngle(int sectorIndex) {
        return sectors.get(sectorIndex).startAngle;
    }

    @Override
    public float endAngle(int sectorIndex) {
        SectorData sector = sectors.get(sectorIndex);
        return sector.startAngle + sector.sweepAngle;
    }

    @Override
    public RotationDirection getDirection() {
        return RotationDirection.COUNTERCLOCKWISE;
    }

    private void updateTouchListener(int width, int height) {
        SectorTouchListener listener = new SectorTouchListener(width, height);
        listener.setAngleProvider(this);
        listener.setBreakdowns(breakdowns);
        setOnTouchListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTouchListener(w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is a 200dp ring plus 34dp of label room on each side, giving a 268dp
        // square; resolveSize lets an exact or smaller parent spec override it.
        int size = (int) (dp(200) + 2 * labelOffset);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * Sectors are drawn with negative sweeps so they run counterclockwise on the y-down canvas, as
     * the touch listener measures them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning early with no sectors also keeps sectors.get(selected) below from failing.
        if (sectors.isEmpty()) {
            return;
        }
        // The radius leaves labelOffset free on each side of the shorter dimension. For example, a
        // 536px square with a 68px offset gives a 200px ring, and a view narrower than twice the
        // offset draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - labelOffset;
        if (radius <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        oval.set(-radius, -radius, radius, radius);
        for (int i = 0; i < sectors.size(); i++) {
            SectorData sector = sectors.get(i);
            // The selected sector gets the border stroke, set to 28dp against the 20dp slice
            // stroke, and that extra width is what marks it.
            Paint stroke = i == selected ? paints.borderStrokeFor(i) : paints.sliceStrokeFor(i);
            canvas.drawArc(oval, -sector.startAngle, -sector.sweepAngle, false, stroke);

            Paint label = paints.labelTextFor(i, i == selected);
            String name = sector.name != null ? sector.name : "";
            // Labels sit 0.8 × labelOffset beyond the ring. Shifting left by half the text width
            // centres each label on its point, and a third of the text size down roughly centres
            // it vertically.
            float x = PieChartUtils.midRadialX(-sector.startAngle, -sector.sweepAngle, radius + labelOffset * 0.8f);
            float y = PieChartUtils.midRadialY(-sector.startAngle, -sector.sweepAngle, radius + labelOffset * 0.8f);
            canvas.drawText(name, x - PieChartUtils.textWidth(label, name) / 2, y + label.getTextSize() / 3, label);
        }
        SectorData current = sectors.get(selected);
        String share = PieChartUtils.formatPercent(current.percent);
        Paint center = paints.getCenterText();
        canvas.drawText(share, -PieChartUtils.textWidth(center, share) / 2, center.getTextSize() / 3, center);
        if (current.name != null) {
            Paint caption = paints.boldLabelFor(selected, true);
            canvas.drawText(current.name, -PieChartUtils.textWidth(caption, current.name) / 2,
                    -center.getTextSize(), caption);
        }
        String pl = PieChartUtils.formatPercentString(current.tag);
        if (!pl.isEmpty()) {
            Paint caption = paints.getCaptionTextSecondary();
            canvas.drawText(pl, -PieChartUtils.textWidth(caption, pl) / 2, center.getTextSize() + caption.getTextSize(), caption);
        }
        canvas.restore();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.breakdowns = new ArrayList<>(breakdowns);
        state.selected = selected;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // A saved index that is no longer in range leaves sector 0 selected, because selectSector
        // ignores it.
        draw(savedState.breakdowns);
        selectSector(savedState.selected);
    }

    /**
     * The drawn breakdowns and the selected sector.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        List<PortfolioBreakdown> breakdowns = new ArrayList<>();
        int selected;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            in.readList(breakdowns, PortfolioBreakdownImpl.class.getClassLoader());
            selected = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeList(breakdowns);
            dest.writeInt(selected);
        }
    }
}
