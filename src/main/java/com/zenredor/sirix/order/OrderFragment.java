/*
 * Hosts the new-order screen as a two-tab pager, with the market order at index 0 and the pending
 * order at index 1, and a single-rate informer above it. When the view is created it styles the
 * tabs from theme attributes and picks the start tab from the arguments. It then copies its own
 * arguments into the pager's fragments and shows the rate of the instrument passed under
 * "instrument". It listens to page changes itself: selecting a tab logs analytics and may show a
 * forced stop-loss dialog, and each settled swipe notifies TabShownListener pages and hides the
 * keyboard.
 */
package com.zenredor.sirix.order;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.home.sliding.SwipeSlidingTabLayout;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.rates.RatesWithPagerFragment;
import com.zenredor.sirix.rates.SingleRateInformerFragment;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.OrderKind;
import com.zenredor.sirix.view.RegulatedForcedSLDialog;

import xdroid.core.BundleBuilder;

/**
 * Class represents a layout for New Order fragment. Consists of a fragment for each tab
 * on the {@link ViewPager} widget.
 *
 * @see RatesWithPagerFragment
 */
public class OrderFragment extends RatesWithPagerFragment
        implements ViewPager.OnPageChangeListener {
    /**
     * A key for extra boolean value {@code true} if need to start from the
     * Pending Order tab.
     */
    public static final String IS_PENDING_ORDER = "is_pending_order";
    /**
     * An index of the order page.
     */
    private static final int ORDER_FRAGMENT_INDEX = 0;

    /**
     * An index of the pending order page.
     */
    private static final int PENDING_FRAGMENT_INDEX = 1;

    /**
     * Names to be shown on the tabs.
     */
    private CharSequence[] mTabNames;

    /**
     * Set in onViewCreated from the pager and null before that, which the notification loop
     * checks.
     */
    private FragmentPagerAdapter mAdapter;

    public OrderFragment() {
        // The page set and the layout resource go to the pager base class.
        super(R.array.order_pages, R.layout.f_order);
    }

    /**
     * Hides keyboard after the tab changed in the order part.
     */
    private void hideSoftKeyboardAfterScrolled() {
        if (isVisible()) {
            // close keyboard if it is opened
            CommonUtils.hideKeyboard(getContext(), getActivity().getWindow());
        }
    }

    /**
     * Notify the viewPager items about a newly shown tab.
     */
    private void notifyAdapterItemOnNewState() {
        if (mAdapter != null) {
            int count = mAdapter.getCount();
            // Every page the adapter reports is checked, not only the selected one, and only
            // TabShownListener pages are notified.
            for (int i = 0; i < count; i++) {
                Fragment f = mAdapter.getItem(i);
                if (f instanceof TabShownListener) {
                    ((TabShownListener) f).onNewTabShown();
                }
            }
        }
    }

    /**
     * Pass the arguments of the current {@link #OrderFragment} fragment into any fragments
     * that belongs to the given {@code adapter} parameter.
     */
    private void passArgumentsIntoAdapter(FragmentPagerAdapter adapter) {
        if (getArguments() != null && adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                Fragment current = adapter.getItem(i);
                // Pages that are already added keep their current arguments; the others get this
                // fragment's bundle, so each page can read the same "instrument" and restore keys.
                if (current != null && !current.isAdded()) {
                    current.setArguments(getArguments());
                }
            }
        }
    }

    /**
     * Replace or init {@link SingleRateInformerFragment} in the {@link #OrderFragment} fragment.
     */
    private void replaceSingleRateInformerFragment(String instrumentName) {
        // The informer receives the current rate for the name under the "data" key. The replace
        // transaction swaps out any informer already in the container.
        Bundle newBundle = new BundleBuilder()
                .put("data", ServiceLocator.getRatesProvider().getRate(instrumentName))
                .get();
        Fragment f = Fragment.instantiate(getContext(),
                SingleRateInformerFragment.class.getName(), newBundle);
        getFm().beginTransaction()
               .replace(R.id.single_rate_informer, f)
               .commit();
    }

    @Override
    protected CharSequence getPageTitle(int position) {
        // Falls back to the base class title when the names are not loaded yet or the position is
        // past the array; with two names, position 2 falls back.
        return mTabNames != null && mTabNames.length > position
                ? mTabNames[position]
                : super.getPageTitle(position);
    }

    @Override
    protected void initRatesCarouselFragment() {
        // Don't init the RatesCarouselFragment
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Any page other than index 0 is tracked as "New Pending".
        Analytics.trackAction(position == ORDER_FRAGMENT_INDEX
                ? "New Order"
                : "New Pending");

        if (position == PENDING_FRAGMENT_INDEX) {
            Instrument instrument = null;
            if (getArguments() != null) {
                instrument = (Instrument) getArguments().getSerializable("instrument");
            }
            // The dialog is built only on the pending tab for an instrument that UiHelper flags
            // for forced stop loss, and is shown only when didForcedSLMessageAppeared returns
            // true.
            if (instrument != null && UiHelper.isForceStopLossCfd(instrument)) {
                RegulatedForcedSLDialog dialog = new RegulatedForcedSLDialog(getContext(), OrderKind.Pending);
                if (dialog.didForcedSLMessageAppeared()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the idle state acts, so pages are told once per settled swipe, before the keyboard
        // is closed.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            notifyAdapterItemOnNewState();
            hideSoftKeyboardAfterScrolled();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked as "New Order" on every resume, whichever tab is current.
        Analytics.trackAction("New Order");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTabNames = getResources().getStringArray(R.array.order_fragment_tabs_name);

        // Colors come from the theme, and a missing attribute yields 0. The TypedArray is recycled
        // right after reading because it is a pooled resource.
        TypedArray appearanceIds = getActivity().obtainStyledAttributes(new int[] {
                R.attr.colorAccent, android.R.attr.textColorPrimary,
                android.R.attr.textColorSecondary, R.attr.colorPrimary
        });

        final int colorAccent = appearanceIds.getColor(0, 0);
        final int textColorPrimary = appearanceIds.getColor(1, 0);
        final int textColorSecondary = appearanceIds.getColor(2, 0);
        final int colorPrimary = appearanceIds.getColor(3, 0);
        appearanceIds.recycle();

        SwipeSlidingTabLayout tabs = (SwipeSlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        tabs.setDistributeEvenly(true);
        //setting appearance
        tabs.setSelectedIndicatorColors(colorAccent);
        tabs.setSelectedTextColor(textColorPrimary);
        tabs.setUnSelectedTextColor(textColorSecondary);

        tabs.setViewPager(getViewPager());
        tabs.setBackgroundColor(colorPrimary);

        tabs.setOnPageChangeListener(this);

        boolean isStartedWithPendingTab = getArguments() != null
                && getArguments().getBoolean(IS_PENDING_ORDER, false);

        // With IS_PENDING_ORDER set to true the pager starts at index 1, otherwise at index 0.
        getViewPager().setCurrentItem(isStartedWithPendingTab ? PENDING_FRAGMENT_INDEX : ORDER_FRAGMENT_INDEX);

        // The cast relies on the base class supplying a FragmentPagerAdapter.
        mAdapter = (FragmentPagerAdapter) getViewPager().getAdapter();
        passArgumentsIntoAdapter(mAdapter);

        Instrument instrument = null;
        if (getArguments() != null) {
            instrument = (Instrument) getArguments().getSerializable("instrument");
        }

        // On recreation the fragment manager restores the informer itself, so it is only created
        // on a fresh start.
        if (instrument != null && savedInstanceState == null) {
            replaceSingleRateInformerFragment(instrument.getName());
        }
    }
}
