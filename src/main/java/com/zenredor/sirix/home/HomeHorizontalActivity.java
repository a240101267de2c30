/*
 * Landscape-only home activity that hosts a horizontal home fragment found by tag. Its hooks
 * return null or false to drop the progress bar, main action bar item, call-to-action container
 * and options menu. onCreate finishes the activity when it starts in portrait and marks the
 * full-screen chart tutorial completed. Period changes go to the fragment, the current instrument
 * comes from the instrument arguments, and opening a new order screen also closes this activity.
 */
package com.zenredor.sirix.home;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.periodicity.PeriodChangeListener;
import com.zenredor.sirix.tutorial.FullScreenChartTutorial;
import com.zenredor.sirix.utils.CurrentInstrumentProvider;
import com.zenredor.sirix.utils.UiHelper;

public class HomeHorizontalActivity extends HomeActivity implements PeriodChangeListener, CurrentInstrumentProvider {

    private static final String HOME_HORIZONTAL_FRAGMENT_TAG = "home_horizontal";

    private HomeHorizontalFragment mHomeHorizontalFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.a_main_horizontal;
    }

    @Override
    protected View getProgressBarView() {
        return null;
    }

    @Override
    protected boolean hasMainActionBarItem() {
        return false;
    }

    @Override
    protected FrameLayout getCtaDialogContainer() {
        return null;
    }

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_main_horizontal;
    }

    public HomeHorizontalFragment getHomeHorizontalFragment() {
        // The fragment is cached lazily. A null result is not cached, so the lookup repeats until
        // the fragment is added, and callers must handle null as onPeriodChanged does.
        if (mHomeHorizontalFragment == null) {
            mHomeHorizontalFragment = (HomeHorizontalFragment) getSupportFragmentManager().findFragmentByTag(HOME_HORIZONTAL_FRAGMENT_TAG);
        }
        return mHomeHorizontalFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(UiHelper.getThemeColor(getContext(), R.attr.colorSecondary));
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // finish only schedules closing. The rest of onCreate still runs, so the tutorial is
            // marked completed even in portrait.
            finish();
        }
        FullScreenChartTutorial.markCompleted();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onPeriodChanged(int newPeriod) {
        if (getHomeHorizontalFragment() != null) {
            getHomeHorizontalFragment().onPeriodChanged(newPeriod);
        }
    }

    @Override
    public Instrument getCurrentInstrument() {
        // The "instrument" entry is cast to Instrument, so storing another type under that key
        // fails here.
        return (Instrument) getInstrumentArgs().get("instrument");
    }

    @Override
    protected void startNewOrderScreen(Bundle args) {
        super.startNewOrderScreen(args);
        finish();
    }
}
