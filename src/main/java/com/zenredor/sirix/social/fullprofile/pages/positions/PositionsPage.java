/*
 * Builds the positions page of a full profile: tabs for open, pending and closed positions in a
 * swipeable pager with a themed sliding tab strip. The constructor fixes the tab order, creates
 * the tab controller with it, inflates the layout and then wires pager and strip, so the order of
 * those steps matters. refresh starts one positions load for the account; the result reaches the
 * tabs through PositionsLoadCallback and the controller. Tab switches come back through
 * PositionsPageChangeListener to trackTab for analytics.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.home.sliding.SwipeSlidingTabLayout;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.social.fullprofile.FullProfileUtils;
import com.zenredor.sirix.social.fullprofile.c.GestureProvider;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.PageType;
import com.zenredor.sirix.social.fullprofile.b.ListPageOrder;
import com.zenredor.sirix.social.fullprofile.b.PageOrder;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;

import java.util.List;

public class PositionsPage implements PageItem {

    /**
     * Package-visible so PositionsLoadCallback can push loaded positions to the tabs.
     */
    final PositionsTabController tabsManager;
    private final String accountId;

    private final View view;
    private final Context context;
    private final String tag = PositionsPage.class.getSimpleName();
    private PageOrder<PositionStatus> tabSelector;
    /**
     * Set by the first refresh and never cleared, so later refreshes, even after a failed load,
     * start no new request.
     */
    private boolean loadRequested;

    public PositionsPage(Context context, ViewGroup parent,
            String accountNumber) {
        accountId = accountNumber;
        this.context = context;
        // Must run before the controller and pager are built, since both receive tabSelector.
        initTabSelector();
        tabsManager = new PositionsTabManager(context,
                parent, tabSelector, FullProfileUtils.getLayoutDirection());
        // init views
        view = LayoutInflater.from(this.context).inflate(R.layout.f_full_profile_positions, parent, false);
        setupPager(view, tabSelector);
    }

    private void setupTabLayout(View view, ViewPager pager,
            PageOrder<PositionStatus> tabSelector) {
        int[] attrs = {
                R.attr.colorAccent, // index 0
                android.R.attr.textColorPrimary, // index 1
                android.R.attr.textColorSecondary, // index 2
                R.attr.colorPrimary // index 3
        };
        // Colours come from the context's theme; an attribute the theme lacks falls back to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        int accentColor = typedArray.getColor(0, 0);
        int primaryTextColor = typedArray.getColor(1, 0);
        int secondaryTextColor = typedArray.getColor(2, 0);
        int primaryColor = typedArray.getColor(3, 0);
        typedArray.recycle();
        SwipeSlidingTabLayout layout = (SwipeSlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        layout.setDistributeEvenly(true);
        layout.setSelectedIndicatorColors(accentColor);
        layout.setSelectedTextColor(primaryTextColor);
        layout.setUnSelectedTextColor(secondaryTextColor);
        layout.setBackgroundColor(primaryColor);
        layout.setTextSize(12.0F);
        layout.setBold(false);
        layout.setViewPager(pager);
        // Swipe and tap selections reach trackTab through this listener.
        layout.setOnPageChangeListener(new PositionsPageChangeListener(this, tabSelector));
    }

    private void setupPager(View view, PageOrder<PositionStatus> tabSelector) {
        ViewPager pager = (ViewPager) view.findViewById(R.id.trades_view_pager);
        tabsManager.bindPager(pager);
        setupTabLayout(view, pager, tabSelector);
    }

    void trackTab(PositionStatus positionStatus) {
        // Remains empty for a status without a case below, and the event is then sent with an
        // empty name.
        String screenName = "";
        switch (positionStatus) {
            case OPEN:
                screenName = context.getString(R.string.analytics_open);
                break;
            case PENDING:
                screenName = context.getString(R.string.analytics_pending);
                break;
            case CLOSE:
                screenName = context.getString(R.string.analytics_closed);
                break;

        }
        Analytics.getEvents().activityPositionsShown(screenName);
    }

    private void initTabSelector() {
        tabSelector = new ListPageOrder<>();
        tabSelector.add(PositionStatus.OPEN);
        tabSelector.add(PositionStatus.PENDING);
        tabSelector.add(PositionStatus.CLOSE);
    }

    @Override
    public Object getKey() {
        // The page type doubles as the key identifying this page.
        return getPageType();
    }

    @Override
    public void attachGestures(GestureProvider gestureProvider) {
        // Gestures go to every tab the controller created.
        List<PageItem<PositionStatus>> tabs = tabsManager.getTabs();
        for (PageItem tab : tabs) {
            tab.attachGestures(gestureProvider);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.positions);
    }

    @Override
    public void refresh() {
        // Skips the load when no account id was given or a load was already started.
        if (accountId == null || loadRequested) {
            return;
        }
        loadRequested = true;
        PositionsLoadCallback positionsLoadCallback = new PositionsLoadCallback(this);
        // Passes the enum's position index for THREE_MONTHS, not a count of months.
        SocialApiFacade.getInstance().loadTraderPositions(accountId,
                TimeFrame.THREE_MONTHS.ordinal(), positionsLoadCallback);
    }

    public PageType getPageType() {
        return PageType.POSITIONS;
    }
}
