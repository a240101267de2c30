/*
 * Hosts a rates carousel fragment next to a pager whose pages are listed in a typed-array
 * resource. The subclass supplies the page-array and layout resource ids through the constructor.
 * onCreateView inflates the layout and finds the pager; onViewCreated then disables swiping,
 * attaches or reuses the carousel fragment, reads the page class names and installs the pager
 * adapter. Selection and deselection pass on to the current page when it implements
 * SelectionListener.
 */
package com.zenredor.sirix.rates;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.SelectionListener;
import com.zenredor.sirix.widgets.ViewPagerExt;
import com.zenredor.sirix.widgets.ViewUtils2;

import java.util.ArrayList;

import xdroid.app.FragmentExt;
import xdroid.eventbus.EventDispatcherInflater;

public abstract class RatesWithPagerFragment extends FragmentExt implements SelectionListener {

    /**
     * Lets initRatesCarouselFragment find a carousel fragment the fragment manager already holds,
     * so a second copy is not added.
     */
    private static final String CAROUSEL_FRAGMENT_TAG = "ratesCarouselFragment";

    private final int mLayoutResId;
    private final int mPagesArrayResId;
    private RatesCarouselFragment mRatesCarouselFragment;
    ViewPagerExt mViewPager;

    protected RatesWithPagerFragment(int pagesArrayResId, int layoutResourceId) {
        mPagesArrayResId = pagesArrayResId;
        mLayoutResId = layoutResourceId;
    }

    protected RatesCarouselFragment createRatesCarouselFragment() {
        return new RatesCarouselFragment();
    }

    public RatesCarouselFragment getCarouselFragment() {
        return mRatesCarouselFragment;
    }

    /**
     * Returns null until onCreateView has found the pager.
     */
    public Fragment getFragmentFromViewPager() {
        if (mViewPager != null) {
            return mViewPager.getFragment(mViewPager.getCurrentItem());
        }
        return null;
    }

    protected CharSequence getPageTitle(int index) {
        return null;
    }

    public ViewPagerExt getViewPager() {
        return mViewPager;
    }

    /**
     * Reuses a carousel fragment already registered under the tag; only when none exists is a new
     * one created and committed into the carousel container. The commit is asynchronous, so the
     * new fragment is not attached as soon as this method returns.
     */
    protected void initRatesCarouselFragment() {
        mRatesCarouselFragment = (RatesCarouselFragment) getFm().findFragmentByTag(CAROUSEL_FRAGMENT_TAG);
        if (mRatesCarouselFragment == null) {
            mRatesCarouselFragment = createRatesCarouselFragment();
            getFm().beginTransaction()
                    .replace(R.id.rates_carousel_container, mRatesCarouselFragment, CAROUSEL_FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutResId, container, false);
        mViewPager = (ViewPagerExt) view.findViewById(R.id.pager_container);
        return view;
    }

    /**
     * Only the current page is notified, and only when it implements SelectionListener; onSelected
     * follows the same rule.
     */
    @Override
    public void onDeselected() {
        Fragment page = ViewUtils2.getCurrentPageFragment(getFm(), mViewPager);
        if (page instanceof SelectionListener) {
            ((SelectionListener) page).onDeselected();
        }
    }

    @Override
    public void onSelected() {
        Fragment page = ViewUtils2.getCurrentPageFragment(getFm(), mViewPager);
        if (page instanceof SelectionListener) {
            ((SelectionListener) page).onSelected();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager.setNoSwipe(true);
        initRatesCarouselFragment();
        ArrayList<String> pageClasses = new ArrayList<>();
        // Entries that readClass resolves to null are skipped, so page positions follow the
        // readable entries only; recycle in finally releases the TypedArray even if reading fails.
        TypedArray pageArray = getActivity().getResources().obtainTypedArray(mPagesArrayResId);
        try {
            int size = pageArray.length();
            for (int i = 0; i < size; i++) {
                String pageClass = EventDispatcherInflater.readClass(getActivity(), pageArray, i);
                if (pageClass != null) {
                    pageClasses.add(pageClass);
                }
            }
        } finally {
            pageArray.recycle();
        }
        mViewPager.setAdapter(new RatesPagerAdapter(this, getFm(), pageClasses));
        // The overlay container is optional in the layout; when present, its touches go to
        // RatesPagerTouchListener.
        View touchIntercept = view.findViewById(R.id.overlay_container);
        if (touchIntercept != null) {
            touchIntercept.setOnTouchListener(new RatesPagerTouchListener(this));
        }
    }
}
