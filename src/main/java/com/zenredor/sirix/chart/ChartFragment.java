/*
 * Shows price candles for one instrument and period in a chart view, feeding a ChartAdapter from
 * the chart-bars provider. bind registers a listener with the provider for the current instrument
 * and period, and unbind removes it. Changing instrument or period, selecting the fragment or a
 * new session rebinds; deselecting, pausing and detaching unbind. Incoming bars go through
 * handleNewData, which updates the no-data text, sets the axis formats and loads the adapter.
 * Instrument, period, adapter contents, reset flag and visible x range are saved in the instance
 * state and read back in onCreate.
 */
package com.zenredor.sirix.chart;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.logging.ScreenLifecycleLogger;
import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.model.backend.domain.ChartBar;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.providers.ChartBarsProvider;
import com.zenredor.sirix.model.frontend.utils.TimeDateFormatter;
import com.zenredor.sirix.model.techservices.tradingserver.SessionHolder;
import com.zenredor.sirix.tutorial.TutorialManager;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.ChartProgressBar;
import com.zenredor.sirix.widgets.SelectionListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import xdroid.adapter.CursorAdapterExt;
import xdroid.collections.ArrayListExt;
import xdroid.collections.Indexed;
import xdroid.collections.Prototypes;
import xdroid.core.ObjectUtils;
import xdroid.core.ThreadUtils;

