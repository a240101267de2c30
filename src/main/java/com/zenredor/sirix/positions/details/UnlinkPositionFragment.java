/*
 * Screen for unlinking a position. It reuses the order-edit layout, appends an explanatory text
 * block, and shows the trade link's master stop loss and take profit as formatted rates. Done
 * starts an UnlinkPositionTask with the position id.
 */
package com.zenredor.sirix.positions.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.UiHelper;

public class UnlinkPositionFragment extends BasePositionFragment {
    private static final String SCREEN_NAME = "Unlink Position";

    @Override
    protected int getAdditionalLayoutId() {
        // Adds the unlink stop-loss/take-profit layout to the base screen.
        return R.layout.v_unlink_sltp;
    }

    @Override
    protected String getButtonText() {
        return getString(R.string.unlink_position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_order_edit;
    }

    @Override
    protected int getPositionPanelLayoutId() {
        return R.layout.v_edit_position_details_panel;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The unlinking text is appended into the scroll content container of the inflated view.
        ViewGroup scrollContent = (ViewGroup) v.findViewById(R.id.scroll_view_content_in_unlink_fragment);
        inflater.inflate(R.layout.v_unlinking_text, scrollContent, true);
        return v;
    }

    @Override
    protected void onDoneClicked() {
        // With no position data the click does nothing. Otherwise the id is boxed into a
        // one-element array for the task's execute.
        if (mPositionData != null) {
            new UnlinkPositionTask(this).execute(new Long[]{Long.valueOf(mPositionData.getId())});
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView stopLoss = (TextView) view.findViewById(R.id.stop_loss);
        TextView takeProfit = (TextView) view.findViewById(R.id.take_profit);
        // Each field is filled only if the layout has it and position data exists. The values come
        // from the trade link's master stop loss and take profit, formatted for the position's
        // instrument.
        if (stopLoss != null && mPositionData != null) {
            UiHelper.setFormattedRate(stopLoss, mPositionData.getInstrumentName(),
                    getMasterStopLoss(mPositionData.getTradeLink()),
                    getDataFormatter().getRatesFormatter(), true);
            UiHelper.centerPlaceholderText(stopLoss);
        }
        if (takeProfit != null && mPositionData != null) {
            UiHelper.setFormattedRate(takeProfit, mPositionData.getInstrumentName(),
                    getMasterTakeProfit(mPositionData.getTradeLink()),
                    getDataFormatter().getRatesFormatter(), true);
            UiHelper.centerPlaceholderText(takeProfit);
        }
    }
}
