/*
 * Extends the brief opened positions list with a header: inflateListHeader creates it, and
 * onViewCreated fills it with child fragments. The instrument comes from the parent
 * TradeModeHomeFragment when the view is created, and later from that parent calling
 * setInstrument. setInstrument passes it on to the list, the header fragment, the chart and a
 * newly built rate informer. isTopPartVisible reads the informer's visibility, and scrollDown
 * scrolls the list back to its header.
 */
package com.zenredor.sirix.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.chart.ChartFragment;
import com.zenredor.sirix.periodicity.PeriodicityFragment;
import com.zenredor.sirix.positions.brief.InstrumentHeaderOpenedPositionsFragment;
import com.zenredor.sirix.positions.brief.InstrumentOpenedPositionsFragment;
import com.zenredor.sirix.rates.SingleRateInformerFragment;
import com.zenredor.sirix.utils.ScrollableTopPart;
import com.zenredor.sirix.utils.ServiceLocator;

import xdroid.core.BundleBuilder;

/**
 * First page of the trade-mode home screen: the list of the selected instrument's open positions,
 * whose header holds the chart of the instrument, its period chooser and the positions' count and
 * total profit. Once the header scrolls up out of sight, the single rate informer of the
 * instrument slides in over the top, until the list is scrolled back down.
 */
public class HomePageOneFragment extends InstrumentOpenedPositionsFragment implements ScrollableTopPart {

    View mHeader;
    /**
     * The rate informer container; isTopPartVisible reports its visibility.
     */
    View mSingleRateinformer;
    boolean mIsExpanded;
    int mHeaderTopBeforeExpanded;
    int mHeaderTopAfterExpanded;
    /**
     * Last instrument applied by setInstrument; a repeated name is ignored against it.
     */
    private String mInstrument;

    @Override
    protected int getLayoutId() {
        return R.layout.f_home_page_one;
    }

    /**
     * The positions list's header is the chart's, and its scroll slides the rate informer.
     */
    @Override
    protected void inflateListHeader(ExpandableListView list) {
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.v_home_page_one_header, list, false);
        // Added as not selectable, so the chart header does not act as a clickable list item.
        list.addHeaderView(mHeader, null, false);
        list.setOnScrollListener(new RateInformerScrollListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSingleRateinformer = view.findViewById(R.id.single_rate_informer);

        // Outside a TradeModeHomeFragment the name stays null, and setInstrument below then does
        // nothing.
        String instrument = getParentFragment() instanceof TradeModeHomeFragment
                ? ((TradeModeHomeFragment) getParentFragment()).mInstrument : null;
        // After a restore the children are back in their containers already.
        if (savedInstanceState == null) {
            // The chart gets the instrument through its arguments because the fragments added here
            // cannot be found until the commit runs, so setInstrument below does not reach them.
            getFm().beginTransaction()
                    .add(R.id.charts_container, Fragment.instantiate(getContext(), ChartFragment.class.getName(),
                            new BundleBuilder().put("instrument", instrument).get()))
                    .add(R.id.periodicity_fragment, new PeriodicityFragment())
                    .add(R.id.positions_header_container, new InstrumentHeaderOpenedPositionsFragment())
                    .commit();
        }
        setInstrument(instrument);
    }

    @Override
    public boolean isTopPartVisible() {
        return mSingleRateinformer != null && mSingleRateinformer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void scrollDown() {
        if (getList() != null) {
            // Position 0 is the header, so this brings the chart back into view.
            getList().smoothScrollToPosition(0);
        }
    }

    public ChartFragment getChartFragment() {
        // Null before the view exists, and before the add transaction has run.
        FragmentManager fm = getView() != null ? getFm() : null;
        return fm != null ? (ChartFragment) fm.findFragmentById(R.id.charts_container) : null;
    }

    /**
     * Shows the chart, the rate and the open positions of the instrument; a null name leaves them
     * as they are.
     */
    public void setInstrument(String instrument) {
        // A call made before the view exists is dropped without storing the name; onViewCreated
        // later reads the parent's mInstrument instead.
        if (instrument == null || instrument.equals(mInstrument) || getView() == null) {
            return;
        }
        mInstrument = instrument;
        super.setInstrument(instrument);
        Fragment header = getFm().findFragmentById(R.id.positions_header_container);
        if (header instanceof InstrumentHeaderOpenedPositionsFragment) {
            ((InstrumentHeaderOpenedPositionsFragment) header).setInstrument(instrument);
        }
        ChartFragment chart = getChartFragment();
        if (chart != null) {
            chart.setInstrument(instrument);
        }
        // The informer is rebuilt on each change with the rate the provider returns at that
        // moment, and replace keeps a single informer in the container.
        Fragment informer = Fragment.instantiate(getContext(), SingleRateInformerFragment.class.getName(),
                new BundleBuilder().put("data", ServiceLocator.getRatesProvider().getRate(instrument)).get());
        getFm().beginTransaction().replace(R.id.single_rate_informer, informer).commit();
    }
}
