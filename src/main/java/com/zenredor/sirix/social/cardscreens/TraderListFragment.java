/*
 * Shows a scrollable list of trader cards with a custom item animator. A card being removed is
 * lifted out of the RecyclerView into an overlay host at the same height and dropped when its
 * animation ends. setTraders is where data comes in: it refreshes the join banner, may launch the
 * join flow once, requests the explore list once for users who have not joined, and fills the
 * adapter. Watch and copy results remove that trader's card and switch between the list and the
 * empty text.
 */
package com.zenredor.sirix.social.cardscreens;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.analytics.TrackingEvent;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.social.cardview.adapter.CardItem;
import com.zenredor.sirix.social.join.banner.BannerStateDispatcher;
import com.zenredor.sirix.social.join.banner.BannerStateListener;
import com.zenredor.sirix.social.join.banner.JoinBannerLayout;
import com.zenredor.sirix.social.join.banner.ViewVisibilityController;
import com.zenredor.sirix.social.join.joinscreen.JoinScreenType;
import com.zenredor.sirix.social.lists.explorelist.CardAnimationListener;
import com.zenredor.sirix.social.lists.explorelist.TraderCardAnimator;
import com.zenredor.sirix.social.lists.explorelist.TraderCardsListAdapter;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.CopierProfile;
import com.zenredor.sirix.v2.model.UserProfile;

import java.util.ArrayList;

public class TraderListFragment extends CopyTradeBase implements CardAnimationListener {
    private RecyclerView traderList;
    private TraderCardsListAdapter listAdapter;
    private RelativeLayout contentHost;
    private TraderCardAnimator cardAnimator;
    private TextView emptyView;
    private FrameLayout loadingView;
    LinearLayoutManager layoutManager;
    private BannerStateListener joinBannerPresenter;
    /**
     * Makes sure the explore list is requested at most once per fragment instance.
     */
    private boolean exploreRequested;

    /**
     * Set by TraderListScrollListener once the end of the list has been reported, and reset in
     * bindView.
     */
    boolean loadMoreRequested;
    /**
     * Set before any join screen is chosen, so the automatic join flow is tried at most once, even
     * when it ends without showing anything.
     */
    private boolean joinChecked;

