/*
 * A call-to-action with fixed labels regardless of mCtaType and its own layout inside the base
 * frame. The button reports onActionClick and the bottom text reports onCloseClick, both only when
 * an action listener is set.
 */
package com.zenredor.sirix.view.cta;

import android.content.Context;

import com.hxfx.mobile.R;

public class CTATradeForRealView extends CTABaseView {

    public CTATradeForRealView(Context context) {
        super(context);
    }

    @Override
    protected String getCtaCloseText() {
        return getContext().getString(R.string.not_now);
    }

    @Override
    protected int getCtaLayoutId() {
        return R.layout.v_cta_trade_for_real_layout;
    }

    @Override
    protected String getActionButtonText() {
        return getContext().getString(R.string.create_a_real_account);
    }

    @Override
    protected void updateActionClicks() {
        mActionBtn.setOnClickListener(new TradeForRealActionListener(this));
        mBottomUnderlineTV.setOnClickListener(new TradeForRealCloseListener(this));
    }

}
