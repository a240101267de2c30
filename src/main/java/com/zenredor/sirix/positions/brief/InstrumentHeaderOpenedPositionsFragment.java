/*
 * Shows a header for one instrument: how many positions are open on it and their combined profit.
 * The loader starts only once an instrument is known; setInstrument stores a new one, clears the
 * profit view's tag and restarts the loader if the fragment is resumed. Each batch of positions is
 * filtered by instrument name, counted and summed, then written to the count text and the
 * two-color profit view.
 */
package com.zenredor.sirix.positions.brief;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.Formats;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.TwoColorsTextView;

import java.math.BigDecimal;

import xdroid.collections.Indexed;

public class InstrumentHeaderOpenedPositionsFragment extends OpenedPositionsFragment {
    private TextView mOpenPositions;
    private String mInstrument;

    TextView mProfitLabel;
    TwoColorsTextView mProfit;

    /**
     * Sentinel compared by identity with the profit view's tag; while it is set, new data leaves
     * the profit views untouched.
     */
    static final Object PROFIT_HIDDEN = new Object();


    @Override
    protected int getLayoutId() {
        return R.layout.f_instrument_positions_header;
    }

    @Override
    protected int getNoItemsStringId() {
        return R.string.no_open_positions_on_instrument;
    }

    @Override
    protected void initLoader() {
        if (mInstrument != null)
            getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return ContentFacade.getPositionsContentFacade().loadAllOpenedPositionsSortedByOpenTime(this.getContext(), mInstrument);
    }

    @Override
    public void onNewOpenedPositions(Indexed<Position> newData) {
        if (mInstrument != null)
        {
            String targetInstrument = mInstrument;
            BigDecimal totalProfit = BigDecimal.ZERO;
            int positionsCount = 0;
            for (int i = 0, size = newData.size(); i < size; ++i) {
                Position data = newData.get(i);
                // Rows are matched against the instrument by name, so only positions on it are
                // counted.
                if (targetInstrument.equals(data.getInstrumentName())) {
                    positionsCount += 1;
                    // A position adds profit, swap and commission: profits 10 and 5, swap -1,
                    // commission -2 give a total of 12 over a count of 2.
                    totalProfit = totalProfit.add(data.getProfit()).add(data.getSwap()).add(data.getCommission());
                }
            }


            if (positionsCount == 0) {
                // With no positions the message is formatted with the instrument name.
                mOpenPositions.setText(getString(getNoItemsStringId(), mInstrument));
            } else if (positionsCount == 1) {
                mOpenPositions.setText(getString(R.string.one_open_position));
            } else {
                mOpenPositions.setText(getString(R.string.num_open_positions, Formats.formatInt(positionsCount)));
            }

            if (mProfit.getTag() != PROFIT_HIDDEN) {
                if (positionsCount == 0) {
                    mProfitLabel.setVisibility(View.GONE);
                    mProfit.setVisibility(View.GONE);
                } else {
                    mProfitLabel.setVisibility(View.VISIBLE);
                    mProfit.setVisibility(View.VISIBLE);
                    mProfit.setText(UiHelper.formatProfit(totalProfit));

                    // A negative total whose formatted text counts as blank takes the ascending
                    // color, not the descending one.
                    boolean isBlank = UiHelper.isBlankNumber(UiHelper.formatProfit(totalProfit));
                    if (totalProfit.signum() < 0 && !isBlank) {
                        mProfit.useColorDesc();
                    } else {
                        mProfit.useColorAsc();
                    }
                }
            }
        }
    }

    @Override
    public void onPanelCollapsed() {
    }

    @Override
    public void onPanelExpanded() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Selection follows the pause and resume lifecycle.
        onDeselected();
    }

    @Override
    public void onResume() {
        super.onResume();
        onSelected();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOpenPositions = (TextView) view.findViewById(R.id.opened_positions_count);
        mOpenPositions.setText(getString(R.string.loading));
        mProfit = (TwoColorsTextView) view.findViewById(R.id.profit);
        mProfitLabel = (TextView) view.findViewById(R.id.profit_label);
        // The last instrument is restored here even if setInstrument was called before the view
        // existed.
        mInstrument = restoreLastInstrument();

        mProfit.addOnLayoutChangeListener(new ProfitLayoutChangeListener(this));
    }

    public void setInstrument(String instrument) {
        mInstrument = instrument;
        if (mProfit != null) {
            // Clearing the tag lets the next data update show the profit again.
            mProfit.setTag(null);
        }
        if (isResumed()) {
            // When the fragment is not resumed, the loader is not restarted here.
            getLoaderManager().restartLoader(0, null, this);
        }
    }


}
