/*
 * View form of the period picker that inflates the fragment's layout and switches between a
 * collapsed selected view and an expanded row. Unlike the fragment, it receives its adapter
 * through setAdapter, which builds the row and shows the collapsed view. It reports the chosen
 * Period object, not its index, to an optional listener and saves nothing to preferences.
 */
package com.zenredor.sirix.periodicity;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.chart.Period;
import com.zenredor.sirix.common.CommonUtils;

import xdroid.core.ObjectUtils;

public class PeriodicityWidget extends RelativeLayout implements PeriodicityContainer {

	private LinearLayout mContainer;
	private PeriodicityAdapter mAdapter;

	private View mSelectedView;
	private int mSelectedIndex;
	private int mSelectedPrevIndex;

	private PeriodicityWidgetListener mPeriodicityWidgetListener;

	public PeriodicityWidget(Context context) {
		super(context);
		init();
	}

	public PeriodicityWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PeriodicityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Inflating with this as parent attaches the layout's views directly to the widget.
		View view = View.inflate(getContext(), R.layout.f_periodicity, this);
		initViews(view);
	}

	private void initViews(View view) {
		mContainer = (LinearLayout) view.findViewById(R.id.periodicity);
		mSelectedView = view.findViewById(android.R.id.text1);
		mSelectedView.setOnClickListener(new WidgetToggleClickListener(this));
		// It stays invisible until setAdapter shows it, so the toggle cannot be clicked before an
		// adapter exists.
		mSelectedView.setVisibility(View.INVISIBLE);
	}

	@Override
	public ViewGroup getContainer() {
		return mContainer;
	}

	@Override
	public int getCurrentIndex() {
		return mSelectedIndex;
	}

	protected void initContainer() {
		mContainer.removeAllViews();
		final int count = mAdapter.getCount();
		for (int i = 0; i < count; ++i) {
			View itemView = mAdapter.getView(i, null, mContainer);
			((LinearLayout.LayoutParams) itemView.getLayoutParams()).width = 0;
			((LinearLayout.LayoutParams) itemView.getLayoutParams()).weight = 1;
			mContainer.addView(itemView);
			// Width 0 with weight 1 splits the row evenly; each click listener captures its own
			// index.
			itemView.setOnClickListener(new WidgetSelectClickListener(this, i));
		}
	}

	/**
	 * No listener is required; without one the change is simply not reported.
	 */
	protected void notifyPeriodChanged(Period newPeriod) {
		if (mPeriodicityWidgetListener != null) {
			mPeriodicityWidgetListener.onPeriodicityChanged(newPeriod);
		}
	}
	protected void select(int index) {
		setSelectedIndex(index);
		updateSelected();
		showSelected();
		// The Period is read from the adapter, so the index must lie within its data.
		notifyPeriodChanged(mAdapter.getItem(index));
	}

	/**
	 * Unlike the fragment, nothing is persisted, so the selection is lost when the widget is
	 * recreated.
	 */
	protected void setSelectedIndex(int selectedIndex) {
		mSelectedPrevIndex = mSelectedIndex;
		mSelectedIndex = selectedIndex;
	}

	/**
	 * Call this before any interaction. It rebuilds the row from scratch while keeping the
	 * selected indexes, so a new adapter must have at least as many items as the current and
	 * previous indexes need.
	 */
	public void setAdapter(PeriodicityAdapter adapter) {
		mAdapter = adapter;
		initContainer();
		updateContainer();
		updateSelected();
		showSelected();
	}

	public void setPeriodicityWidgetListener(PeriodicityWidgetListener periodicityWidgetListener) {
		this.mPeriodicityWidgetListener = periodicityWidgetListener;
	}

	protected void showContainer() {
		mSelectedView.setVisibility(View.INVISIBLE);
		mContainer.setVisibility(View.VISIBLE);

		updateAllViewsInContainer();

		// On API 21 and later the row grows in a circle from the start edge at the collapsed
		// view's vertical centre, up to the row's width.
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
	 * Rebinds just the new and previous selection so the highlight moves to the chosen item.
	 */
	protected void updateContainer() {
		updateView(mSelectedIndex, mContainer.getChildAt(mSelectedIndex));
		updateView(mSelectedPrevIndex, mContainer.getChildAt(mSelectedPrevIndex));
	}

	protected void updateSelected() {
		updateView(mSelectedIndex, mSelectedView);
	}

	/**
	 * The adapter must rebind the given view in place under its parent, otherwise
	 * IllegalStateException is thrown.
	 */
	protected void updateView(int index, View view) {
		view = ObjectUtils.notNull(view);
		View t = mAdapter.getView(index, view, (ViewGroup) ObjectUtils.notNull(view.getParent()));
		if (t != view) {
			throw new IllegalStateException();
		}
	}
}
