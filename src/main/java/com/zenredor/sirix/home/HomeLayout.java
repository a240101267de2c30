/*
 * Finds the sliding panel and the bottom container once inflation is done, then listens to both.
 * Panel state changes go to the PanelStateCallback, and each child added to the container posts a
 * SetDragViewRunnable. expandPanel, collapsePanel and isPanelExpanded reach the panel only after
 * onFinishInflate has found it.
 */
package com.zenredor.sirix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hxfx.mobile.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * Root of the home screen: the sliding panel hl_sliding_up_panel holds the top part
 * (hl_home_container) and the account panel (hl_bottom_container), which is dragged by its
 * balance strip and expands over the top part. Expanding and collapsing are reported to the
 * listener.
 */
public class HomeLayout extends FrameLayout implements SlidingUpPanelLayout.PanelSlideListener, ViewGroup.OnHierarchyChangeListener {

    /**
     * Null until onFinishInflate has run, which is why every method checks it.
     */
    SlidingUpPanelLayout mSlidingUpPanel;
    ViewGroup mBottomContainer;
    /**
     * The view inside the bottom container that works as the drag handle of the panel.
     */
    int mDrawViewId = R.id.balance_container;
    private PanelStateCallback mListener;

    public HomeLayout(Context context) {
        super(context);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so these lookups cannot happen in the constructors;
        // if either id is missing, the calls below throw.
        mSlidingUpPanel = (SlidingUpPanelLayout) findViewById(R.id.hl_sliding_up_panel);
        mBottomContainer = (ViewGroup) findViewById(R.id.hl_bottom_container);
        mSlidingUpPanel.setPanelSlideListener(this);
        // The drag handle arrives with the fragment put into the bottom container later.
        mBottomContainer.setOnHierarchyChangeListener(this);
    }

    public ViewGroup getBottomContainer() {
        return mBottomContainer;
    }

    public void setListener(PanelStateCallback listener) {
        mListener = listener;
    }

    /**
     * Only EXPANDED counts: a collapsed, anchored or hidden panel, or a layout not yet inflated,
     * gives false.
     */
    public boolean isPanelExpanded() {
        return mSlidingUpPanel != null && mSlidingUpPanel.getPanelState() == PanelState.EXPANDED;
    }

    public void expandPanel() {
        if (mSlidingUpPanel != null) {
            mSlidingUpPanel.setPanelState(PanelState.EXPANDED);
        }
    }

    public void collapsePanel() {
        if (mSlidingUpPanel != null) {
            mSlidingUpPanel.setPanelState(PanelState.COLLAPSED);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Posted rather than run at once, so it runs after the current add has completed; each
        // added child posts one runnable.
        post(new SetDragViewRunnable(this));
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelCollapsed(View panel) {
        if (mListener != null) {
            mListener.onPanelCollapsed();
        }
    }

    @Override
    public void onPanelExpanded(View panel) {
        if (mListener != null) {
            mListener.onPanelExpanded();
        }
    }

    @Override
    public void onPanelAnchored(View panel) {
    }

    @Override
    public void onPanelHidden(View panel) {
    }
}
