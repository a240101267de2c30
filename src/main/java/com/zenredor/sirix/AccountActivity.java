/*
 * Base screen for a trading account that connects the navigation drawer, the sliding account panel
 * in the home layout, the margin-call banner, the social copy/watch/uncopy dialogs and popup
 * actions into one activity. While the activity is resumed it listens to the margin status
 * provider, and each MarginStatus it receives shows or hides a lazily created MarginCallView.
 * Popup actions that open a positions list expand the panel first, and the chosen group is
 * selected later in onPanelExpanded through the mIsSuccessPopupClicked flag. Opening any trader
 * profile prepares the HomeFragment and then switches the app mode to SOCIAL through the settings
 * content facade.
 */
package com.zenredor.sirix;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.callbacks.MessageListener;
import com.zenredor.sirix.deposit.DefaultTradingInfoSource;
import com.zenredor.sirix.deposit.TradingInfoSource;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.home.HomeActivity;
import com.zenredor.sirix.home.HomeFragment;
import com.zenredor.sirix.home.HomeLayout;
import com.zenredor.sirix.home.PanelStateListener;
import com.zenredor.sirix.tutorial.AccountBalanceTutorial;
import com.zenredor.sirix.tutorial.TutorialManager;
import com.zenredor.sirix.tutorial.TutorialStatus;
import com.zenredor.sirix.tutorial.TutorialStatusStore;
import com.zenredor.sirix.menu.MenuUserView;
import com.zenredor.sirix.menu.NavigationMenu;
import com.zenredor.sirix.menu.NavigationMenuListener;
import com.zenredor.sirix.model.backend.data.MarginStatus;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.events.ActionCouldNotBePerformedEvent;
import com.zenredor.sirix.model.content.events.CopyDiversityExceededEvent;
import com.zenredor.sirix.model.content.events.CopySuspendedEvent;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.positions.brief.ClosedPositionsListener;
import com.zenredor.sirix.positions.brief.OpenPositionsListener;
import com.zenredor.sirix.positions.brief.PositionType;
import com.zenredor.sirix.social.cardscreens.SocialActionListener;
import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.social.join.regulated.JoinRegulatedActivity;
import com.zenredor.sirix.social.lists.TradersListListener;
import com.zenredor.sirix.utils.ScreenRotationListener;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.SirixDialogFragment;
import com.zenredor.sirix.v2.config.MessageTemplates;
import com.zenredor.sirix.v2.session.callback.SocialDataRepository;
import com.zenredor.sirix.v2.session.callback.SocialTradingRequests;
import com.zenredor.sirix.view.MarginCallView;
import com.zenredor.sirix.view.MarginCallListener;
import com.zenredor.sirix.widgets.popup.PopupAction;
import com.zenredor.sirix.widgets.supertoast.ManagerSuperToast;

import java.math.BigDecimal;

import xdroid.core.BundleBuilder;
import xdroid.core.Global;
import xdroid.core.ObjectUtils;
import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventDispatcher;

/**
 * Subclasses change behaviour by overriding the hooks getNickname, isMasterCardShown,
 * getMasterCardBackStackMode and startHomeHorizontalActivity, which return null, false or TRADE,
 * or do nothing, by default here.
 */