    /**
     * True when the views were rebuilt from saved state. setTraders then skips the automatic join
     * flow.
     */
    private boolean hasSavedState;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_fullscreen_list, container, false);
    }

    @Override
    public void onChangeFinished(View view) {
        traderList.getLayoutManager().removeView(view);
    }

    @Override
    public void onRemoveStarted(View view) {
        // The y position is read before the view is detached, because it places the copy in the
        // overlay host.
        float y = ViewCompat.getY(view);
        traderList.getLayoutManager().removeView(view);
        RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftSpace = xdroid.core.Global.getResources().getDimensionPixelSize(R.dimen.space_big);
        int topSpace = xdroid.core.Global.getResources().getDimensionPixelSize(R.dimen.space_normal);
        int rightSpace = xdroid.core.Global.getResources().getDimensionPixelSize(R.dimen.space_big);
        int bottomSpace = xdroid.core.Global.getResources().getDimensionPixelSize(R.dimen.space_normal);

        // The top margin is the normal spacing plus the card's old y. For example, with a y of 300
        // and a spacing of 16 pixels, the card sits 316 pixels down, so it stays where it was
        // while it animates out.
        layoutParams.setMargins(leftSpace, topSpace + (int) y, rightSpace, bottomSpace);
        contentHost.addView(view, layoutParams);
    }

    @Override
    public void onRemoveFinished(View view) {
        contentHost.removeView(view);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        hasSavedState = savedInstanceState != null;
        JoinBannerLayout joinBanner = (JoinBannerLayout)view.findViewById(R.id.join_banner);
        joinBanner.setJoinSocialButtonClickListener(new JoinBannerClickListener(this));

        ViewVisibilityController visibilityController = new ViewVisibilityController(joinBanner);
        joinBannerPresenter = new BannerStateDispatcher(visibilityController);

        loadingView = (FrameLayout)view.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        emptyView = (TextView) view.findViewById(R.id.empty_list);
        emptyView.setText(view.getContext().getString(R.string.no_traders_i_watch));
        contentHost = (RelativeLayout) view.findViewById(R.id.recycler_view_host);
        traderList = (RecyclerView) view.findViewById(R.id.list);
        loadMoreRequested = false;

        traderList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        layoutManager = ((LinearLayoutManager)traderList.getLayoutManager());
        listAdapter = new TraderCardsListAdapter(view.getContext(), BrandConfig.tradeEnabled);
        traderList.setAdapter(listAdapter);
        // The scroll listener reads layoutManager and writes loadMoreRequested, both of which are
        // set just above.
        traderList.setOnScrollListener(new TraderListScrollListener(this));
        setupAnimator();
    }

    @Override
    public void onShow() {
        // Paired with release, so animation and card callbacks reach this fragment only while it
        // is shown.
        bindCardListener(this);
        listAdapter.setSocialCardListener(this);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void release() {
        bindCardListener(null);
        listAdapter.setSocialCardListener(null);
    }

    @Override
    protected void onWatchResult(String traderId) {
        // Re-enables the remove animation that showDiversityExceededPopup turns off, before the
        // card is removed.
        focusList();
        if (listAdapter != null) {
            listAdapter.removeItem(traderId);
            updateEmptyState();
        }
    }

    @Override
    public void onUncopy(String traderId) {
        // Forwards to the listener's onOpenFullProfile for the same trader.
        if (listener != null) {
            listener.onOpenFullProfile(traderId);
        }
    }

    @Override
    protected void onCopyResult(String traderId) {
        focusList();
        if (listAdapter != null) {
            listAdapter.removeItem(traderId);
            updateEmptyState();
        }
    }

    @Override
    public void onOpenFullProfile(String traderId) {
        // Forwards to the listener's onUncopy without a refresh listener; the full profile screen
        // passes one instead.
        if (listener != null)
            listener.onUncopy(traderId, null);
    }

    @Override
    public void onUnwatch(String traderId) {
        if (listener != null)
            listener.onUnwatch(traderId, null);
    }

    @Override
    public void showDiversityExceededPopup() {
        // Turns off the remove animation until focusList turns it back on.
        cardAnimator.setRemoveAvailable(false);
        traderList.requestFocus();
    }

    /**
     * Whether the user counts as signed in to the community: demo accounts are joined
     * automatically, real ones once their profile is enabled, and until the profile has arrived
     * nobody is asked to join. The join banner and the join flow are for the others.
     */
    private boolean isDemo() {
        UserProfile profile = OrderSession.getInstance().getContext();
        // True when any of these holds: the environment is not the default one, profile.success is
        // false, or the profile is enabled. For example, a default environment with a successful
        // but disabled profile gives false, so the banner and the join flow are offered.
        return !ServiceLocator.getTradingEnvironment().getEnvironment().isDefault() || !profile.success || profile.isEnabled();
    }

    private void refreshJoinBanner(boolean isDemo) {
        if (joinBannerPresenter != null) {
            boolean isV1Environment =
                    ServiceLocator.getTradingEnvironment().getEnvironment().hasSocial();
            // The banner state depends on two inputs: whether the environment supports social
            // features and whether the user already counts as joined.
            joinBannerPresenter.onStateChanged(isV1Environment, isDemo);
        }
    }


    private void showJoinFlow(boolean isDemo){
        if (!isDemo && !joinChecked) {
            joinChecked = true;
            if (hasSession()) {
                showRejoin();
            } else {
                if (OrderSession.getInstance().getContext().isRegulated()) {
                    if (OrderSession.getInstance().getSnapshot() != null) {
                        showJoinScreen(JoinScreenType.JOIN_SOCIAL_WELCOME);
                    } else {
                        // Returns before the analytics call, and because joinChecked is already
                        // set, this flow will not try again.
                        return;
                    }
                } else {
                    showJoinScreen(JoinScreenType.JOIN_SOCIAL_WELCOME);
                }
            }
            Analytics.getEvents().trackJoinSocialFormOpened(TrackingEvent.SOCIAL_TRADING_TOGGLE, hasSession());
        }
    }

    private void bindCardListener(CardAnimationListener listener) {
        cardAnimator.setCardAnimationListener(listener);
    }

    final IUiEventBus getEventBus() {
        // The event bus is looked up from the global container on each call rather than cached.
        Container container = xdroid.core.Global.getSingleton(Container.class);
        return container.get(IUiEventBus.class);
    }

    private void updateEmptyState() {
        if (listAdapter != null) {
            ArrayList<CardItem> items =  listAdapter.getTradersList();
            // A null or empty adapter list hides the RecyclerView and shows the empty text
            // instead.
            if (items != null && items.size() > 0) {
                traderList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                traderList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * isDemo is evaluated three times, reading the session each time. The loading view and adapter
     * used here come from bindView, so this must not run before the views are bound.
     */
    public void setTraders(ArrayList<CopierProfile> orders) {
        refreshJoinBanner(isDemo());
        if (!hasSavedState) {
            showJoinFlow(isDemo());
        }
        if (!isDemo()) {
            loadExploreList2();
        }
        loadingView.setVisibility(View.GONE);
        listAdapter.setData(orders);
        updateEmptyState();
    }

    private void loadExploreList2() {
        if (!exploreRequested) {
            ContentFacade.getUsersContentFacade()
                    .loadExploreList();
            exploreRequested = true;
        }
    }

    private void setupAnimator() {
        cardAnimator = new TraderCardAnimator();
        cardAnimator.setChangeDuration(500);
        // Stored as-is on the animator; its effect depends on TraderCardAnimator.
        cardAnimator.setZoomInCoefficient(1);
        cardAnimator.setRemoveDuration(1500);
        traderList.setItemAnimator(cardAnimator);
    }

    /**
     * Enables the remove animation and takes focus for the list, ahead of a card removal.
     */
    public void focusList() {
        cardAnimator.setRemoveAvailable(true);
        traderList.requestFocus();
    }
}
