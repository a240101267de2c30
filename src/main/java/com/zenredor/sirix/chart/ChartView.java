/*
 * Candlestick chart widget built on AChartEngine: an adapter supplies an OHLC series, which a
 * pointer renderer draws inside a GraphicalView, and a popup panel shows the values of the touched
 * candle. Construction reads theme colors and derives the smallest, largest and default number of
 * visible candles from the screen width. onFinishInflate then builds the renderer, dataset,
 * gesture listeners and child views, so setAdapter, setValuesFormat and the update methods rely on
 * it having run. Adapter callbacks recompute the visible x window, the pan limits and the y range,
 * then repaint. The x window is kept across state saves in a Bundle.
 */
package com.zenredor.sirix.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;

import org.achartengine.GraphicalView;

import xdroid.core.Global;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.common.Formats;

public class ChartView extends RelativeLayout implements ChartDataListener {

    /**
     * Count of empty candle slots kept to the right of the last candle, both in the pan limits and
     * in the default viewport.
     */
    private static final int FREE_SPACE_CANDLES = 3;
    private static final int LIVE_LABEL_ALPHA_BACKGROUND = 178;
    private static final String SUPERSTATE = "SUPERSTATE";
    private final GraphicalView mArea1;
    private ChartAdapter mAdapter;
    private int mAxisColor;
    private int mBackgroundColor;
    org.achartengine.indicator.PointerRenderer mCandlesChart;
    GestureDetector mChartGestureDetector;
    private org.achartengine.model.DataSet mDataset;
    private DateFormat mDateFormat;
    private int mDefaultCandlesOnScreen;
    private double mDeltaX;
    GestureDetector.OnDoubleTapListener mDoubleTapListener;
    private int mDownColor;
    private GestureDetector mGestureDetector;
    FlingRunnable mFlingRunnable = new FlingRunnable(this);
    boolean mIsTouched;
    private int mLabelTextColor;
    private int mLabelsColor;
    private int mMaxCandlesOnScreen;
    /**
     * Explicit right edge of the x window set by setInitialXRange; 0 means none was given, and the
     * series' last x plus the free space is used instead.
     */
    double mMaxXAxis;
    private int mMinCandlesOnScreen;
    private double mMinXAxis;
    /**
     * Guards against handing the adapter this observer twice or clearing it twice across
     * setAdapter and attach/detach.
     */
    private boolean mObserverRegistered;
    ChartOhlcView mOhlc1;
    org.achartengine.tools.Pan mPan;
    private Period mPeriod;
    private int mPointerColor;
    private org.achartengine.renderer.ChartScale mRenderer;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Index of the candle last shown in the OHLC panel, used to decide whether a live rate should
     * refresh the close text.
     */
    private int mSelectedIndex;
    org.achartengine.model.OhlcSeries mSeries;
    private int mUpColor;
    private NumberFormat mValuesFormat;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArea1 = new GraphicalView(context);
        init(context, attrs, ChartAttrIds.chartStyle);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mArea1 = new GraphicalView(context);
        init(context, attrs, defStyle);
    }

    private int getChartMarginLeft() {
        return getResources().getDimensionPixelSize(DimenRes.chart_margin_left);
    }

    private int getChartMarginRight() {
        return getResources().getDimensionPixelSize(DimenRes.chart_margin_right);
    }

    /**
     * A width from setInitialXRange takes precedence over the width computed from screen size.
     */
    private double getDefaultCandlesOnScreen() {
        return mDeltaX != 0 ? mDeltaX : mDefaultCandlesOnScreen;
    }

    private NumberFormat getFormat() {
        // Falls back to three decimals when no values format has been set.
        return mValuesFormat != null ? mValuesFormat : Formats.createDecimalFormat("0.000");
    }

    private int getIndexOfCandleWithPoint(double[] screenPoint) {
        int index = mSeries.indexOf(screenPoint[0]);
        // A negative lookup result is a complemented insertion point; the nearest candle is
        // selected, the last one for a touch past the data; with an empty series this gives -1.
        if (index < 0) {
            int insertion = ~index;
            // Example with candles at x 0, 1, 2 and a touch at 1.3: insertion is 2, the distance
            // back to x 1 (0.3) is less than the distance to x 2 (0.7), so index 1 is chosen.
            if (insertion >= mSeries.getItemCount() || (insertion > 0
                    && screenPoint[0] - mSeries.getX(insertion - 1) < mSeries.getX(insertion) - screenPoint[0])) {
                insertion--;
            }
            index = insertion;
        }
        return index;
    }

    private int getMaxCandlesOnScreen() {
        return mMaxCandlesOnScreen;
    }

    private int getMinCandlesOnScreen() {
        return mMinCandlesOnScreen;
    }

    /**
     * Converts a candle's x and y from data space to screen pixels; a negative index is rejected
     * here rather than passed to the series.
     */
    private double[] getScreenPointOfCandle(int index) {
        if (index < 0) {
            throw new IllegalArgumentException(String.valueOf(index));
        }
        double x = mSeries.getX(index);
        double y = mSeries.getY(index);
        return mCandlesChart.toScreenPoint(new double[]{x, y});
    }

    /**
     * With data, the pointer is toggled at the last candle's position whatever was tapped; only an
     * empty chart uses the tap position itself.
     */
    final void handleClickOnEmptyArea(float beginX, float beginY) {
        if (mAdapter.getCount() > 0) {
            double[] pointOfLastCandle = getScreenPointOfCandle(mAdapter.getCount() - 1);
            mCandlesChart.togglePointer((float) pointOfLastCandle[0], (float) pointOfLastCandle[1]);
        } else {
            mCandlesChart.togglePointer(beginX, beginY);
        }
    }

    /**
     * Period defaults to four-hour candles until setPeriod is called, and the candle counts are
     * computed before the style attributes are read.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mPeriod = Period.HOUR_4;
        mGestureDetector = new GestureDetector(context, new ChartGestureListener(this));
        mScaleGestureDetector = new ScaleGestureDetector(context, new ChartScaleListener(this));
        initCandlesCount();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.ChartView, defStyle, 0);
        try {
            mBackgroundColor = a.getColor(StyleableRes.ChartView_chartMarginsColor, -1);
            mLabelsColor = a.getColor(StyleableRes.ChartView_chartLabelsColor, -16777216);
            mAxisColor = a.getColor(StyleableRes.ChartView_chartAxisColor, -16777216);
            mUpColor = a.getColor(StyleableRes.ChartView_chartUpColor, -16711936);
            mDownColor = a.getColor(StyleableRes.ChartView_chartDownColor, -65536);
            mLabelTextColor = a.getColor(StyleableRes.ChartView_chartLiveLabelTextColor, -1);
            mPointerColor = a.getColor(StyleableRes.ChartView_chartPointerColor, -1);
        } finally {
            // Recycled in finally so the typed array is returned even if a color lookup throws.
            a.recycle();
        }
    }

    private void initCandlesCount() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The visible chart width is the full display width less the chart's left and right
        // margins, so it does not depend on this view's measured size.
        int chartWidth = displayMetrics.widthPixels - getChartMarginLeft() - getChartMarginRight();
        int candleMinWidth = getResources().getDimensionPixelSize(DimenRes.chart_candle_min_width);
        int candleMaxWidth = getResources().getDimensionPixelSize(DimenRes.chart_candle_max_width);
        // (w - 1) / c + 1 is a ceiling division: with a 1000 px width, 30 px widest and 10 px
        // narrowest candles, min is 999 / 30 + 1 = 34, max is 999 / 10 + 1 = 100 and the default
        // is (34 + 100) / 2 = 67.
        setMinCandlesOnScreen(((chartWidth - 1) / candleMaxWidth) + 1);
        setMaxCandlesOnScreen(((chartWidth - 1) / candleMinWidth) + 1);
        setDefaultCandlesOnScreen((getMinCandlesOnScreen() + getMaxCandlesOnScreen()) / 2);
    }

    final boolean isOhlcAvailable() {
        Configuration configuration = getResources().getConfiguration();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the OHLC panel is offered only
        // in landscape.
        return configuration.orientation == 2;
    }

    final void readCandleData(float beginX, float beginY) {
        // The pixel position is turned into data coordinates before lookup, so the array passed on
        // holds an x value and a price, not pixels.
        double[] screenPoint = mCandlesChart.toRealPoint(beginX, beginY);
        onTouchCandle(screenPoint);
    }

    private void registerObserver() {
        if (!mObserverRegistered) {
            mObserverRegistered = true;
            mAdapter.setDataSetObserver(this);
        }
    }

    final void repaint() {
        // postInvalidate lets this be called from any thread; only the chart area redraws, not the
        // whole layout.
        mArea1.postInvalidate();
    }

    private void setDefaultCandlesOnScreen(int candlesInCharts) {
        mDefaultCandlesOnScreen = candlesInCharts;
    }

    private void setMaxCandlesOnScreen(int maxCandlesOnScreen) {
        mMaxCandlesOnScreen = maxCandlesOnScreen;
    }

    private void setMinCandlesOnScreen(int minCandlesOnScreen) {
        mMinCandlesOnScreen = minCandlesOnScreen;
    }

    private void unregisterObserver() {
        if (mObserverRegistered) {
            mObserverRegistered = false;
            mAdapter.setDataSetObserver(null);
        }
    }

    private void updateChartMetrics() {
        updatePanLimits();
        updateYZoom();
        repaint();
    }

    private void updateCloseFromOhlc() {
        // Only the newest candle's close follows live rates; a selected older candle keeps its
        // stored close.
        if (mAdapter != null && mSelectedIndex == mAdapter.getCount() - 1) {
            NumberFormat priceFormat = getFormat();
            mOhlc1.setCloseText(priceFormat.format(mSeries.getClose(mSelectedIndex)));
        }
    }

    /**
     * Hiding resets the pointer and panel; otherwise the candle under the pointer's current
     * position is read again so the panel reflects changed data.
     */
    private void updateOhlc(boolean hide) {
        if (hide) {
            hideOhlc();
        } else {
            float touchX = mCandlesChart.getPointerX();
            float touchY = mCandlesChart.getPointerY();
            readCandleData(touchX, touchY);
        }
    }

    private void updatePanLimits() {
        // Panning runs from one slot before the first candle to three slots past the last: for x 0
        // to 100 the limits are -1 and 103.
        mRenderer.setPanLimits(new double[]{
                mSeries.getMinX() - 1,
                mSeries.getMaxX() + FREE_SPACE_CANDLES,
                0, 0
        });
    }

    private void updateViewPort() {
        if (mSeries != null) {
            // Example with last x 100, no explicit edge and default width 67: endX is 103 and
            // startX is 36; startX never goes below 0 here.
            double startX = Math.max(0, (mMaxXAxis != 0 ? mMaxXAxis : mSeries.getMaxX() + FREE_SPACE_CANDLES) - getDefaultCandlesOnScreen());
            double endX = mMaxXAxis != 0 ? mMaxXAxis : mSeries.getMaxX() + FREE_SPACE_CANDLES;
            if (endX < 0)
                return;
            // A short series whose right edge is below the minimum candle count is widened to the
            // right so the window still spans the minimum.
            if (endX < getMinCandlesOnScreen()) {
                endX = startX + getMinCandlesOnScreen();
            }

            // A window narrower than the minimum count is widened to the left, which can move
            // startX below 0; with endX 103, startX 93 and a minimum of 34, startX becomes 69.
            if (endX - startX < getMinCandlesOnScreen()) {
                startX = endX - getMinCandlesOnScreen();
            }
            mRenderer.setXAxisMin(startX);
            mRenderer.setXAxisMax(endX);
        }
    }

    final void updateYZoom() {
        // Negative lookups are complemented into insertion points, so the scan covers the candles
        // inside the visible x range plus the one at the right insertion point, clamped to the
        // series.
        int indexMinX = mSeries.indexOf(mRenderer.getXAxisMin());
        int indexMaxX = mSeries.indexOf(mRenderer.getXAxisMax());
        int endIndex = indexMaxX < 0 ? ~indexMaxX : indexMaxX;
        int beginIndex = indexMinX < 0 ? ~indexMinX : indexMinX;
        beginIndex = Math.max(beginIndex, 0);
        endIndex = Math.min(endIndex, mSeries.getItemCount() - 1);
        double minY;
        double maxY;
        // The min and max are seeded with the opposite series extremes so the first low and high
        // replace them; an empty scan range, as with an empty series, falls back to the whole
        // series range.
        if (endIndex >= beginIndex) {
            minY = mSeries.getMaxY();
            maxY = mSeries.getMinY();
            for (int i = beginIndex; i <= endIndex; i++) {
                minY = Math.min(minY, mSeries.getLow(i));
                maxY = Math.max(maxY, mSeries.getHigh(i));
            }
        } else {
            minY = mSeries.getMinY();
            maxY = mSeries.getMaxY();
        }
        double zoom = 0.05;
        // The y range gets 5% padding below and 10% above, with 0.001 as the smallest range: lows
        // at 1.10 and highs at 1.20 give an axis from 1.095 to 1.21.
        double deltaY = Math.max(0.001, Math.abs(maxY - minY)) * zoom;
        mRenderer.setYAxisMin(minY - deltaY);
        mRenderer.setYAxisMax(maxY + deltaY * 2);
    }

    /**
     * Builds one series style per given color; the view passes a single color, so the renderer
     * holds exactly one style.
     */
    protected org.achartengine.renderer.ChartScale buildBarRenderer(int... colors) {
        org.achartengine.renderer.ChartScale renderer = new org.achartengine.renderer.ChartScale();
        renderer.setShowLegend(false);
        for (int color : colors) {
            org.achartengine.renderer.SeriesStyle r = new org.achartengine.renderer.SeriesStyle();
            r.setColor(color);
            r.setLineWidth(getResources().getDimension(DimenRes.chart_line_width));
            r.setStroke(org.achartengine.renderer.BasicStroke.SOLID);
            renderer.addSeriesStyle(r);
        }
        return renderer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Both detectors see every event before the children do, so taps, scrolls and pinches are
        // recognised even when a child consumes the touch.
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any fling still scrolling the chart.
                mFlingRunnable.stopFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At the end of a gesture the parent is again allowed to intercept touches.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public double getMaxX() {
        // Before onFinishInflate builds the renderer the x bounds read as 0.
        return mRenderer != null ? mRenderer.getXAxisMax() : 0;
    }

    public double getMinX() {
        return mRenderer != null ? mRenderer.getXAxisMin() : 0;
    }

    public Period getPeriod() {
        return mPeriod;
    }

    public void hideLiveRateValue() {
        mCandlesChart.setVisible(false);
        repaint();
    }

    public void hideOhlc() {
        mCandlesChart.reset();
        if (mOhlc1 != null) {
            mOhlc1.setVisibility(View.GONE);
        }
    }

    public boolean isTouched() {
        return mIsTouched;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdapter != null) {
            registerObserver();
        }
    }

    @Override
    public void onDataChanged(boolean resetViewPort) {
        // Labels are rebuilt from the current series and date format on each change, so
        // setDateFormat must come before data arrives for its format to show.
        mCandlesChart.setFormatter(new DateLabelFormatter(mSeries, mDateFormat));
        mRenderer.setYLabelFormat(mValuesFormat, 0);
        // The renderer's zoom range is bounded by the candle counts derived from screen width.
        mRenderer.setMinXRange((double) getMinCandlesOnScreen());
        mRenderer.setMaxXRange((double) getMaxCandlesOnScreen());
        if (resetViewPort) {
            updateViewPort();
        }
        updatePanLimits();
        updateYZoom();
        repaint();
        // A reset viewport hides the pointer and panel; otherwise the panel is refreshed at the
        // pointer's current position.
        updateOhlc(resetViewPort);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null) {
            unregisterObserver();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor no chart is built, leaving the renderer, dataset and pointer
        // renderer null.
        if (!isInEditMode()) {
            LayoutParams areaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Children are stacked in order: chart area, then an empty full-size view, then the
            // OHLC panel last so it draws on top.
            addView(mArea1, areaParams);
            // Empty full-size view layered above the chart area
            View touchInterceptor = new View(getContext());
            addView(touchInterceptor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mRenderer = buildBarRenderer(Color.RED);
            mRenderer.setMarginsColor(mBackgroundColor);
            mRenderer.setXLabelsColor(mLabelsColor);
            mRenderer.setYLabelsColor(0, mLabelsColor);
            mRenderer.setAxesColor(mAxisColor);
            mRenderer.setGridColor(mAxisColor);
            mRenderer.setLabelsColor(mAxisColor);
            mRenderer.setXAxisMin(0.0);
            mRenderer.setXAxisMax(1.0);
            mRenderer.setShowTickMarks(false);
            mRenderer.setShowLegend(false);
            mRenderer.setPanEnabled(true, false);
            mRenderer.setZoomEnabled(true, false);
            mRenderer.setBarSpacing(0.0);
            mRenderer.setShowGridX(true);
            mRenderer.setApplyBackgroundColor(true);
            mRenderer.setBackgroundColor(mBackgroundColor);
            mRenderer.setLabelsTextSize((float) getResources().getDimensionPixelSize(DimenRes.labels_text_size));
            mRenderer.setXLabels(getResources().getInteger(IntegerRes.x_labels_count));
            mRenderer.setYLabels(getResources().getInteger(IntegerRes.y_labels_count));
            mRenderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
            mRenderer.setXLabelsAlign(Paint.Align.LEFT);
            mRenderer.setYLabelsPadding((float) getResources().getDimensionPixelSize(DimenRes.y_axis_padding));
            mRenderer.setAxisTitleTextSize((float) getResources().getDimensionPixelSize(DimenRes.axis_title_text_size));
            mRenderer.setChartTitleTextSize((float) getResources().getDimensionPixelSize(DimenRes.chart_title_text_size));
            mRenderer.setLegendTextSize((float) getResources().getDimensionPixelSize(DimenRes.chart_title_text_size));
            mRenderer.setPointSize((float) getResources().getDimensionPixelSize(DimenRes.points_size));
            mRenderer.setShowGridY(false);
            int topMargin = getResources().getDimensionPixelSize(DimenRes.chart_margin_top);
            int leftMargin = getChartMarginLeft();
            int bottomMargin = getResources().getDimensionPixelSize(DimenRes.chart_margin_bottom);
            int rightMargin = getChartMarginRight();
            // Margins are passed as top, left, bottom, right; setValuesFormat may replace the
            // right margin later.
            mRenderer.setMargins(new int[]{topMargin, leftMargin, bottomMargin, rightMargin});
            // The dataset is created here, so setAdapter needs this to have run before it can add
            // the series.
            mCandlesChart = new org.achartengine.indicator.PointerRenderer(mDataset = new org.achartengine.model.DataSet(), mRenderer, org.achartengine.chart.BaseRenderer.RenderConfig.DEFAULT);
            if (mRenderer.isPanEnabled()) {
                mPan = new org.achartengine.tools.Pan(mCandlesChart);
            }
            mCandlesChart.setUpColor(mUpColor);
            mCandlesChart.setDownColor(mDownColor);
            // Candles with equal open and close use the up color.
            mCandlesChart.setNeutralColor(mCandlesChart.getUpColor());
            mCandlesChart.setMarkerColors(mUpColor, Color.LTGRAY, mDownColor);
            mCandlesChart.setPointerColor(mPointerColor);
            mCandlesChart.setDraggable(true);
            mCandlesChart.setPaintColors(mLabelTextColor, mLabelTextColor, mLabelTextColor);
            mCandlesChart.setStrokeWidth(getResources().getDimension(DimenRes.chart_line_width));
            mCandlesChart.setRadius(getResources().getDimension(DimenRes.chart_pointer_spot_radius));
            mCandlesChart.setFillAlpha(LIVE_LABEL_ALPHA_BACKGROUND);
            mChartGestureDetector = new GestureDetector(getContext(), new ChartTapListener(this));
            mArea1.setChart(mCandlesChart);
            mArea1.setOnTouchListener(new ChartTouchListener(this));
            mArea1.addZoomListener(new YZoomListener(this), false, true);
            mArea1.addPanListener(new YZoomRangeListener(this));
            // Inflated with this view as parent but not attached, so it receives RelativeLayout
            // parameters that the cast below relies on.
            mOhlc1 = (ChartOhlcView) LayoutInflater.from(getContext()).inflate(LayoutRes.v_chart_ohlc_popup, this, false);
            mOhlc1.setVisibility(View.GONE);
            addView(mOhlc1);
            RelativeLayout.LayoutParams ohlcParams = (RelativeLayout.LayoutParams) mOhlc1.getLayoutParams();
            ohlcParams.leftMargin = getResources().getDimensionPixelSize(DimenRes.chart_ohlc_margin_left);
            ohlcParams.topMargin = getResources().getDimensionPixelSize(DimenRes.chart_ohlc_margin_top);
            mOhlc1.setLayoutParams(ohlcParams);
        }
    }

    @Override
    public void onLastCandleAdded() {
        // The window follows the new candle only when its right edge is near the data end: with
        // the axis max at 103 and a new last x of 101 the window shifts by one, but a user who
        // panned back to a max of 50 stays put.
        if ((mRenderer.getXAxisMax() + 1) > mSeries.getMaxX()) {
            mRenderer.setXAxisMax(mRenderer.getXAxisMax() + 1);
            mRenderer.setXAxisMin(mRenderer.getXAxisMin() + 1);
        }
        updatePanLimits();
        updateYZoom();
        repaint();
    }

    @Override
    public void onLastCandleUpdated() {
        updatePanLimits();
        updateYZoom();
        repaint();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle b = (Bundle) state;
        // The superclass state was stored under SUPERSTATE by onSaveInstanceState and is unwrapped
        // before the chart's own values are read.
        super.onRestoreInstanceState(b.getParcelable(SUPERSTATE));
        double maxX = b.getDouble("mMaxX");
        double minX = b.getDouble("mMinX");
        // A saved bound of exactly 0, which startX can be after clamping, is treated as missing
        // and the viewport is recomputed instead.
        if (maxX != 0 && minX != 0) {
            mRenderer.setXAxisMin(minX);
            mRenderer.setXAxisMax(maxX);
        } else {
            updateViewPort();
        }
        updateChartMetrics();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        b.putParcelable(SUPERSTATE, super.onSaveInstanceState());
        // Only the x window is saved; the y range is derived again on restore by
        // updateChartMetrics.
        b.putDouble("mMaxX", mRenderer.getXAxisMax());
        b.putDouble("mMinX", mRenderer.getXAxisMin());
        return b;
    }

    protected void onTouchCandle(double[] screenPoint) {
        int index = getIndexOfCandleWithPoint(screenPoint);
        // The index is range-checked because an empty series yields -1; in that case every field
        // shows the no-value text.
        if (index >= 0 && index < mSeries.getItemCount()) {
            Calendar calendar = CommonUtils.getCalendar();
            calendar.setTimeInMillis(mSeries.getTime(index));
            mSelectedIndex = index;
            String dataTxt = mDateFormat.format(calendar.getTime());
            NumberFormat priceFormat = getFormat();
            mOhlc1.setLowText(priceFormat.format(mSeries.getLow(index)));
            mOhlc1.setHighText(priceFormat.format(mSeries.getHigh(index)));
            mOhlc1.setOpenText(priceFormat.format(mSeries.getOpen(index)));
            mOhlc1.setCloseText(priceFormat.format(mSeries.getClose(index)));
            // The bottom label shows the price at the pointer's height, not a value of the candle.
            mCandlesChart.setBottomText(priceFormat.format(screenPoint[1]));
            mCandlesChart.setTopText(dataTxt);
        } else {
            String noValue = CommonUtils.getNoValueText();
            mOhlc1.setLowText(noValue);
            mOhlc1.setHighText(noValue);
            mOhlc1.setOpenText(noValue);
            mOhlc1.setCloseText(noValue);
            mCandlesChart.setBottomText(noValue);
            mCandlesChart.setTopText(noValue);
        }
    }

    public void setAdapter(ChartAdapter adapter) {
        // The old adapter loses this observer before the dataset is cleared, and a null adapter
        // leaves the chart with no series.
        if (mAdapter != null) {
            unregisterObserver();
        }
        mAdapter = adapter;
        mDataset.clear();
        if (mAdapter != null) {
            registerObserver();
            mDataset.addSeries((mSeries = mAdapter.getSeries()));
        }
    }

    public void setDateFormat(DateFormat dateFormat) {
        mDateFormat = dateFormat;
    }

    public void setDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    public void setInitialXRange(double x0, double x1) {
        if (x1 < 0) {
            // A negative right edge clears only the width; any stored edge from an earlier call
            // remains.
            mDeltaX = 0;
        } else {
            mMaxXAxis = x1;
            mMinXAxis = x0;
            DisplayMetrics metrics = Global.getContext().getResources().getDisplayMetrics();
            // The span is truncated to a whole count and then scaled by the display's
            // width-to-height ratio: x0 10 and x1 50 on a 1080 by 1920 display give 40 * 1080 /
            // 1920 = 22.5 candles.
            mDeltaX = (int) (x1 - x0);
            mDeltaX = metrics.widthPixels * mDeltaX / metrics.heightPixels;
        }
    }

    public void setLiveRateValue(double liveRate, String liveRateLabel, org.achartengine.trend.Direction gradient) {
        mCandlesChart.setVisible(true);
        mCandlesChart.setMarker(liveRate, liveRateLabel, gradient);
        // A live rate changes the close of the newest candle, so the panel is refreshed if that
        // candle is selected.
        updateCloseFromOhlc();
        repaint();
    }

    public void setPeriod(Period period) {
        mPeriod = period;
    }

    public void setValuesFormat(NumberFormat valuesFormat) {
        mValuesFormat = valuesFormat;
        // More than five fraction digits switches the right margin to the
        // chart_margin_right_crypto dimension; the renderer must already exist, so this needs
        // onFinishInflate to have run.
        if (mValuesFormat.getMaximumFractionDigits() > 5) {
            int topMargin = getResources().getDimensionPixelSize(DimenRes.chart_margin_top);
            int leftMargin = getChartMarginLeft();
            int bottomMargin = getResources().getDimensionPixelSize(DimenRes.chart_margin_bottom);
            int rightMargin = getResources().getDimensionPixelSize(DimenRes.chart_margin_right_crypto);
            mRenderer.setMargins(new int[]{topMargin, leftMargin, bottomMargin, rightMargin});
        } else {
            int topMargin = getResources().getDimensionPixelSize(DimenRes.chart_margin_top);
            int leftMargin = getChartMarginLeft();
            int bottomMargin = getResources().getDimensionPixelSize(DimenRes.chart_margin_bottom);
            int rightMargin = getChartMarginRight();
            mRenderer.setMargins(new int[]{topMargin, leftMargin, bottomMargin, rightMargin});
        }
    }

    public void setXLabels(int count) {
        mRenderer.setXLabels(count);
    }

    public void setXYRendererListener(org.achartengine.RangeListener listener) {
        // Ignored until the renderer exists after inflation.
        if (mRenderer != null) {
            mRenderer.setRangeListener(listener);
        }
    }

    /**
     * The given bounds become the viewport's right edge and width, then the y range is fitted to
     * the candles now visible.
     */
    public void updateChartView(double minRate, double maxRate) {
        setInitialXRange(minRate, maxRate);
        updateViewPort();
        updateYZoom();
        repaint();
    }

    /**
     * Carries only the superclass state and writes nothing of its own to the parcel.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        protected SavedState(Parcel in) {
            super(in);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Parcelable onRestoreInstanceState(ChartView view) {
            return getSuperState();
        }

        /**
         * Returns this same instance rather than building a new one.
         */
        public ChartView.SavedState onSaveInstanceState(ChartView view) {
            return this;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
        }

    }
}
