/*
 * Relays chart bar provider callbacks into the owning ChartFragment, working directly on its
 * adapter, chart view, loading state and no-data text. Every callback first checks the fragment
 * and is dropped while the fragment is hidden or being removed, unless mIsRestored is set, which
 * lets a callback through after a restore. New and updated last bars go to the adapter, full data
 * sets go to onNewChartData, and failures replace the chart with a support message.
 */
package com.zenredor.sirix.chart;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.ChartBar;
import com.zenredor.sirix.model.frontend.providers.ChartBarsProvider;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;

import xdroid.collections.Indexed;

/**
 * Proxy implementation to listen for chart data changes
 */
class ChartBarsListener implements ChartBarsProvider.OnChartBarsListener {

    final ChartFragment fragment;
    ChartBarsListener(ChartFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void lastChartBarAdded(ChartBar lastChartBar) {

        if(!fragment.mIsRestored && (!fragment.isVisible() || fragment.isRemoving())) {

            return;
        }
        // Clearing the flag here sends later callbacks through the visibility check again.
        fragment.mIsRestored = false;

        fragment.mAdapter.add(lastChartBar);
    }

    @Override
    public void lastChartBarUpdated(ChartBar lastChartBar) {

        if(!fragment.mIsRestored && (!fragment.isVisible() || fragment.isRemoving())) {

            return;
        }
        fragment.mIsRestored = false;


        // stop loading indicator
        fragment.setProcessing(false, fragment.mAdapter != null && fragment.mAdapter.getCount() > 0);

        // Updating the chart's rate and chart
        org.achartengine.trend.Direction rateChange = UiHelper.toChartChangeType(lastChartBar.getChanges());
        // The live rate label gets the close price, its formatted text and the change direction
        // mapped by UiHelper, before the adapter's last bar is replaced.
        fragment.mChartView.setLiveRateValue(lastChartBar.getClose(), lastChartBar.getCloseFormatted(), rateChange);

        fragment.mAdapter.setLast(lastChartBar);
    }

    @Override
    public void onFailed(RequestFailedInfo requestFailedInfo) {

        // NOTE: Do not display the view on an unauthorized (401) failure unless restored
        if(!fragment.mIsRestored && (!fragment.isVisible() || fragment.isRemoving() || requestFailedInfo.getFailReason() == RequestFailReason.httpStatusToReason(401))) {
            return;
        }
        fragment.mIsRestored = false;

        fragment.hideChart();


        // end loading indicator
        fragment.setProcessing(false);

        // displays message that the chart failed to load
        // and that user should contact support.
        fragment.mNoDataText.setText(R.string.failed_to_retrieve_chart_contact_support);
        fragment.mNoDataText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewData(Indexed<ChartBar> chartBars, boolean forcePooling) {
        // Data sets are also dropped while the tradeability provider reports trading as locked,
        // though the restore flag still overrides this.
        if(!fragment.mIsRestored && (!fragment.isVisible() || fragment.isRemoving() || ServiceLocator.getTradeabilityProvider().isTradingLocked())) {
                return;
        }

        fragment.setProcessing(false);
        fragment.mNoDataText.setVisibility(View.GONE);

        // fill chart view with data
        fragment.onNewChartData(chartBars);
    }
}
