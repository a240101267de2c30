/*
 * Share button handler for RealWinClosePosition. It passes the content view and the profit text
 * read from the field at tap time, so the text reflects the last setClosedPosition call.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

import com.hxfx.mobile.R;

class ClosedPositionShareListener implements View.OnClickListener {
    final CTAClosedPositionView view;

    ClosedPositionShareListener(CTAClosedPositionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCtaViewActionListener != null){
            view.mCtaViewActionListener.onShare(view.findViewById(R.id.ctaClosedPositionContent), view.mProfitView.getText().toString());
        }
    }
}