public class ChartFragment extends BaseFragment implements SessionHolder.OnSessionListener,
        Handler.Callback, SelectionListener {

    /**
     * These are message codes for handleMessage: FILTER_INSTRUMENTS carries a query and
     * instruments, and ON_FILTERED carries the sorted matching names.
     */
    private static final int ON_FILTERED = 2;
    private static final int FILTER_INSTRUMENTS = 1;
    private static final String LOG_TAG = ChartFragment.class.getSimpleName();
    /**
     * Key of a Bundle in the fragment arguments that can supply the initial x range under MAX_X
     * and MIN_X; the same two keys are also used directly in the saved state.
     */
    public static final String CHART_BUNDLE = "chart_max_x";
    public static final String MAX_X = "maximum_x_axis_value";
    public static final String MIN_X = "minimum_x_axis_value";

    private Handler mUi;
    ChartView mChartView;
    TextView mNoDataText;
    private ChartProgressBar mChartProgressBar;
    private ChartBarsProvider.OnChartBarsListener mOnChartListener;
    private ChartPeriod mPeriod;
    ChartAdapter mAdapter;
    private String mInstrument;
    /**
     * True only for a fresh creation, so setPeriod loads cached bars once, on its first call
     * afterwards.
     */
    private boolean mIsCreated;
    private String mLastTimePattern;
    private String mLastDatePattern;
    private boolean mProcessing;
    /**
     * Passed to ChartAdapter.setData as its changed flag; it is set when the instrument or period
     * changes and cleared after the next data load.
     */
    private boolean mResetAdapter;
    AxisLimitListener mMaxChangedListener;
    TextView mDateXLabel;
    private LayoutChangeListener mDateXLabelLayoutListener;

    /**
     * While one of these is set, onPause keeps that stored edge instead of reading it from the
     * chart.
     */
    boolean mIsMinXChanged;
    boolean mIsMaxXChanged;
    boolean mIsRestored;
    double mXAxisMin;
    double mXAxisMax;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUi = ThreadUtils.newHandler(getUiHandler(), this);

        mIsCreated = savedInstanceState == null;

        if (savedInstanceState != null) {
            mInstrument = savedInstanceState.getString("instrument");
            mAdapter = savedInstanceState.getParcelable("adapter");
            // Defaults to true when the key is absent.
            mResetAdapter = savedInstanceState.getBoolean("reset.adapter", true);
            mPeriod = (ChartPeriod) savedInstanceState.getSerializable("period");
            mXAxisMax = savedInstanceState.getDouble(MAX_X);
            mXAxisMin = savedInstanceState.getDouble(MIN_X);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mInstrument = arguments.getString("instrument");
            }
            // A fresh fragment starts on one-minute bars, with an empty adapter that is reset on
            // the first load.
            mPeriod = ChartPeriod.MINUTES_1;
            mAdapter = new ChartAdapter();
            mResetAdapter = true;
        }
    }

    /**
     * resetData both shows the progress state, which clears the chart, and asks the provider for a
     * full reload. Any earlier listener is removed first, so at most one is registered. With no
     * instrument, nothing happens.
     */
    private void bind(boolean resetData) {
        if (mInstrument != null) {
            setProcessing(resetData);
            if (mOnChartListener != null) {
                unbind();
            }
            mOnChartListener = new ChartBarsListener(this);
            ServiceLocator.getChartBarsProvider().addOnChartBarsListener(mInstrument, getPeriod(),
                    resetData, mOnChartListener);
        }
    }

    /**
     * Without saved state it reads the edge from the argument bundle under CHART_BUNDLE; it
     * returns 0 when neither bundle is present.
     */
    private double getXFromBundle(Bundle savedInstanceState, String edge) {
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                savedInstanceState = arguments.getBundle(CHART_BUNDLE);
            }
        }
        return savedInstanceState != null ? savedInstanceState.getDouble(edge) : 0;
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive while the fragment is not added are dropped and reported as
        // unhandled.
        if (!isAdded()) {
            return false;
        }
        switch (msg.what) {
            case FILTER_INSTRUMENTS:
                @SuppressWarnings("unchecked")
                Object[] args = (Object[]) msg.obj;
                performQuery((String) args[0],
                        (Iterable<Instrument>) args[1]);
                break;
            case ON_FILTERED:
                onFiltered((Indexed<String>) msg.obj);
                break;
        }
        return true;
    }

    final void handleNewData(Indexed<ChartBar> chartBars) {
        if (!isAdded()) {
            // While the fragment is not added, the same bars are posted again to be handled 100 ms
            // later.
            postDelayed(new NewDataRunnable(this, chartBars), 100L);
            return;
        }
        int size = chartBars.size();

        // The no-data text is shown only for an empty list. Its message depends on
        // isValidInstrument, which returns true when the provider has no instrument of this name.
        mNoDataText.setVisibility(size == 0 ? View.VISIBLE
                : View.GONE);
        hideProgressBar();
        if (isValidInstrument()) {
            mNoDataText.setText(R.string.there_are_no_available_instruments_contact_your_broker);
        } else {
            mNoDataText.setText(getString(R.string.no_chart_for_instrument_contact_support,
                    mInstrument));
        }

        mChartView.setPeriod(UiHelper.toChartPeriod(mPeriod));
        setDateFormat();
        mChartView.setValuesFormat(ServiceLocator.getDataFormatter().getRatesFormatter()
                .getFormatterByInstrumentName(mInstrument));

        // The reset flag applies only to the first data after an instrument or period change;
        // later updates pass false.
        mAdapter.setData(chartBars, mResetAdapter);
        mResetAdapter = false;
    }

    private boolean isValidInstrument() {
        return ServiceLocator.getInstrumentsProvider().getInstrument(mInstrument) == null;
    }

    private void onFiltered(Indexed<String> filteredKeys) {
        MatrixCursor cursor = new MatrixCursor(ObjectUtils.asArrayOf(new String[]{
                "_id", "_name"
        }));
        int size = filteredKeys.size();

        for (int i = 0; i < size; i++) {
            cursor.addRow(ObjectUtils.asArrayOf(new Serializable[]{i, filteredKeys.get(i)}));
        }

        CursorAdapterExt<String> adapter = new CursorAdapterExt<>(getContext(), cursor, true);
        adapter.setLayoutId(android.R.layout.simple_list_item_1);
        adapter.setBinder(new TextViewBinder());
    }

    /**
     * Matches substrings without regard to case: the query usd keeps EURUSD and USDJPY. The names
     * are sorted, and any pending ON_FILTERED message is removed, so only the newest result is
     * delivered.
     */
    private void performQuery(String query, Iterable<Instrument> instruments) {
        String lowerQuery = query.toLowerCase();
        ArrayListExt<String> names = Prototypes.newArrayList();
        for (Instrument instrument : instruments) {
            if (instrument.getName().toLowerCase().contains(lowerQuery)) {
                names.add(instrument.getName());
            }
        }
        Collections.sort(names);
        mUi.removeMessages(ON_FILTERED);
        Message.obtain(mUi, ON_FILTERED, names).sendToTarget();
    }

    @Override
    public void onNewSession(TradingSession session) {
        bind(true);
    }

    /**
     * Unbinds through onDeselected, then stores the visible x range from the chart unless that
     * edge is marked changed. onSaveInstanceState saves these values, and onViewCreated uses them
     * after a restore.
     */
    @Override
    public void onPause() {
        super.onPause();

        onDeselected();

        if (!mIsMaxXChanged) {
            mXAxisMax = getMaxX();
        }

        if (!mIsMinXChanged) {
            mXAxisMin = getMinX();
        }
    }

    /**
     * periodIndex is a position in ChartPeriod.values(), so callers must follow the enum's
     * declaration order.
     */
    public void onPeriodChanged(int periodIndex) {
        setPeriod(ChartPeriod.values()[periodIndex]);
    }

    /**
     * Rebinds through onSelected. It redraws the date label when the date or time pattern differs
     * from the last resume; both are null before the first resume, so the label is redrawn then.
     * It also reapplies the current period, which lets the first resume load cached bars.
     */
    @Override
    public void onResume() {
        super.onResume();
        onSelected();

        TimeDateFormatter formatter = ServiceLocator.getDataFormatter().getTimeDateFormatter();
        if (mLastDatePattern == null
                || !mLastDatePattern.equals(formatter.getCurrentDatePattern())) {
            mLastDatePattern = formatter.getCurrentDatePattern();
            updateChartTimeLabel();
        }
        if (mLastTimePattern == null
                || !mLastTimePattern.equals(formatter.getCurrentTimePattern())) {
            mLastTimePattern = formatter.getCurrentTimePattern();
            updateChartTimeLabel();
        }
        if (mPeriod != null) {
            setPeriod(mPeriod);
        }
    }

    /**
     * A different period resets the adapter and rebinds with a full reload. Separately, on the
     * first call after a fresh creation, cached bars for the instrument and period are loaded at
     * once, and the newest bar sets the live rate and is written again as the last candle. With no
     * cached bars the flag is still cleared, and data then comes only through the listener.
     */
    private void setPeriod(ChartPeriod newPeriod) {
        if (mPeriod != newPeriod) {
            mResetAdapter = true;
            unbind();
            mPeriod = newPeriod;
            bind(true);
        }
        if (mIsCreated && mInstrument != null) {
            mIsCreated = false;
            Indexed<ChartBar> charts = ServiceLocator.getChartBarsProvider().getAllData(mInstrument, mPeriod);

            if (charts != null && charts.size() > 0) {
                setProcessing(false);
                mNoDataText.setVisibility(View.GONE);
                onNewChartData(charts);

                ChartBar lastCandle = charts.get(charts.size() - 1);
                org.achartengine.trend.Direction changeType =
                        UiHelper.toChartChangeType(lastCandle.getChanges());

                mChartView.setLiveRateValue(lastCandle.getClose(),
                        lastCandle.getCloseFormatted(), changeType);
                mAdapter.setLast(lastCandle);
            }
        }
    }

    /**
     * An OutOfMemoryError while loading bars is caught and reported with a toast.
     */
    protected void onNewChartData(Indexed<ChartBar> data) {
        try {
            handleNewData(data);
        } catch (OutOfMemoryError e) {
            UiHelper.showToastResource(R.string.could_not_update_chart);
        }
    }

    /**
     * Keys must match those read in onCreate; the adapter is stored through its writeToParcel.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("instrument", mInstrument);
        outState.putSerializable("period", mPeriod);
        outState.putParcelable("adapter", mAdapter);
        outState.putDouble(MAX_X, mXAxisMax);
        outState.putDouble(MIN_X, mXAxisMin);
        outState.putBoolean("reset.adapter", mResetAdapter);
    }

    @Override
    public void onSelected() {
        ScreenLifecycleLogger.selectFragment(this);
        // Asks for a full reload only when the adapter holds no candles.
        bind(mAdapter.getCount() < 1);
    }

    @Override
    public void onDeselected() {
        ScreenLifecycleLogger.deselectFragment(this);
        unbind();
    }

    @Override
    public void onDetach() {
        unbind();
        super.onDetach();
    }

    /**
     * setDateFormat runs after mDateXLabel is found, because it writes to that label. The initial
     * x range comes from the saved state or the argument bundle. A positive minimum restored in
     * onCreate then overrides it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIsRestored = savedInstanceState != null;

        mChartView = (ChartView) view.findViewById(R.id.chart);
        mDateXLabel = (TextView) view.findViewById(R.id.chart_x_label);
        setDateFormat();
        mChartView.setAdapter(mAdapter);
        mChartView.setInitialXRange(getXFromBundle(savedInstanceState, MIN_X),
                getXFromBundle(savedInstanceState, MAX_X));
        mChartView.setDoubleTapListener(new ShowMessageOnDoubleClick());
        mChartView.setXYRendererListener(new XRangeListener(this));
        if (mXAxisMin > 0) {
            updateChartView(mXAxisMin, mXAxisMax);
        }

        mNoDataText = (TextView) view.findViewById(R.id.no_data);
        mChartProgressBar = (ChartProgressBar) view.findViewById(R.id.chart_progress_bar);
        // With no instrument yet, the progress state stays until data arrives.
        if (mInstrument == null) {
            setProcessing(true);
        }

        // After a restore while the provider has no session, the chart is cleared, a failure
        // message is shown, and the fragment waits for a new session, which calls bind(true).
        if (savedInstanceState != null && ServiceLocator.getChartBarsProvider().isSessionNull()) {
            hideChart();
            mNoDataText.setText(R.string.failed_to_retrieve_chart_contact_support);
            mNoDataText.setVisibility(View.VISIBLE);
            ServiceLocator.getChartBarsProvider().subscribeForNewSession(this);
        }
    }

    /**
     * When processing, it hides the chart data and the no-data text and shows the progress bar;
     * the view null checks on this path let it run before the views are found.
     */
    protected void setProcessing(boolean processing) {
        mProcessing = processing;
        if (mProcessing) {
            hideChart();
            if (mNoDataText != null) {
                mNoDataText.setVisibility(View.GONE);
            }
            if (mChartProgressBar != null) {
                mChartProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            hideProgressBar();
        }
    }

    /**
     * Sets the flag without touching the views, and hides the progress bar only when asked.
     */
    final void setProcessing(boolean processing, boolean forceHideProgressBar) {
        mProcessing = processing;
        if (forceHideProgressBar) {
            hideProgressBar();
        }
    }

    private void unbind() {
        if (mOnChartListener != null) {
            ServiceLocator.getChartBarsProvider().removeOnChartBarsListener(mOnChartListener);
            mOnChartListener = null;
        }
    }

    /**
     * Going from null to null counts as no change, and from null to a name as a change. On a
     * change, the adapter is reset and the listener is rebound for the new instrument.
     */
    public void setInstrument(String instrument) {
        boolean changed;
        if (mInstrument == null) {
            changed = instrument != null;
        } else {
            changed = !mInstrument.equals(instrument);
        }
        if (changed) {
            mResetAdapter = true;
            unbind();
            mInstrument = instrument;
            bind(true);
        }
    }

    public void setMaxChangedListener(AxisLimitListener listener) {
        mMaxChangedListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChartView != null) {
            mChartView.setXYRendererListener(null);
            mMaxChangedListener = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_chart;
    }

    /**
     * Clearing the adapter notifies its listener with true; the chart's live rate and OHLC display
     * are hidden too.
     */
    protected void hideChart() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        if (mChartView != null) {
            mChartView.hideLiveRateValue();
            mChartView.hideOhlc();
        }
    }

    public void updateChartView(double minX, double maxX) {
        if (mChartView != null) {
            mChartView.updateChartView(minX, maxX);
        }
    }

    public double getMaxX() {
        return mChartView != null ? mChartView.getMaxX() : 0;
    }

    public double getMinX() {
        return mChartView != null ? mChartView.getMinX() : 0;
    }

    protected void hideProgressBar() {
        // The tutorial event is posted only when the bar was not already gone, so repeated calls
        // post it once.
        if (mChartProgressBar.getVisibility() != View.GONE) {
            mChartProgressBar.setVisibility(View.GONE);

            // Tutorial hook
            TutorialManager
                    .postEvent(getActivity(), R.id.ev_show_next_tutorial, 1000);
        }
    }

    protected ChartPeriod getPeriod() {
        return ObjectUtils.notNull(mPeriod);
    }

    /**
     * Daily, weekly and monthly periods use a date-only format, and all other periods use date and
     * time. The label shows the current time in that format. The period is read from mChartView,
     * so it must be set there first, as handleNewData does.
     */
    private void setDateFormat() {
        // update text view
        SimpleDateFormat dateFormat;
        if (mChartView.getPeriod() == Period.DAY_1
                || mChartView.getPeriod() == Period.WEEK_1
                || mChartView.getPeriod() == Period.MONTH_1) {
            dateFormat = ServiceLocator.getDataFormatter().getTimeDateFormatter()
                    .getDateFormatter();
        } else {
            dateFormat = ServiceLocator.getDataFormatter().getTimeDateFormatter()
                    .getDateTimeFormatter();
        }
        mChartView.setDateFormat(dateFormat);
        Calendar calendar = CommonUtils.getCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String date = dateFormat.format(calendar.getTime());
        mDateXLabel.setText(date);
        // Registers a single layout listener on the label, replacing any earlier registration.
        if (mDateXLabelLayoutListener == null) {
            mDateXLabelLayoutListener = new LayoutChangeListener(this);
        }
        mDateXLabel.removeOnLayoutChangeListener(mDateXLabelLayoutListener);
        mDateXLabel.addOnLayoutChangeListener(mDateXLabelLayoutListener);
    }

    public class ShowMessageOnDoubleClick extends GestureDetector.SimpleOnGestureListener {

        protected ShowMessageOnDoubleClick() {
        }

        /**
         * Returns false, so double-tap events are reported as unhandled.
         */
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

    }

    /**
     * Called from onResume after a date or time pattern change, so the label and the chart pick up
     * the new format.
     */
    private void updateChartTimeLabel() {
        setDateFormat();
        mChartView.onDataChanged(false);
    }

}
