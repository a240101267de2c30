/*
 * Coordinates the home screen: a sliding HomeLayout whose top container shows either a trade-mode
 * fragment or a trader cards list (social mode), and whose bottom panel holds HomeBottomFragment.
 * The mode is driven by an app-mode cursor loader. onLoadFinished calls updateAppMode, which
 * compares the mode read from settings with the mode derived from which top fragment is resumed.
 * It then builds a replace transaction, toggles the mode, or only refreshes the list's full
 * profile state. Selection and panel expand or collapse events reach only the visible part, and
 * the hosting activity is told of panel changes. A stack of parent nicknames and a back-stack mode
 * field decide where a trader list returns on back.
 */
package com.zenredor.sirix.home;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.chart.ChartFragment;
import com.zenredor.sirix.favorites.FavoritesFilter;
import com.zenredor.sirix.home.profile.DefaultFullProfileStack;
import com.zenredor.sirix.home.profile.FullProfileStack;
import com.zenredor.sirix.logging.ScreenLifecycleLogger;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.SettingsContentFacade;
import com.zenredor.sirix.positions.brief.PositionType;
import com.zenredor.sirix.rates.RatesCarouselFragment;
import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.social.lists.explorelist.TraderCardsListFragment;
import com.zenredor.sirix.utils.ScrollableTopPart;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.SlidingPanelHelper;
import com.zenredor.sirix.widgets.SelectionListener;
import com.zenredor.sirix.widgets.ViewUtils2;

import xdroid.core.ObjectUtils;
import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventDispatcher;

public class HomeFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        PanelStateCallback, SelectionListener {

    private static final String TRADER_CARDS_LIST_FRAGMENT_TAG = "traderCardsListFragment";
    private static final String TRADE_MODE_FRAGMENT_TAG = "tradeModeHomeFragment";
    private static final String HOME_BOTTOM_FRAGMENT_TAG = "homeBottomFragment";

    /**
     * Page of the trade-mode view pager that shows favorites. chooseFavoritesGroup,
     * onFavoritesSelected and isFavoritesScreenVisible use it, while onInstrumentSelected goes to
     * page 0.
     */
    private static final int FAVORITES_FRAGMENT_INDEX = 1;

    public static final String SCREEN_NAME = "Home";

    public static final int APP_MODE_LOADER_ID = 0;
    private HomeLayout mHomeLayout;
    private HomeBottomFragment mHomeBottomFragment;
    private TradeModeHomeFragment mTradeModeHomeFragment;
    private TraderCardsListFragment mTraderCardsListFragment;
    /**
     * Set from the activity in onAttach and cleared in onDetach. The cast in onAttach throws
     * ClassCastException if the activity does not implement PanelStateListener.
     */
    private PanelStateListener mHomeFragmentListener;
    private FullProfileStack mFullProfileStackManager;
    /**
     * Back-stack mode passed to newly built trader cards lists. updateAppMode sets it before it
     * calls toSocialMode.
     */
    private AppMode mTraderCardsListFragmentBackStackMode;
    /**
     * This field and the next are set by prepareFullProfile and applied to the list in
     * toSocialMode or updateFullProfileState. Both are reset to null at the end of each
     * updateAppMode that gets a non-null mode.
     */
    private CopyType mInitialCopyType = null; // render copy type to start
    private CardViewType mInitialViewType = null; // render view type to start

