/*
 * Shows the single rate informer with a slide-in when the list header scrolls above a threshold,
 * and hides it with a slide-out when the header comes back below. It acts only while the fragment
 * is visible and a scroll is in progress. The last scroll state comes from onScrollStateChanged.
 * When scrolling goes idle after an expansion, it clears the fragment's expanded flag and records
 * the header's top.
 */
package com.zenredor.sirix.home;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.hxfx.mobile.R;

class RateInformerScrollListener implements AbsListView.OnScrollListener {

    /**
     * Starts at 0, which equals SCROLL_STATE_IDLE, so onScroll does nothing until the first
     * scroll-state change reports movement.
     */
    int scrollState;
    /**
     * Lazily computed pixel offset, where 0 means not yet computed.
     */
    int scrollThreshold;
    /**
     * The animation last started on the informer, kept so it can be cancelled before the next one
     * begins.
     */
    Animation currentAnimation;
    final HomePageOneFragment fragment;

    RateInformerScrollListener(HomePageOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!fragment.isVisible() || scrollState == SCROLL_STATE_IDLE) return;

        if (scrollThreshold == 0) {
            // Threshold is the panel slop minus the visible carousel height; for example, 120 px
            // minus 48 px gives 72 px. If the two dimensions are equal, the result is 0, and it is
            // recomputed on every call.
            scrollThreshold = fragment.getResources().getDimensionPixelSize(R.dimen.instrument_panel_slop)
                    - fragment.getResources().getDimensionPixelSize(R.dimen.rate_carousel_visible_height);
        }

        // While not expanded, keep the header top at its value from before the expansion
        if (!fragment.mIsExpanded) {
            fragment.mHeaderTopAfterExpanded = fragment.mHeaderTopBeforeExpanded;
        }

        // A header top smaller than the threshold means the header has moved far enough up to show
        // the informer.
        if (fragment.mHeader.getTop() < scrollThreshold) {
            // Checking visibility first starts an animation only when the state changes, not on
            // every scroll callback.
            if (fragment.mSingleRateinformer.getVisibility() != View.VISIBLE) {
                // Cancelling stops a slide-out that is still running before the slide-in starts on
                // the same view.
                if (currentAnimation != null) {
                    currentAnimation.cancel();
                }
                currentAnimation = AnimationUtils.loadAnimation(
                        fragment.getContext(),
                        R.anim.slide_top_in);
                fragment.mSingleRateinformer.startAnimation(currentAnimation);
                fragment.mSingleRateinformer.setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.mSingleRateinformer.getVisibility() == View.VISIBLE) {
                if (currentAnimation != null) {
                    currentAnimation.cancel();
                }
                currentAnimation = AnimationUtils.loadAnimation(
                        fragment.getContext(),
                        R.anim.slide_top_out);
                fragment.mSingleRateinformer.startAnimation(currentAnimation);
                // INVISIBLE, unlike GONE, keeps the informer's layout space, so surrounding views
                // do not shift when it hides.
                fragment.mSingleRateinformer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;

        // Once scrolling settles after an expansion, record the header's new top
        if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (fragment.mIsExpanded) {
                fragment.mIsExpanded = false;
                fragment.mHeaderTopAfterExpanded = fragment.mHeader.getTop();
            }
        }
    }

}
