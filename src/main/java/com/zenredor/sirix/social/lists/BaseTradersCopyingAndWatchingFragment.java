/*
 * Base fragment listing the traders the current user follows, with pull-to-refresh and a loading
 * overlay. Subclasses supply the adapter and apply fresh data in updateMastersRequestData. A
 * friends request for the session's nickname is sent when the fragment is both resumed and
 * menu-visible, whichever of onResume or setMenuVisibility comes last, and again on each swipe.
 * MastersRequestCallback then updates and hides the progress indicators.
 */
package com.zenredor.sirix.social.lists;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.social.FriendsRequest;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.utils.ColorUtils;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;

public abstract class BaseTradersCopyingAndWatchingFragment extends Fragment {

    protected RecyclerView mRecyclerView;
    protected TextView mEmptyView;

    private SwipeRefreshLayout mSwipeContainer;

    /**
     * String resource for the empty-list text; a value of zero leaves the layout's own text in
     * place.
     */
    private int mEmptyText = R.string.no_traders_i_watch;
    private FrameLayout mChartProgressBar;

    public abstract RecyclerView.Adapter getAdapter();

    /**
     * Must run after onCreateView has set the views. Each step runs only when needed, so repeated
     * calls change nothing more; list clicks are re-enabled only at the moment the overlay goes
     * away.
     */
    public void hideProgressBar() {
        if (mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(false);
        }
        if (mChartProgressBar.getVisibility() != View.GONE) {
            mChartProgressBar.setVisibility(View.GONE);
            mRecyclerView.setClickable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_copy_and_watch_list_layout, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getAdapter is called here, so subclasses must have their adapter ready by onCreateView.
        mRecyclerView.setAdapter(getAdapter());

        mSwipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefreshLayout);
        mChartProgressBar = (FrameLayout) view.findViewById(R.id.loading);
        mEmptyView = (TextView) view.findViewById(R.id.empty_list);

        if (mEmptyText != 0) {
            mEmptyView.setText(mEmptyText);
        }

        mSwipeContainer.setColorSchemeColors(ColorUtils.getColor(getActivity(), R.color.brand_color_light));
        mSwipeContainer.setOnRefreshListener(new CopyingWatchingRefreshListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment whose menu is hidden does not fetch here; it fetches later in
        // setMenuVisibility once it is shown while resumed.
        if (isMenuVisible()) {
            requestNewData();
        }
    }

    /**
     * Sends the FOLLOWING request type, a fixed 1000, a one-year time frame and the session
     * nickname. MastersRequestCallback hides the progress on both success and error.
     */
    public void requestNewData() {
        SocialApiFacade.getInstance().getFriends(OrderSession.getInstance().getContext().getNickname(), FriendsRequest.FOLLOWING.value, null,
                1000L, TimeFrame.ONE_YEAR.ordinal(), true, new MastersRequestCallback(this));
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The isResumed check keeps a visibility change that arrives before onResume from
        // fetching. onResume covers that order instead, so each time the fragment becomes visible
        // and resumed it fetches once.
        if (menuVisible && isResumed()) {
            requestNewData();
        }
    }

    /**
     * Called on a successful fetch, before the progress indicators are hidden.
     */
    public abstract void updateMastersRequestData();
}
