/*
 * When setViewPager runs, builds one TextView per adapter page inside its only child, the
 * TabStrip, using the styling set beforehand. As the pager's page listener, it moves the indicator
 * and scrolls the row on each scroll step, recolors titles on selection, and passes every event on
 * to the outside listener. Taps go the other way and set the pager's current page. A title's index
 * always equals its page's index.
 */
package com.zenredor.sirix.home.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles above a ViewPager, one per page title of its adapter. A tap on a title selects
 * its page, and a swipe of the pager moves the indicator under the titles along with it.
 */
public class SwipeSlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The scroll view's only child; its child at index i is the title of page i.
     */
    private final TabStrip mStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private boolean mDistributeEvenly;
    /**
     * Read only in setViewPager, so changing them later has no effect until setViewPager runs
     * again.
     */
    private boolean mBold = true;
    private float mTextSize = 14f;
    /**
     * Zero until set, which is a fully transparent color.
     */
    private int mSelectedTextColor;
    private int mUnSelectedTextColor;

    public SwipeSlidingTabLayout(Context context) {
        this(context, null);
    }

    public SwipeSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the titles are narrower, which gives evenly
        // distributed tabs room to share.
        setFillViewport(true);
        mStrip = new TabStrip(context);
        addView(mStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setBold(boolean bold) {
        mBold = bold;
    }

    public void setTextSize(float sp) {
        mTextSize = sp;
    }

    public void setSelectedIndicatorColors(int color) {
        // Unlike the text settings, the indicator color shows at once because the strip is
        // redrawn.
        mStrip.mPaint.setColor(color);
        mStrip.invalidate();
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        mUnSelectedTextColor = color;
    }

    /**
     * Page changes of the pager are passed on to this listener after the tabs have followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Builds one title per page from the pager's adapter; the styling set before is applied.
     */
    public void setViewPager(ViewPager viewPager) {
        // Titles of an earlier pager are dropped; with a null pager the row stays empty.
        mStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        // 12 dp in pixels: at a density of 2 this is 24 px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tab.setTypeface(Typeface.DEFAULT, mBold ? Typeface.BOLD : Typeface.NORMAL);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the strip equally; for example, three tabs on 900 px
            // get 300 px each.
            LinearLayout.LayoutParams lp = mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mStrip.addView(tab, lp);
        }
        // Places the indicator and the scroll on the current page before any pager event arrives;
        // the call also reaches the outside listener.
        onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            TextView tab = (TextView) mStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? mSelectedTextColor : mUnSelectedTextColor);
        }
    }

    @Override
    public void onClick(View v) {
        // A view outside the strip gives -1 and is ignored.
        int index = mStrip.indexOfChild(v);
        if (mViewPager != null && index >= 0) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the visible area, and positionOffset is how far the
        // swipe has moved toward the next page, from 0 toward 1.
        mStrip.mPosition = position;
        mStrip.mOffset = positionOffset;
        mStrip.invalidate();
        View tab = mStrip.getChildAt(position);
        if (tab != null) {
            // Keeps the moving title about a third of the width from the left edge: left 400,
            // width 200, offset 0.5 and view width 900 give 400 + 100 - 300 = 200.
            smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
        }
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * The titles, with the indicator drawn under the selected one, sliding towards the next one
     * while the pager is dragged.
     */
    static class TabStrip extends LinearLayout {

        final Paint mPaint = new Paint();
        int mPosition;
        float mOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, and the indicator is drawn there.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(mPosition);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(mPosition + 1);
            // Moves both edges toward the next title: a tab spanning 0-300, a next one at 300-500
            // and offset 0.5 give 150-400; on the last title, or at offset 0, the indicator stays
            // put.
            if (next != null && mOffset > 0f) {
                left += mOffset * (next.getLeft() - left);
                right += mOffset * (next.getRight() - right);
            }
            // 3 dp high along the strip's bottom edge, which is 6 px at a density of 2.
            float thickness = getResources().getDisplayMetrics().density * 3;
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), mPaint);
        }
    }
}