    @Override
    protected int getLayoutId() {
        return R.layout.f_home_new;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mHomeFragmentListener = (PanelStateListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventDispatcher eventDispatcher = (EventDispatcher) getCustomService(EventDispatcher.class.getName());

        // The handler wraps the dispatcher found for this fragment and is registered under the
        // same service name.
        HomeFragmentEventHandler eventHandler = new HomeFragmentEventHandler(this, eventDispatcher);

        putCustomService(EventDispatcher.class.getName(), eventHandler);

        mFullProfileStackManager = new DefaultFullProfileStack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeLayout = (HomeLayout) view.findViewById(R.id.home_layout);
        // Only ev_balance opens the panel, and only on first creation. Any other event id leaves
        // the panel as it is, and a restored fragment keeps its restored panel state.
        if (savedInstanceState == null) {
            // Open the panel if the fragment was started by the balance event
            switch (EventBus.getEventId(getArguments())) {
                case R.id.ev_balance:
                    mHomeLayout.expandPanel();
                    break;
            }
        }
        // The bottom fragment is created once. After a restore it is found by tag rather than
        // replaced, so its restored children are kept.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getFm().beginTransaction();
            mHomeBottomFragment = new HomeBottomFragment();
            ft.replace(mHomeLayout.getBottomContainer().getId(), mHomeBottomFragment, HOME_BOTTOM_FRAGMENT_TAG);
            ft.commit();
        } else {
            mHomeBottomFragment = (HomeBottomFragment) getFm().findFragmentByTag(HOME_BOTTOM_FRAGMENT_TAG);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // An unknown loader id returns null.
        Loader<Cursor> result = null;
        switch (id) {
            case APP_MODE_LOADER_ID:
                result = ContentFacade.getSettingsContentFacade().getAppModeLoader(getActivity().getApplicationContext());
                break;
        }
        return result;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Results that arrive while this fragment is not resumed are ignored, so no mode
        // transaction is built then.
        if (!isResumed()) return;
        switch (loader.getId()) {
            case APP_MODE_LOADER_ID:
                updateAppMode(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHomeFragmentListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing deselects the visible part and detaches the panel listener, so panel callbacks
        // stop until onResume attaches this fragment again.
        onDeselected();
        if (mHomeLayout != null) {
            mHomeLayout.setListener(null);
        }
    }

    @Override
    public void onDeselected() {
        ScreenLifecycleLogger.deselectFragment(this);
        if (mHomeLayout != null) {
            // Only one part is notified: the bottom fragment when the panel is expanded, otherwise
            // the trade-mode fragment if it is resumed. A social list receives nothing.
            if (mHomeLayout.isPanelExpanded()) {
                if (mHomeBottomFragment != null) {
                    mHomeBottomFragment.onDeselected();
                }
            } else if (isInTradeMode()) {
                mTradeModeHomeFragment.onDeselected();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onSelected();
        if (mHomeLayout != null) {
            mHomeLayout.setListener(this);
        }
        // Starts the app-mode loader, or reconnects to it, on every resume.
        getLoaderManager().initLoader(APP_MODE_LOADER_ID, null, this);
    }

    @Override
    public void onSelected() {
        ScreenLifecycleLogger.selectFragment(this);
        if (mHomeLayout != null) {
            if (mHomeLayout.isPanelExpanded()) {
                if (mHomeBottomFragment != null) {
                    mHomeBottomFragment.onSelected();
                }
            } else if (isInTradeMode()) {
                mTradeModeHomeFragment.onSelected();
            }
        }

        if (SlidingPanelHelper.isPanelNotExpanded(getActivity())) {
            Analytics.setDebug(false);
        }
    }

    public void refreshTradersList() {
        if (mTraderCardsListFragment != null) {
            mTraderCardsListFragment.loadInterestingTradersList();
        }
    }

    /**
     * The mode is inferred from which top fragment is resumed, with trade checked first. It is
     * null when neither is resumed, and updateAppMode treats null as the first show.
     */
    private AppMode getCurrentMode() {
        if (mTradeModeHomeFragment != null && mTradeModeHomeFragment.isResumed()) {
            return AppMode.TRADE;
        }
        if (mTraderCardsListFragment != null && mTraderCardsListFragment.isResumed()) {
            return AppMode.SOCIAL;
        }
        return null;
    }

    private String getCurrentSocialNicknameFilter() {
        if (mTraderCardsListFragment != null && mTraderCardsListFragment.isResumed()) {
            return mTraderCardsListFragment.getNickname();
        }
        return null;
    }

    /**
     * Acts only in trade mode: it switches the carousel to favorites, jumps the pager to the
     * favorites page without animation, and then picks the group.
     */
    protected void chooseFavoritesGroup(FavoritesFilter keyValue, int favItemIndex) {
        if (isInTradeMode()) {
            mTradeModeHomeFragment.getCarouselFragment().chooseFavorites(true);
            setViewPagerCurrentItem(FAVORITES_FRAGMENT_INDEX);
            mTradeModeHomeFragment.chooseGroup(keyValue);
        }
    }

    protected void onInstrumentSelected(int eventId, Bundle args) {
        if (mHomeLayout != null) {
            // The instrument id comes from the "data" argument. The current rate changes only if
            // the provider knows the id, but the pager still moves to page 0, and in trade mode
            // the id and event are forwarded.
            String instrumentId = args.getString("data");
            InstrumentRate rate = ServiceLocator.getRatesProvider().getRate(instrumentId);
            if (rate != null) {
                ServiceLocator.getRatesProvider().setCurrentRate(rate);
            }
            setViewPagerCurrentItem(0);
            if (isInTradeMode()) {
                mTradeModeHomeFragment.setInstrument(args.getString("data"));
                ViewUtils2.dispatchEvent(eventId, args, mTradeModeHomeFragment.getCarouselFragment());
            }
        }
    }

    protected void onFavoritesSelected() {
        if (mHomeLayout != null) {
            setViewPagerCurrentItem(FAVORITES_FRAGMENT_INDEX);
        }
    }

    /**
     * Collapsing returns selection to the trade part and takes it from the bottom panel, then
     * informs the activity. onPanelExpanded does the reverse and also calls skipTracking on
     * analytics.
     */
    @Override
    public void onPanelCollapsed() {
        if (isInTradeMode()) {
            mTradeModeHomeFragment.onSelected();
        }
        if (mHomeBottomFragment != null) {
            mHomeBottomFragment.onDeselected();
        }
        if (mHomeFragmentListener != null) {
            mHomeFragmentListener.onPanelCollapsed();
        }
    }

    @Override
    public void onPanelExpanded() {
        if (isInTradeMode()) {
            mTradeModeHomeFragment.onDeselected();
        }
        if (mHomeBottomFragment != null) {
            mHomeBottomFragment.onSelected();
        }
        if (mHomeFragmentListener != null) {
            mHomeFragmentListener.onPanelExpanded();
        }
        Analytics.getEvents().skipTracking();
    }

    public void onPeriodChanged(int period) {
        ChartFragment chartFragment = getChartFragment();
        if (chartFragment != null) {
            chartFragment.onPeriodChanged(period);
        }
    }

    public void selectPositionsGroup(PositionType type, long parentPositionId) {
        if (mHomeBottomFragment != null) {
            mHomeBottomFragment.selectGroup(type, parentPositionId);
        }
    }

    public void setPositionsFragmentSocialMode(boolean socialMode) {
        if (mHomeBottomFragment != null) {
            mHomeBottomFragment.setPositionsFragmentSocialMode(socialMode);
        }
    }

    /**
     * A new list is needed when there is none or the filters differ. For example, current null and
     * new null reuse the list, while current "x" and new null need a new one. With a list present,
     * this is the negation of equalStrings.
     */
    private boolean needToCreateNewTraderCardListFragment(String newNicknameFilter) {
        boolean needToCreateNew = true;
        if (mTraderCardsListFragment != null) {
            String currentFilter = mTraderCardsListFragment.getNickname();
            if (currentFilter == null && newNicknameFilter == null) {
                needToCreateNew = false;
            }
            if (currentFilter != null && newNicknameFilter != null) {
                if (currentFilter.compareTo(newNicknameFilter) == 0) {
                    needToCreateNew = false;
                }
            }
        }
        return needToCreateNew;
    }

    /**
     * Toggles between trade mode and social mode.
     *
     * @param animate       use animation when switching
     * @param addToBackStack Flag means add transaction to back stack
     */
    public void switchMode(boolean animate, boolean addToBackStack) {
        // In trade mode this switches to social, otherwise to trade, including when neither
        // fragment is resumed. Social mode is built with a null filter and back-stack mode, so a
        // filtered list is replaced by an unfiltered one.
        boolean switchToSocialMode = isInTradeMode();
        FragmentTransaction transaction = getFm().beginTransaction();
        if (animate) {
            if (switchToSocialMode) {
                transaction = transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            } else {
                transaction = transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        }
        if (switchToSocialMode) {
            transaction = toSocialMode(transaction, null, null);
        } else {
            transaction = toTradeMode(transaction);
        }
        if (switchToSocialMode) {
            Analytics.getEvents().fromTraderToSocial();
        } else {
            Analytics.getEvents().fromSocialToTrader();
        }
        if (addToBackStack) {
            transaction = transaction.addToBackStack((String) null);
        }
        transaction.commit();
    }

    /**
     * Stores the copy type and view type to apply to the trader cards list and collapses the panel.
     */
    public void prepareFullProfile(CopyType copyType, CardViewType viewType) {
        // The values are consumed at the next toSocialMode or updateAppMode.
        mInitialCopyType = copyType;
        mInitialViewType = viewType;
        collapsePanel();
    }

    public FragmentTransaction toSocialMode(FragmentTransaction transaction, String nicknameFilter, AppMode newTraderCardsListFragmentBackStackMode) {
        return toSocialMode(transaction, nicknameFilter, newTraderCardsListFragmentBackStackMode, false);
    }

    public FragmentTransaction toSocialMode(FragmentTransaction transaction, String nicknameFilter, AppMode newTraderCardsListFragmentBackStackMode, boolean community) {
        // The field is filled from the fragment manager only when it is null, which happens after
        // a restore or on first use.
        if (mTraderCardsListFragment == null) { // If there is no trader cards list yet, look it up in the fragment manager by tag
            mTraderCardsListFragment = (TraderCardsListFragment) getFm().findFragmentByTag(TRADER_CARDS_LIST_FRAGMENT_TAG);
        }
        // Nickname, back-stack mode and community flag take effect only when a new list is built
        // here. A reused list keeps its own.
        if (needToCreateNewTraderCardListFragment(nicknameFilter)) { // Create a new list only when the nickname filter differs
            mTraderCardsListFragment = TraderCardsListFragment.newInstance(
                    nicknameFilter,
                    newTraderCardsListFragmentBackStackMode,
                    community
            );
        }
        // The pending values are passed even when null, including to a reused list.
        mTraderCardsListFragment.setInitialParams(mInitialCopyType, mInitialViewType);

        // An already resumed list is not replaced. The transaction comes back unchanged, so the
        // caller's commit shows nothing new. A freshly built list is never resumed, so it is
        // always placed.
        return !mTraderCardsListFragment.isResumed() ? replaceTopFragment(transaction, mTraderCardsListFragment, TRADER_CARDS_LIST_FRAGMENT_TAG) : transaction;
    }

    public FragmentTransaction toTradeMode(FragmentTransaction transaction) {
        // The trade fragment is taken from the field, then by tag, then created. Once it is held,
        // it is reused and never rebuilt.
        if (mTradeModeHomeFragment == null) {
            mTradeModeHomeFragment = (TradeModeHomeFragment) getFm().findFragmentByTag(TRADE_MODE_FRAGMENT_TAG);
            if (mTradeModeHomeFragment == null) {
                mTradeModeHomeFragment = new TradeModeHomeFragment();
            }
        }
        return !mTradeModeHomeFragment.isResumed() ? replaceTopFragment(transaction, mTradeModeHomeFragment, TRADE_MODE_FRAGMENT_TAG) : transaction;
    }

    private FragmentTransaction replaceTopFragment(FragmentTransaction transaction, Fragment fragment, String tag) {
        // The tag lets later findFragmentByTag lookups in toSocialMode and toTradeMode find the
        // fragment again.
        return fragment != null ? transaction.replace(R.id.hl_home_container, fragment, tag) : transaction;
    }

    /**
     * Trade mode means the trade fragment is resumed, not merely created.
     */
    public boolean isInTradeMode() {
        return mTradeModeHomeFragment != null && mTradeModeHomeFragment.isResumed();
    }

    public boolean isTraderCardsListFragmentFilteredByNickname() {
        return mTraderCardsListFragment != null && mTraderCardsListFragment.getNickname() != null;
    }

    public void collapsePanel() {
        if (mHomeLayout != null) {
            mHomeLayout.collapsePanel();
        }
    }

    public void openAccountSummary(PositionType positionType) {
        if (mHomeLayout != null) {
            mHomeLayout.expandPanel();
            selectPositionsGroup(positionType, -1);
        }
    }

    public void scrollCarouselToFavorites() {
        if (isInTradeMode()) {
            mTradeModeHomeFragment.getCarouselFragment().chooseFavorites();
        }
    }

    public void scrollCarouselHome() {
        if (isInTradeMode()) {
            RatesCarouselFragment fragment = mTradeModeHomeFragment.getCarouselFragment();
            // The carousel moves to the first item only when it currently shows favorites. Any
            // other selection is kept.
            if (fragment.getSelection() == fragment.getPositionOfMyFavorites()) {
                fragment.chooseFirst();
            }
        }
    }

    /**
     * Returns true only when it consumed the request by scrolling a visible top part down.
     * Otherwise it returns false and leaves the request to the caller.
     */
    public boolean scrollDownTopSlidingHolder() {
        if (isInTradeMode()) {
            Fragment fragment = mTradeModeHomeFragment.getFragmentFromViewPager();
            if (fragment instanceof ScrollableTopPart) {
                ScrollableTopPart topPart = (ScrollableTopPart) ObjectUtils.cast(fragment);
                if (topPart.isTopPartVisible()) {
                    topPart.scrollDown();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFavoritesScreenVisible() {
        boolean result = false;
        if (isInTradeMode()) {
            result = mTradeModeHomeFragment.getViewPager().getCurrentItem() == FAVORITES_FRAGMENT_INDEX;
        }
        return result;
    }

    public ChartFragment getChartFragment() {
        ChartFragment chartFragment = null;
        if (isInTradeMode()) {
            Fragment currentFragment = mTradeModeHomeFragment.getFragmentFromViewPager();
            if (currentFragment != null && currentFragment instanceof HomePageOneFragment) {
                chartFragment = ((HomePageOneFragment) currentFragment).getChartFragment();
            }
        }
        return chartFragment;
    }

    private void setViewPagerCurrentItem(int itemIndex) {
        if (isInTradeMode()) {
            mTradeModeHomeFragment.getViewPager().setCurrentItem(itemIndex, false);
        }
    }

    private void updateAppMode(Cursor cursor) {
        SettingsContentFacade settingsFacade = ContentFacade.getSettingsContentFacade();
                AppMode newMode = settingsFacade.getAppMode(cursor);
                String newNickname = settingsFacade.getNicknameFilter(cursor);
                boolean newCommunityFilter = settingsFacade.isCommunity(cursor);

                // For community lists, the current list's nickname is pushed as a parent before a
                // new list replaces it. Otherwise the stack is cleared.
                if (newCommunityFilter) {
                    saveParentTraderNicknameForCommunityChain();
                } else if (mFullProfileStackManager != null) {
                    mFullProfileStackManager.clear();
                }

                // A null mode switches nothing and keeps the pending copy and view types.
                if (newMode != null) {
                    AppMode currentMode = getCurrentMode();
                    String currentSocialNicknameFilter = getCurrentSocialNicknameFilter();
                    boolean currentIsSocialFiltered = currentMode == AppMode.SOCIAL && currentSocialNicknameFilter != null;
                    boolean newIsSocialFiltered = newMode == AppMode.SOCIAL && newNickname != null;

                    // Entering a filtered list from an unfiltered state records the current mode
                    // as the back target. Moving between filtered lists keeps the earlier target,
                    // and an unfiltered list clears it. For example, from TRADE to SOCIAL filtered
                    // by "x", the target becomes TRADE.
                    if (newIsSocialFiltered && !currentIsSocialFiltered) {
                        setBackStackMode(currentMode);
                    } else if (!newIsSocialFiltered) {
                        setBackStackMode(null);
                    }
                    // These may override the target: SOCIAL for community when a list exists,
                    // otherwise TRADE if the current list is community and the stack has
                    // nicknames.
                    if (newCommunityFilter) {
                        setBackStackModeForCommunityFullProfile();

                    } else {
                        setBackStackModeForParentTraderFullProfile();
                    }

                    boolean modeHasChanged = currentMode != newMode;

                    // First show with nothing resumed uses a plain transaction without animation.
                    // A filtered social list with no back target falls back to SOCIAL.
                    if (currentMode == null) {
                        FragmentTransaction transaction = getFm().beginTransaction();
                        if (newMode == AppMode.SOCIAL) {
                            if (newNickname != null && mTraderCardsListFragmentBackStackMode == null) {
                                setBackStackMode(AppMode.SOCIAL);
                            }
                            transaction = toSocialMode(transaction, newNickname, mTraderCardsListFragmentBackStackMode, newCommunityFilter);
                        } else {
                            transaction = toTradeMode(transaction);
                        }
                        transaction.commit();
                    } else if (newMode == AppMode.SOCIAL && !equalStrings(currentSocialNicknameFilter, newNickname)) {
                        FragmentTransaction transaction = getFm().beginTransaction();

                        if (newIsSocialFiltered) {
                            transaction = transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
                        } else {
                            transaction = transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
                        }

                        transaction = toSocialMode(transaction, newNickname, mTraderCardsListFragmentBackStackMode, newCommunityFilter);

                        transaction.commit();
                    } else if (modeHasChanged) {
                        switchMode(true, false);
                    } else { // same filter: only update the full profile state of the existing list
                        // Same mode. In trade mode the current filter is null, so the state is
                        // updated only if the new nickname is also null.
                        if (equalStrings(currentSocialNicknameFilter, newNickname)) {
                            if(mTraderCardsListFragment != null) {
                                mTraderCardsListFragment.updateFullProfileState(mInitialCopyType, mInitialViewType);
                            }
                        }
                    }
                    // The pending values are consumed once per update, whichever branch ran.
                    mInitialCopyType = null;
                    mInitialViewType = null;
                }
    }

    /**
     * Null-safe equality: two nulls are equal, and one null is not. For strings, compareTo
     * returning 0 matches equals.
     */
    private boolean equalStrings(String arg1, String arg2) {
        boolean result = true;
        if (arg1 == null && arg2 == null) {
            // both null count as equal
        } else if (arg1 != null && arg2 != null) {
            if (arg1.compareTo(arg2) != 0) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    public String getLastTraderNicknameInStack() {
        return mFullProfileStackManager.getLastNickname();
    }

    private void saveParentTraderNicknameForCommunityChain() {
        if (mTraderCardsListFragment != null) {
            mFullProfileStackManager.pushParentNickname(mTraderCardsListFragment.getNickname());
        }
    }

    private void setBackStackMode(AppMode mode) {
        mTraderCardsListFragmentBackStackMode = mode;
    }

    private void setBackStackModeForCommunityFullProfile() {
        if (mTraderCardsListFragment != null) {
            setBackStackMode(AppMode.SOCIAL);
        }
    }

    private void setBackStackModeForParentTraderFullProfile() {
        if (mTraderCardsListFragment != null) {
            // TRADE becomes the back target only for a community list while the stack still holds
            // nicknames.
            if (mTraderCardsListFragment.isCommunity() && mFullProfileStackManager.hasNicknames()) {
                setBackStackMode(AppMode.TRADE);
            }
        }
    }

    /**
     * Returns fragment's backstack mode for new trader card list.
     *
     * @return AppMode
     */
    public AppMode getTraderCardsListFragmentBackStackMode() {
        /*
         * If the current trader cards list is filtered by the parent nickname kept in the stack,
         * the stack is cleared and TRADE is returned.
         * Else the list's own backstack mode is returned, or TRADE if there is none.
         */
        String lastTraderNickname = mFullProfileStackManager.getParentNickname();
        AppMode mode = null;

        if (mTraderCardsListFragment != null && mTraderCardsListFragment.getNickname() != null && mTraderCardsListFragment.getNickname().equals(lastTraderNickname)) {
            mFullProfileStackManager.clear();
            mode = AppMode.TRADE;
        } else {
            mode = mTraderCardsListFragment != null && mTraderCardsListFragment.getBackStackMode() != null ? mTraderCardsListFragment.getBackStackMode() : AppMode.TRADE;
        }
        return mode;
    }
}
