/*
 * Adds a swipe lock and selection callbacks for page fragments to ViewPager. The two-argument
 * constructor reads the lock from the noSwipe attribute and installs a page-change forwarder, and
 * each listener later passed to setOnPageChangeListener is wrapped the same way. setAdapter
 * fetches the adapter's fragment manager by reflection, and getFragment uses it to find a page's
 * fragment. The notify methods call onSelected or onDeselected on that fragment when it is a
 * SelectionListener.
 */
package com.zenredor.sirix.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import xdroid.core.ReflectUtils;

/**
 * Extended view pager with support for disabling. Supports receiving
 * OnSelection/OnDeselection events. Be sure to implement SelectionListener to
 * take effect.
 * 
 * 
 */
public class ViewPagerExt extends ViewPager {

	/**
	 * Set to -1 by init and read by both notify methods; it is package-private, so classes in this
	 * package can set it.
	 */
	int mPageSelected;
	private FragmentManager mFragmentManager;
	private boolean mNoSwipe;

	/**
	 * This constructor skips init: mPageSelected stays 0, swiping stays enabled and no forwarder
	 * is installed.
	 */
	public ViewPagerExt(Context context) {
		super(context);
	}

	public ViewPagerExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mPageSelected = -1;
		// Styling.
		final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.ViewPagerExt, 0, 0);
		try {
			mNoSwipe = ta.getBoolean(StyleableRes.ViewPagerExt_noSwipe, false);
		} finally {
			ta.recycle();
		}
		// Initial registration.
		setOnPageChangeListener(null);
	}

	/**
	 * Get a fragment by a pager page. May return null.
	 * 
	 * @param page
	 * @return
	 */
	public Fragment getFragment(int page) {
		return ViewUtils2.getPageFragmentAt(mFragmentManager, this, page);
	}

	public boolean isNoSwipe() {
		return mNoSwipe;
	}

	protected void notifyDeselected() {
		Fragment pageDeselected = getFragment(mPageSelected);
		if (pageDeselected instanceof SelectionListener) {
			((SelectionListener) pageDeselected).onDeselected();
		}
	}

	protected void notifySelected() {
		Fragment pageSelected = getFragment(mPageSelected);
		if (pageSelected instanceof SelectionListener) {
			((SelectionListener) pageSelected).onSelected();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With the lock on, the pager neither intercepts nor handles touches, so it cannot be
		// swiped.
		return !mNoSwipe && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !mNoSwipe && super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);

		// TODO : Avoid reflection.
		mFragmentManager = (FragmentManager) ReflectUtils.getFieldValue(adapter, "mFragmentManager");
	}

	public void setNoSwipe(boolean noSwipe) {
		mNoSwipe = noSwipe;
	}
	
	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Null is wrapped too, so a forwarder remains registered.
		super.setOnPageChangeListener(new PageChangeForwarder(this, listener));
	}
}