public abstract class AccountActivity extends HomeActivity implements PanelStateListener, NavigationMenuListener,
        IDataProvider.OnNewDataListener<MarginStatus>, OpenPositionsListener, ClosedPositionsListener, SocialActionListener, MarginCallListener {
    private static final String LOG_TAG = AccountActivity.class.getSimpleName();
    private static final String UN_WATCH_DIALOG_TAG = "unwatch_dialog";
    private static final String WATCH_DIALOG_TAG = "watch_dialog";
    private static final String UN_COPY_DIALOG_TAG = "uncopy_dialog";
    private static final String HOME_FRAGMENT_TAG = "home";
    /**
     * When true, collapsing the account panel starts the horizontal home activity instead of
     * posting the next-tutorial event.
     */
    boolean mIsLandscape;
    protected DrawerLayout mDrawerLayout;
    private MenuUserView mNavigationMenu;
    protected ActionBarDrawerToggle mDrawerToggle;
    private HomeFragment mHomeFragment;
    /**
     * Set when a popup asks for a positions group while the panel is still collapsed;
     * onPanelExpanded clears it and performs the deferred selection.
     */
    private boolean mIsSuccessPopupClicked;
    /**
     * Group remembered for the deferred selection; it is written by the positions-list popup
     * actions before the panel expands.
     */
    private PositionType mPositionsGroup = null;
    /**
     * Created on the first non-OK margin status and then reused; it is hidden rather than removed,
     * and dropped in onDestroy.
     */
    private MarginCallView mMarginCallView;
    /**
     * Enabled only between onResume and onPause, so rotation events are not handled while the
     * activity is in the background.
     */
    private ScreenRotationListener mRotationListener;

    /**
     * App mode restored by the back key while the master card is shown; together with getNickname
     * it is passed to setAppMode.
     */
    public AppMode getMasterCardBackStackMode() {
        return AppMode.TRADE;
    }

    /**
     * For showing master CardView
     *
     * @return return nickname
     */
    protected String getNickname() {
        return null;
    }

    @Override
    protected boolean isAccountScreenVisible() {
        // The account screen counts as visible only when the home layout exists and its panel is
        // expanded; a missing layout gives false.
        HomeLayout homeLayout = getHomeLayout();
        return homeLayout != null ? (homeLayout.isPanelExpanded()) : false;
    }

    /**
     * @return isShowMasterCard
     */
    public boolean isMasterCardShown() {
        return false;
    }

    @Override
    protected boolean isUsingLogoInsteadTitle() {
        return true;
    }


    @Override
    public void onBackPressed() {
        // Each step consumes the back press in priority order: CTA popup dismissal, tutorial skip,
        // drawer close, panel collapse, sliding-holder scroll, master-card exit, and only then the
        // default behaviour.
        if (getCtaDialogController() == null || !getCtaDialogController().dismissPopup()) {
            if (getRunningTutorial() != null) {
                getRunningTutorial().skip();
            } else if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                HomeLayout homeLayout = getHomeLayout();
                if (homeLayout != null) {
                    // Returning here keeps a back press that only collapses the expanded panel
                    // from also leaving the screen.
                    if (homeLayout.isPanelExpanded()) {
                        homeLayout.collapsePanel();
                        return;
                    }
                    HomeFragment homeFragment = getHomeFragment();
                    if (homeFragment != null && homeFragment.scrollDownTopSlidingHolder()) {
                        return;
                    }
                }
                // With the master card shown, back switches the app mode back to the subclass's
                // back-stack mode instead of finishing the activity.
                if (isMasterCardShown()) {
                    ContentFacade.getSettingsContentFacade().setAppMode(getApplicationContext(),
                            getMasterCardBackStackMode(), getNickname());
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onClickMarginCallTextMessage() {
        // Opens the deposit page in the in-app browser; the page address is built from the base
        // URL, environment URL, session id and device id of the current trading info.
        Analytics.getEvents().trackMarginCallDeposit();
        TradingInfoSource tradingInfo = new DefaultTradingInfoSource();
        String template = MessageTemplates.formatMessage(tradingInfo.getBaseUrl(), tradingInfo.getTradingEnvironmentUrl(), tradingInfo.getSessionId(), tradingInfo.getDeviceId());
        String title = getString(R.string.deposit);
        startActivity(WebBrowserActivity.getStartIntent(this, title, template));
    }

    @Override
    public void onClosedPositionAvatarClicked(String nickname) {
        // Display the full profile
        onShowSocialProfile(nickname, null, null, false);
        // The final argument false marks that the achievements tab is not requested for this
        // analytics event.
        trackOpenFullProfile(R.string.ga_position, R.string.mp_closed_positions, nickname, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCopy(String nickname, BigDecimal copyAmount, CopyType copyType, MessageListener callback) {
        // The result of the follower request goes to CopyTraderCallback, which also holds the
        // caller's listener, copy type and amount; the amount is sent as a double.
        SocialTradingRequests.getInstance().addFollower(
                new CopyTraderCallback(this, nickname, callback, copyType, copyAmount),
                copyType.typeValue, nickname, copyAmount.doubleValue());

        // The copy tutorial step is posted one second later on the UI handler, whatever the
        // outcome of the request.
        Global.getUiHandler().postDelayed(new CopyTutorialRunnable(this), 1000L);
    }

    @Override
    public boolean onCopyPressed(String nickname, String hashKey) {
        // Returns true only when a CTA controller exists and it shows the demo copy popup; false
        // tells the caller to carry on with the normal copy flow.
        TutorialManager.resumeTutorial(this);
        // Return whether or not the ctaDialogController intercepted the event.
        return getCtaDialogController() != null && getCtaDialogController().showDemoCopyPopup(nickname, hashKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layouts without drawer_layout leave mDrawerToggle null, which is why every later use of
        // the toggle is null-checked.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawerLayout != null) {
            mDrawerToggle = new AccountDrawerToggle(this, this, mDrawerLayout, getToolBar(), R.string.open, R.string.close);
            mDrawerLayout.setDrawerListener(mDrawerToggle);
        }

        // The view is cast to NavigationMenu but kept as a MenuUserView, the type that offers the
        // user-data setters used below.
        mNavigationMenu = (NavigationMenu) findViewById(R.id.menu_container);
        if (mNavigationMenu != null) {
            mNavigationMenu.setNavigationMenuListener(this);
        }

        ActionBar actionBar = getAb();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The registered EventDispatcher is wrapped in an AccountEventDispatcher that receives the
        // previous one, so later lookups under the same name get the wrapper.
        EventDispatcher dispatcher = (EventDispatcher) getCustomService(EventDispatcher.class.getName());
        putCustomService(EventDispatcher.class.getName(), new AccountEventDispatcher(this, dispatcher));

        // Only created here; listening starts in onResume.
        mRotationListener = new AccountRotationListener(this, this, 3);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always returns true so the options menu is displayed, whatever the superclass returned.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The panel is hidden and the reference dropped so that a later showMarginCallPanel
        // creates a new view.
        hideMarginCallPanel();
        mMarginCallView = null;
        // Reset timer to display Margin Call panel when it will exist next time
        ServiceLocator.getMarginStatusProvider().resetLastCloseTime();
    }

    @Override
    public void onFailed(RequestFailedInfo arg0) {
    }

    public void onFullProfileCommunityTraderClicked(String nickname, CopyType copyType) {
        // Only this entry point opens the profile with the master card shown, on the INFO card and
        // with the given copy type.
        onShowSocialProfile(nickname, copyType, CardViewType.INFO, true);
    }

    @Override
    public void onHideButtonClick() {
        // Recording the close time lets the provider's isShowPanel suppress the banner for a while
        // after the user hides it.
        hideMarginCallPanel();
        ServiceLocator.getMarginStatusProvider().rememberTimeOfClosingMarginCallPanel();
    }

    /**
     * Expands the account panel
     *
     * @return used
     */
    protected boolean onMyAccountClicked() {
        // Returns true only when the home layout exists and an expand was requested; without the
        // layout nothing happens.
        boolean result = false;
        HomeLayout homeLayout = getHomeLayout();
        if (homeLayout != null) {
            homeLayout.expandPanel();
            result = true;
        }
        return result;
    }

    @Override
    public void onNavigationMenuAvatarClicked(String nickname) {
        onShowSocialProfile(nickname, null, null, false);
        // The final argument true asks analytics to record the profile as opened on the
        // achievements tab, unlike the other avatar handlers.
        trackOpenFullProfile(R.string.ga_my_account, R.string.mp_side_menu, nickname, true);
        closeDrawer();
    }

    @Override
    public void onNewData(MarginStatus data) {
        // OK hides the banner; any other status shows it only when the provider allows, so a
        // recently closed banner stays hidden.
        if (ObjectUtils.notNull(data) == MarginStatus.OK) {
            hideMarginCallPanel();
        } else {
            // The margin situation is not OK,
            // Show margin panel only if it was not displayed in some period of time
            if (ServiceLocator.getMarginStatusProvider().isShowPanel()) {
                showMarginCallPanel(data);
            }
        }
    }

    @Override
    public void onOpenFullProfile(String nickname) {
        // Display the full profile
        onShowSocialProfile(nickname, null, null, false);
        trackOpenFullProfile(R.string.ga_mini_card, R.string.mp_explore_list, nickname, false);
    }

    @Override
    public void onOpenPositionAvatarClicked(String nickname) {
        // Display the full profile
        onShowSocialProfile(nickname, null, null, false);
        trackOpenFullProfile(R.string.ga_position, R.string.mp_open_positions, nickname, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Short-circuit order: the drawer toggle handles the home button first, then the event bus
        // may claim the item id, and the superclass is asked last.
        return (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item))
                || EventBus.send(getContext(), item.getItemId())
                || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPanelCollapsed() {

        // In landscape a collapse hands over to the horizontal activity; in portrait the next
        // tutorial is requested after a one-second delay.
        if (mIsLandscape) {
            startHomeHorizontalActivity();
        } else {
            TutorialManager.postEvent(this, R.id.ev_show_next_tutorial, 1000);
        }
        // We need to know if it's in TRADE mode to show FAB
        if (mAppMode == AppMode.TRADE) {
            showFabIcon();
        }
    }

    @Override
    public void onPanelExpanded() {
        // Expanding the panel counts as finishing the account balance tutorial, so it is marked
        // COMPLETED on every expand.
        TutorialStatusStore.setStatus(AccountBalanceTutorial.class.getCanonicalName(), TutorialStatus.COMPLETED);
        // Deferred selection requested by a popup; it passes -1 as the position to scroll, so the
        // popup's order id is not used on this path.
        if (mIsSuccessPopupClicked) {
            mIsSuccessPopupClicked = false;
            selectPositionsGroup(mPositionsGroup, -1);
        }
        // The FAB is hidden whenever the panel covers the screen and is shown again by
        // onPanelCollapsed in TRADE mode.
        hideFabIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes what onResume set up, so margin updates and clicks do not reach a paused
        // activity.
        mRotationListener.disable();
        if (null != mMarginCallView) {
            mMarginCallView.setOnMarginCallClickListener(null);
        }
        ServiceLocator.getMarginStatusProvider().removeOnNewDataListener(this);
    }

    @Override
    public void onPopupActionPerform(PopupAction action) {
        super.onPopupActionPerform(action);
        // The superclass handles the action first; this switch only adds the account-specific
        // types and ignores the rest.
        switch (action.getType()) {

            case SHOW_OPEN_POSITIONS_LIST: {
                mPositionsGroup = PositionType.OPEN_POSITIONS;
                // Bundle.getLong returns 0 when the key is missing, so a popup without "order_id"
                // asks to scroll to position 0.
                long position = action.getBundle().getLong("order_id");
                performOpeningGroupPositionsList(mPositionsGroup, position);
                break;
            }
            case SHOW_PENDING_POSITIONS_LIST: {
                mPositionsGroup = PositionType.PENDING_ORDERS;
                // Pending orders use their own bundle key, "pending_order_id".
                long position = action.getBundle().getLong("pending_order_id");
                performOpeningGroupPositionsList(mPositionsGroup, position);
                break;
            }
            case DEPOSIT: {
                // The false argument is passed to the deposit-form analytics event; the page is
                // then built the same way as for the margin-call message.
                Analytics.getEvents().trackDepositFormOpened(false);
                // Open the web browser
                TradingInfoSource tradingInfo = new DefaultTradingInfoSource();
                String template = MessageTemplates.formatMessage(tradingInfo.getBaseUrl(), tradingInfo.getTradingEnvironmentUrl(), tradingInfo.getSessionId(), tradingInfo.getDeviceId());
                String title = getString(R.string.deposit);
                startActivity(WebBrowserActivity.getStartIntent(this, title, template));
                break;
            }
            case ACCEPT_COPY_SUSPENDED_ACCEPTED: {
                // After the user accepts the copy-suspended warning the repository is told and
                // every toast still on screen is dismissed.
                SocialDataRepository.getInstance().acceptCopySuspended();
                ManagerSuperToast.getInstance().cancelAllSuperToasts();
                break;
            }
            case ACCEPT_DIVERSITY_EXCEEDED_ACCEPTED: {
                // Same handling as the suspended case, for the diversity-exceeded warning.
                SocialDataRepository.getInstance().acceptDiversityExceeded();
                ManagerSuperToast.getInstance().cancelAllSuperToasts();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            // Sync the toggle state after onRestoreInstanceState has occurred.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener registration mirrors onPause; the margin view gets its click listener back only
        // if it already exists.
        mRotationListener.enable();
        if (null != mMarginCallView) {
            mMarginCallView.setOnMarginCallClickListener(this);
        }
        ServiceLocator.getMarginStatusProvider().addOnNewDataListener(this);
        // We need to know if it's in TRADE mode to show FAB
        if (mAppMode == AppMode.TRADE) {
            if (!isAccountScreenVisible()) {
                showFabIcon();
            } else {
                hideFabIcon();
            }
        } else {
            hideFabIcon();
        }
    }

    public void onTradersICopyCardClicked(String traderName) {
        // Traders the user copies open on the INFO card with COPY_BY_MARGINAL_LOCATION as the copy
        // type.
        onShowSocialProfile(traderName, CopyType.COPY_BY_MARGINAL_LOCATION,
                CardViewType.INFO, false);
        trackOpenFullProfile(R.string.ga_my_account, R.string.mp_traders_i_copy, traderName, false);
    }

    public void onTradersIWatchCardClicked(String nickname) {
        // Watched traders open on the INFO card with FOLLOW as the copy type.
        onShowSocialProfile(nickname, CopyType.FOLLOW, CardViewType.INFO, false);
        trackOpenFullProfile(R.string.ga_my_account, R.string.mp_traders_i_watch, nickname, false);
    }

    public void onTradersIWatchCopyClicked(String nickname) {
        Analytics.getEvents().trackCopyButtonClick();

        // Same as a card click but opens the COPY card directly, after recording the copy-button
        // click.
        onShowSocialProfile(nickname, CopyType.FOLLOW, CardViewType.COPY, false);
        trackOpenFullProfile(R.string.ga_my_account, R.string.mp_traders_i_watch, nickname, false);
    }

    @Override
    public void onUncopy(String copyHash, TradersListListener callback) {
        // Ask the user if he really wants to un-copy
        SirixDialogFragment dialog = getSocialDialogFragment(R.string.are_you_sure_you_want_to_uncopy, copyHash);
        // The uncopy request runs only from the dialog callback, keyed by copyHash, once the user
        // confirms.
        dialog.setAlertDialogCallback(new UncopyDialogCallback(this, callback, copyHash));
        dialog.show(getFm(), UN_COPY_DIALOG_TAG);
    }

    @Override
    public void onUnwatch(String nickname, TradersListListener callback) {
        // Ask the user if he really wants to un-watch
        SirixDialogFragment dialog = getSocialDialogFragment(R.string.are_you_sure_you_want_to_unwatch, nickname);
        // The list callback travels with the nickname into the dialog callback, so the list can be
        // updated after confirmation.
        dialog.setAlertDialogCallback(new UnwatchDialogCallback(this, callback, nickname));
        dialog.show(getFm(), UN_WATCH_DIALOG_TAG);
    }

    public void onUnwatch(String nickname, String amount, BigDecimal riskScore) {
        // Ask the user if he really wants to un-watch
        SirixDialogFragment dialog = getSocialDialogFragment(R.string.are_you_sure_you_want_to_unwatch, nickname);
        // This variant keeps the amount with the callback instead of a list listener.
        dialog.setAlertDialogCallback(new UnwatchTraderDialogCallback(this, nickname, amount));
        dialog.show(getFm(), UN_WATCH_DIALOG_TAG);

    }

    @Override
    public void onWatch(String nickname, double gain, MessageListener callback) {

        // Ask the user if he really wants to watch
        SirixDialogFragment dialog = getSocialDialogFragment(R.string.are_you_sure_you_want_to_watch, nickname);
        // The gain and the listener go into WatchDialogCallback; nothing is sent until the user
        // answers the dialog.
        dialog.setAlertDialogCallback(new WatchDialogCallback(this, nickname, callback, gain));
        dialog.show(getFm(), WATCH_DIALOG_TAG);

    }

    @Override
    protected void openAccountSummary(PositionType positionType) {
        // Delegates straight to the cached home fragment, which must already exist when this is
        // called.
        getHomeFragment().openAccountSummary(positionType);
    }

    public void openJoinRegulatedActivity() {
        Intent intent = new Intent(AccountActivity.this, JoinRegulatedActivity.class);
        startActivity(intent);
    }

    /**
     * Logs out through the application object, passing true so the stored credentials are cleared
     * too.
     */
    public void performLogout() {
        ((SirixApplication) getApplicationContext()).performLogoutWithClearingCredentials(true);
    }

    protected void setPositionsFragmentSocialMode(boolean showSocialButtons) {
        // Skipped quietly when the home fragment is not found.
        if (null != getHomeFragment()) {
            getHomeFragment().setPositionsFragmentSocialMode(showSocialButtons);
        }
    }

    protected void setUserDataToNavigationMenu(Cursor userData) {
        if (null != mNavigationMenu) {
            // Only the first row is read; an empty cursor or an isEnabled value of 0 or less
            // clears the menu's user data. The cursor is not closed here.
            if (userData.moveToFirst()) {
                String nickname = userData.getString(userData.getColumnIndex("nickname"));
                String avatar = userData.getString(userData.getColumnIndex("avatar"));
                int isEnabledInt = userData.getInt(userData.getColumnIndex("isEnabled"));
                boolean isEnabled = isEnabledInt > 0;
                if (isEnabled) {
                    mNavigationMenu.setUserData(nickname, avatar);
                } else {
                    mNavigationMenu.resetUserData();
                }

            } else {
                mNavigationMenu.resetUserData();
            }
        }
    }

    public void closeDrawer() {
        if (null != mDrawerLayout) {
            // Closes every open drawer, not only the start one used by onBackPressed.
            mDrawerLayout.closeDrawers();
        }
    }

    private SirixDialogFragment getSocialDialogFragment(int titleResId, String nickname) {
        // The nickname fills the format in the title resource. The "positive" button slot carries
        // the No label and the "negative" slot the Yes label, so the dialog callbacks must read
        // the buttons that way.
        String title = String.format(getString(titleResId), nickname);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        Bundle args = new BundleBuilder()
                .put("title", title)
                .put("positive.button.text", no)
                .put("negative.button.text", yes)
                .get();
        Context context = Global.getContext();
        String fragmentName = SirixDialogFragment.class.getName();
        // Built through Fragment.instantiate with the global context so the args bundle is
        // attached as the fragment's arguments.
        return (SirixDialogFragment) Fragment.instantiate(context, fragmentName, args);
    }

    /**
     * Shows the social profile of the trader
     *
     * @param nickname  of trader
     * @param copyType  by default
     * @param cardType  by default
     * @param isShowMasterCard whether the master card is shown
     */
    final void onShowSocialProfile(String nickname, CopyType copyType, CardViewType cardType, boolean isShowMasterCard) {
        // The fragment is prepared before the mode switch so the profile opens with the requested
        // copy type and card.
        getHomeFragment().prepareFullProfile(copyType, cardType);
        // Show social profile (for the specified trader name)
        ContentFacade.getSettingsContentFacade().setAppMode(getApplicationContext(), AppMode.SOCIAL,
                nickname, isShowMasterCard);
    }

    /**
     * Hide margin call panel
     */
    private void hideMarginCallPanel() {
        if (mMarginCallView != null) {
            // GONE keeps the view in the container, so the next showMarginCallPanel only updates
            // and reveals it.
            mMarginCallView.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the positions group in the home fragment
     */
    private void selectPositionsGroup(PositionType positionType, long positionToScroll) {
        HomeFragment homeFragment = getHomeFragment();
        if (null != homeFragment) {
            // Does nothing when the home fragment is not found.
            homeFragment.selectPositionsGroup(positionType, positionToScroll);
        }
    }

    private void performOpeningGroupPositionsList(PositionType positionGroupType, long positionToScroll) {
        // Fist of all we need to expand the panel
        HomeLayout homeLayout = getHomeLayout();
        if (null != homeLayout) {
            // Example: SHOW_OPEN_POSITIONS_LIST with order id 42 and a collapsed panel sets the
            // flag and expands; onPanelExpanded then selects OPEN_POSITIONS with -1. An already
            // expanded panel clears the flag and selects with 42 at once.
            mIsSuccessPopupClicked = true;
            if (!homeLayout.isPanelExpanded()) {
                // Panel was not expanded, so we need to expand it first and choose necessary position group
                // after it will be expanded
                homeLayout.expandPanel();
            } else {
                // Panel is alredy exapnded so we need to choose necessary position group
                mIsSuccessPopupClicked = false;
                selectPositionsGroup(positionGroupType, positionToScroll);
            }
        }
    }

    /**
     * Starts the horizontal home activity; does nothing by default
     */
    protected void startHomeHorizontalActivity() {
    }

    public HomeLayout getHomeLayout() {
        // Looked up on every call rather than cached, so callers always get the view in the
        // current layout or null.
        return (HomeLayout) findViewById(R.id.home_layout);
    }

    public HomeFragment getHomeFragment() {
        // The fragment is cached after the first successful lookup; a null result is retried on
        // the next call.
        if (mHomeFragment == null) {
            mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag
                    (HOME_FRAGMENT_TAG);
        }
        return mHomeFragment;
    }

    /**
     * Add MarginCall panel
     *
     * @param marginStatus type of MarginStatus
     */
    public void showMarginCallPanel(MarginStatus marginStatus) {
        // The view is added to the top panels container only once; later calls just update its
        // status and make it visible.
        if (mMarginCallView == null) {
            mMarginCallView = new MarginCallView(getContext());
            mMarginCallView.setOnMarginCallClickListener(this);
            getTopPanelsContainer().addView(mMarginCallView);
        }

        mMarginCallView.setMarginStatus(marginStatus);
        mMarginCallView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCopyIsDisabledPopup() {
        // Publishes an event on the UI event bus with the title and message instead of showing a
        // dialog directly.
        ServiceLocator.getUiEventBus().publish(new ActionCouldNotBePerformedEvent(
                getString(R.string.trading_is_unavailable), getString(R.string.please_contact_your_broker)));
    }

    public void showCopySuspendedPopup() {
        // Same pattern as above; the event type tells subscribers that the copy was suspended.
        ServiceLocator.getUiEventBus().publish(new CopySuspendedEvent(
                getString(R.string.increasing_risk), getString(R.string.please_contact_your_broker)));
    }

    @Override
    public void showDiversityExceededPopup() {
        // Same pattern as above, for the diversity alert.
        ServiceLocator.getUiEventBus().publish(new CopyDiversityExceededEvent(
                getString(R.string.diversity_alert), getString(R.string.please_contact_your_broker)));
    }

    public void trackOpenFullProfile(int appApsalarTrackingResId,
                                     int mixPanelEventNameResId, String traderName, boolean achievementsTab) {
        // The environment option for the SOCIAL feature is sent with every profile-open analytics
        // event, alongside the two resolved tracker names.
        BrandFeature feature = BrandFeature.SOCIAL;
        String tradingEnvironment = ServiceLocator.getTradingEnvironment()
                .getEnvironment().getCurrentOption(feature);
        String apsalarTrackerName = getApplicationContext().getString(
                appApsalarTrackingResId);
        String mixpanelEventName = getApplicationContext().getString(
                mixPanelEventNameResId);
        Analytics.getEvents().trackOpenProfileForView(apsalarTrackerName, mixpanelEventName,
                traderName, tradingEnvironment, achievementsTab);
    }

}
