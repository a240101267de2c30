/*
 * On first creation it builds the child fragments from its arguments; after a restore it only
 * looks them up. Either way it then gives the chart and the balance strip listeners that share one
 * result Bundle. setData turns the moved axis limits into the activity's result, and
 * onPeriodChanged passes the period chooser's choice on to the chart. The chart is always found by
 * container id, so it may be missing until the add transaction has run.
 */
package com.zenredor.sirix.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.balance.BalanceLandscapeFragment;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.chart.ChartFragment;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.periodicity.PeriodicityFragment;

import xdroid.core.BundleBuilder;
import xdroid.eventbus.EventBus;

/**
 * Landscape screen of one instrument: the chart over the whole width, its period chooser and the
 * balance strip. The visible chart range goes back to the calling screen, with the chart update
 * event when leaving, with the balance event when the strip is tapped.
 */
public class HomeHorizontalFragment extends BaseFragment {

    /**
     * Read by setData: only a limit whose flag is set is written into the result.
     */
    boolean mIsXAxisMaxChanged;
    boolean mIsXAxisMinChanged;
    /**
     * Handed to both listeners created in onViewCreated; the same instance lasts as long as this
     * fragment.
     */
    private final Bundle mResult = new Bundle();

    @Override
    protected int getLayoutId() {
        return R.layout.f_home_horizontal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChartFragment chart;
        BalanceLandscapeFragment balance;
        if (savedInstanceState == null) {
            // Missing arguments count as empty, so the chart then gets a null instrument name and
            // a null chart bundle.
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            Instrument instrument = (Instrument) args.getSerializable("instrument");
            chart = (ChartFragment) Fragment.instantiate(getContext(), ChartFragment.class.getName(), new BundleBuilder()
                    .put("instrument", instrument != null ? instrument.getName() : null)
                    .put(ChartFragment.CHART_BUNDLE, args.getBundle(ChartFragment.CHART_BUNDLE))
                    .get());
            balance = new BalanceLandscapeFragment();
            getFm().beginTransaction()
                    .add(R.id.charts_container, chart)
                    .add(R.id.periodicity_fragment, new PeriodicityFragment())
                    .add(R.id.balance_container, balance)
                    .commit();
        } else {
            chart = getChartFragment();
            balance = (BalanceLandscapeFragment) getFm().findFragmentById(R.id.balance_container);
        }
        // Set in both branches because restored fragments are new objects and no longer hold the
        // listeners of the earlier ones.
        chart.setMaxChangedListener(new HomeHorizontalAxisListener(this, mResult));
        balance.setOnContentClickListener(new BalanceResultClickListener(this, mResult));
    }

    private ChartFragment getChartFragment() {
        return (ChartFragment) getFm().findFragmentById(R.id.charts_container);
    }

    public void onPeriodChanged(int period) {
        ChartFragment chart = getChartFragment();
        // The chart cannot be found until the add transaction has run, since commit is not
        // immediate.
        if (chart != null) {
            chart.onPeriodChanged(period);
        }
    }

    /**
     * Writes the moved chart limits into args and makes them the result of the screen, as a chart
     * update for the calling screen.
     */
    public void setData(Bundle args) {
        ChartFragment chart = getChartFragment();
        // With no chart, or when detached, there is no activity result to set, so nothing is
        // written into args.
        if (chart == null || getActivity() == null) {
            return;
        }
        if (mIsXAxisMaxChanged) {
            args.putDouble(ChartFragment.MAX_X, chart.getMaxX());
        }
        if (mIsXAxisMinChanged) {
            args.putDouble(ChartFragment.MIN_X, chart.getMinX());
        }
        getActivity().setResult(Activity.RESULT_OK, EventBus.prepare(null, R.id.ev_update_chart, args));
    }
}
