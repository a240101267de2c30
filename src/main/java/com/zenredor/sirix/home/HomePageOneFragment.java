package com.zenredor.sirix.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.chart.ChartFragment;
import com.zenredor.sirix.periodicity.PeriodicityFragment;
import com.zenredor.sirix.rates.SingleRateInformerFragment;
import com.zenredor.sirix.utils.ScrollableTopPart;
import com.zenredor.sirix.utils.ServiceLocator;

import xdroid.core.BundleBuilder;

/**
 * First page of the trade-mode home screen: a list whose header holds the chart of the selected
 * instrument and its period chooser. Once the header scrolls up out of sight, the single rate
 * informer of the instrument slides in over the top, until the list is scrolled back down.
 */
public class HomePageOneFragment extends BaseFragment implements ScrollableTopPart {

    View mHeader;
    View mSingleRateinformer;
    boolean mIsExpanded;
    int mHeaderTopBeforeExpanded;
    int mHeaderTopAfterExpanded;
    private String mInstrument;
    private ListView mList;

    @Override
    protected int getLayoutId() {
        return R.layout.f_home_page_one;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = (ListView) view.findViewById(R.id.list);
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.v_home_page_one_header, mList, false);
        mList.addHeaderView(mHeader, null, false);
        mList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1));
        mList.setOnScrollListener(new RateInformerScrollListener(this));
        mSingleRateinformer = view.findViewById(R.id.single_rate_informer);

        String instrument = getParentFragment() instanceof TradeModeHomeFragment
                ? ((TradeModeHomeFragment) getParentFragment()).mInstrument : null;
        // After a restore the children are back in their containers already.
        if (savedInstanceState == null) {
            getFm().beginTransaction()
                    .add(R.id.charts_container, Fragment.instantiate(getContext(), ChartFragment.class.getName(),
                            new BundleBuilder().put("instrument", instrument).get()))
                    .add(R.id.periodicity_fragment, new PeriodicityFragment())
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
        if (mList != null) {
            mList.smoothScrollToPosition(0);
        }
    }

    public ChartFragment getChartFragment() {
        FragmentManager fm = getView() != null ? getFm() : null;
        return fm != null ? (ChartFragment) fm.findFragmentById(R.id.charts_container) : null;
    }

    /**
     * Shows the chart and the rate of the instrument; a null name leaves both as they are.
     */
    public void setInstrument(String instrument) {
        if (instrument == null || instrument.equals(mInstrument) || getView() == null) {
            return;
        }
        mInstrument = instrument;
        ChartFragment chart = getChartFragment();
        if (chart != null) {
            chart.setInstrument(instrument);
        }
        Fragment informer = Fragment.instantiate(getContext(), SingleRateInformerFragment.class.getName(),
                new BundleBuilder().put("data", ServiceLocator.getRatesProvider().getRate(instrument)).get());
        getFm().beginTransaction().replace(R.id.single_rate_informer, informer).commit();
    }
}
