/*
 * Hosts content in the v_container layout and supplies the two views the parent activity uses for
 * its trade-for-real popup: the popup container and the progress bar view.
 */
package com.zenredor.sirix.basics;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.hxfx.mobile.R;

public class BaseContainerActivity extends NotificationContainerActivity {

    @Override
    protected FrameLayout getCtaDialogContainer() {
        return (FrameLayout) findViewById(R.id.trade_for_real_popup_container);
    }

    @Override
    protected View getProgressBarView() {
        return findViewById(R.id.progress_bar_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_container);
    }
}
