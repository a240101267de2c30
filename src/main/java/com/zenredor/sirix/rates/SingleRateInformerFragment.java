/*
 * Displays one instrument's name, bid, ask and image, and keeps them current by picking that
 * instrument out of each incoming rate list by name. The rate comes from saved state or fragment
 * arguments at view creation, from setInstrument through the rates provider, or directly from
 * setInstrumentRate. Each of these stores the rate and calls onDataChanged, which fills whichever
 * views exist. With no rate set, it shows placeholders with stale coloring.
 */
package com.zenredor.sirix.rates;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;
import com.zenredor.sirix.utils.BlockTouchListener;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.RateTextView;

import xdroid.collections.Indexed;
import xdroid.viewholder.ViewHolder;

public class SingleRateInformerFragment extends AbstractRatesFragment {

    private static final String LOG_TAG = SingleRateInformerFragment.class.getSimpleName();

    private InstrumentRate mCurrentInstrumentRate;
    /**
     * A single listener instance is shared by the container and name views.
     */
    private final View.OnClickListener mNewOrderListener = new InstrumentClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.v_single_rate_informer;
    }

    /**
     * Replaces the inherited initLoader with an empty body.
     */
    @Override
    protected void initLoader() {
    }

    /**
     * Each view is looked up through the ViewHolder and skipped when the layout lacks it, so a
     * layout may omit any of the name, bid, ask or icon views. The upper-digits settings are
     * looked up by instrument name and applied to both rate views.
     */
    protected void onDataChanged() {
        ViewHolder holder = ViewHolder.obtain(getView());
        if (mCurrentInstrumentRate != null) {
            UpperDigitsSettings settings = ServiceLocator.getDataFormatter().getRatesFormatter().getInstrumentUpperDigitsSettings(mCurrentInstrumentRate.getName());
            TextView nameView = (TextView) holder.get(R.id.name);
            if (nameView != null) {
                nameView.setText(mCurrentInstrumentRate.getName());
            }
            RateTextView bidView = (RateTextView) holder.get(R.id.bid);
            if (bidView != null) {
                UiHelper.setRate(bidView, mCurrentInstrumentRate.getBidFormatted(),
                        mCurrentInstrumentRate.getBidChanges(), mCurrentInstrumentRate.isFullTrade(), settings);
            }
            RateTextView askView = (RateTextView) holder.get(R.id.ask);
            if (askView != null) {
                UiHelper.setRate(askView, mCurrentInstrumentRate.getAskFormatted(),
                        mCurrentInstrumentRate.getAskChanges(), mCurrentInstrumentRate.isFullTrade(), settings);
            }
            ImageView icon = (ImageView) holder.get(android.R.id.icon);
            if (icon != null) {
                UiHelper.setCarouselImage(mCurrentInstrumentRate.getName(), icon);
            }
        } else {
            // Without a rate, every present view is blanked: the name and rates show the no-value
            // text, the rates use the stale color and the icon loses its image.
            String empty = CommonUtils.getNoValueText();
            TextView nameView = (TextView) holder.get(R.id.name);
            if (nameView != null) {
                nameView.setText(empty);
            }
            RateTextView bidView = (RateTextView) holder.get(R.id.bid);
            if (bidView != null) {
                bidView.setText(empty);
                bidView.useColorStale();
            }
            RateTextView askView = (RateTextView) holder.get(R.id.ask);
            if (askView != null) {
                askView.setText(empty);
                askView.useColorStale();
            }
            ImageView icon = (ImageView) holder.get(android.R.id.icon);
            if (icon != null) {
                icon.setImageDrawable(null);
            }
        }
    }

    /**
     * Takes the first entry whose name matches the current rate. With no current rate, or with no
     * match, nothing changes and the display keeps the last rate.
     */
    @Override
    protected void onNewInstrumentRates(Indexed<InstrumentRate> data) {
        if (mCurrentInstrumentRate != null && mCurrentInstrumentRate.getName() != null) {
            String currentInstrumentName = mCurrentInstrumentRate.getName();
            int count = data.size();
            for (int i = 0; i < count; i++) {
                InstrumentRate rate = data.get(i);
                if (currentInstrumentName.equals(rate.getName())) {
                    setInstrumentRate(rate);
                    return;
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(BlockTouchListener.getInstance());
        // Click listeners are attached only when the configuration orientation equals 2; otherwise
        // this method sets none.
        if (view.getResources().getConfiguration().orientation == 2) {
            View container = view.findViewById(R.id.bid_ask_container);
            if (container != null) {
                container.setOnClickListener(mNewOrderListener);
            }
            View name = view.findViewById(R.id.name);
            if (name != null) {
                name.setOnClickListener(mNewOrderListener);
            }
        }
        // The saved state is preferred; without it, the arguments are read under the same "data"
        // key.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            setInstrumentRate((InstrumentRate) savedInstanceState.getSerializable("data"));
        }
    }

    /**
     * An instrument the provider does not know (a null result) leaves the current rate unchanged.
     */
    public void setInstrument(String instrument) {
        InstrumentRate instrumentRate = ServiceLocator.getRatesProvider().getRate(instrument);
        if (instrumentRate != null) {
            setInstrumentRate(instrumentRate);
        }
    }

    /**
     * A null rate keeps the previous one but still refreshes the views; the refresh is skipped
     * while the fragment has no view.
     */
    public void setInstrumentRate(InstrumentRate rate) {
        if (rate != null) {
            mCurrentInstrumentRate = rate;
        }
        if (getView() != null) {
            onDataChanged();
        }
    }
}
