/*
 * Fragment holding a chart period picker that collapses to one view for the current period and
 * expands into a row of every period. Clicking the collapsed view refreshes and reveals the row;
 * clicking an item selects it, saves its index to preferences, collapses the picker and tells the
 * hosting activity, which must implement PeriodChangeListener. Each resume reselects the saved
 * index, which notifies the activity again. The fragment is the adapter's owner, so the adapter
 * styles views by comparing their parent with mContainer and their position with mSelectedIndex.
 */
package com.zenredor.sirix.periodicity;

import android.animation.Animator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.chart.Period;
import com.zenredor.sirix.common.CommonUtils;

import java.util.ArrayList;

import xdroid.core.ObjectUtils;

public class PeriodicityFragment extends BaseFragment implements PeriodicityContainer {

	private static final String LATEST_PERIODICITY_INDEX = "latest_periodicity_index";

	private LinearLayout mContainer;
	private PeriodicityAdapter mAdapter;

	private View mSelectedView;
	/**
	 * Both indexes start at 0, so before any selection the first period shows and updateContainer
	 * rebinds item 0 twice.
	 */
	private int mSelectedIndex;
	private int mSelectedPrevIndex;

	private PeriodChangeListener mPeriodicityFragmentListener;

	/**
	 * This order defines the indexes saved in preferences and sent to the listener, so reordering
	 * changes what a saved index means.
	 */
	private PeriodicityList generateTimeFrame() {
		ArrayList<Period> periodicityList = new ArrayList<>();
		periodicityList.add(Period.MINUTE_1);
		periodicityList.add(Period.MINUTE_5);
		periodicityList.add(Period.MINUTE_15);
		periodicityList.add(Period.MINUTE_30);

		periodicityList.add(Period.HOUR_1);
		periodicityList.add(Period.HOUR_4);
		periodicityList.add(Period.DAY_1);
		periodicityList.add(Period.WEEK_1);
		return new PeriodicityList(periodicityList);
	}

	@Override
	public ViewGroup getContainer() {
		return mContainer;
	}

	@Override
	public int getCurrentIndex() {
		return mSelectedIndex;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.f_periodicity;
	}

	protected void initContainer() {
		mContainer.removeAllViews();
		final int count = mAdapter.getCount();
		for (int i = 0; i < count; ++i) {
			// Width 0 with weight 1 splits the row evenly, and the cast requires LinearLayout
			// layout params on each item; every click listener captures its own index.
			View itemView = mAdapter.getView(i, null, mContainer);
			((LinearLayout.LayoutParams) itemView.getLayoutParams()).width = 0;
			((LinearLayout.LayoutParams) itemView.getLayoutParams()).weight = 1;
			mContainer.addView(itemView);
			itemView.setOnClickListener(new PeriodSelectClickListener(this, i));
		}
	}

	protected void notifyPeriodChanged(int periodIndex) {
		if (mPeriodicityFragmentListener != null) {
			mPeriodicityFragmentListener.onPeriodChanged(periodIndex);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the hosting activity does not implement
		// PeriodChangeListener.
		mPeriodicityFragmentListener = (PeriodChangeListener) activity;
	}

	@Override
	public void onDetach() {
		// Clearing the listener stops notifyPeriodChanged from reaching the detached activity.
		mPeriodicityFragmentListener = null;
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A stored -1 default means nothing was saved yet; otherwise the saved index is
		// reselected, saved again and announced.
		restoreLastPeriodicity();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mContainer = (LinearLayout) view.findViewById(R.id.periodicity);
		mAdapter = new PeriodicityAdapter(this, generateTimeFrame());
		mSelectedView = view.findViewById(android.R.id.text1);
		mSelectedView.setOnClickListener(new ContainerToggleClickListener(this));

		// The items must exist before updateContainer reads them by index, and the collapsed view
		// is rebound before it is shown.
		initContainer();
		updateContainer();
		updateSelected();
		showSelected();
	}

	protected void restoreLastPeriodicity() {
		final int lastIndex = getPrefs().getInt(LATEST_PERIODICITY_INDEX, -1);
		if (lastIndex >= 0) {
			select(lastIndex);
		}
	}

	protected void savePeriodicity(int periodicityIndex) {
		getPrefs().edit().putInt(LATEST_PERIODICITY_INDEX, periodicityIndex).apply();
	}

	protected void select(int index) {
		setSelectedIndex(index);
		updateSelected();
		showSelected();
		notifyPeriodChanged(index);
	}

	/**
	 * Keeps the previous index so updateContainer can clear its highlight; selecting 3 after 1
	 * leaves previous 1 and current 3.
	 */
	protected void setSelectedIndex(int selectedIndex) {
		mSelectedPrevIndex = mSelectedIndex;
		mSelectedIndex = selectedIndex;
		savePeriodicity(selectedIndex);
	}

	protected void showContainer() {
		mSelectedView.setVisibility(View.INVISIBLE);
		mContainer.setVisibility(View.VISIBLE);

		updateAllViewsInContainer();

		// On API 21 and later the row grows in a circle from the start edge at the collapsed
		// view's vertical centre, up to the row's width; older versions only switch visibility.
		if (Build.VERSION.SDK_INT >= 21) {
			int centerY = (mSelectedView.getTop() + mSelectedView.getBottom()) / 2;
			int originX = CommonUtils.isRtlLayout() ? mContainer.getWidth() : 0;
			Animator animator = ViewAnimationUtils.createCircularReveal(mContainer, originX, centerY, 0, mContainer.getWidth());
			animator.setDuration(getResources().getInteger(R.integer.config_activityShortDur));
			animator.start();
		}
	}

	protected void showSelected() {
		mSelectedView.setVisibility(View.VISIBLE);
		mContainer.setVisibility(View.INVISIBLE);
	}

	private void updateAllViewsInContainer() {
		final int count = mAdapter.getCount();
		for (int i = 0; i < count; ++i) {
			updateView(i, mContainer.getChildAt(i));
		}
	}

	/**
	 * Rebinds just the new and previous selection so the highlight moves; after selecting 3 after
	 * 1, items 3 and 1 are rebound.
	 */
	protected void updateContainer() {
		updateView(mSelectedIndex, mContainer.getChildAt(mSelectedIndex));
		updateView(mSelectedPrevIndex, mContainer.getChildAt(mSelectedPrevIndex));
	}

	protected void updateSelected() {
		updateView(mSelectedIndex, mSelectedView);
	}

	/**
	 * Rebinds a view in place with its own parent, so the parent picks the compact or expanded
	 * style. The view and its parent are passed through ObjectUtils.notNull, and the adapter must
	 * return the same view, otherwise IllegalStateException is thrown.
	 */
	protected void updateView(int index, View view) {
		view = ObjectUtils.notNull(view);
		View t = mAdapter.getView(index, view, (ViewGroup) ObjectUtils.notNull(view.getParent()));
		if (t != view) {
			throw new IllegalStateException();
		}
	}
}
