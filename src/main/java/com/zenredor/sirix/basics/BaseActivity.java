/*
 * Base activity that the app's screens extend. Before super.onCreate it forces the theme and the
 * app language. While resumed it registers itself with the content-event listener, the connection
 * handler, and the margin and balance providers. It runs the silent re-login cycle, showing a
 * connection panel and locking trading until login succeeds. It hosts popup notifications in a
 * FrameLayout wrapped around the content view and applies slide transitions to every activity
 * start and to finish. Each setContentView variant calls onContentViewChanged, which looks up the
 * toolbar and the top panels container. The connection and zero-balance panels do nothing unless
 * that container exists.
 */
package com.zenredor.sirix.basics;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.SirixApplication;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.analytics.TrackingEvent;
import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.common.NetworkUtils;
import com.zenredor.sirix.deeplink.DeepLinkHandler;
import com.zenredor.sirix.deposit.DefaultTradingInfoSource;
import com.zenredor.sirix.deposit.TradingInfoSource;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.logging.ScreenLifecycleLogger;
import com.zenredor.sirix.login.LoginFragment;
import com.zenredor.sirix.model.backend.data.MarginStatus;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.events.BaseFollowerEvent;
import com.zenredor.sirix.model.content.events.ContentEventListener;
import com.zenredor.sirix.model.frontend.data.BalanceSummary;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.model.techservices.login.LoginResult;
import com.zenredor.sirix.model.techservices.messagehandler.ConnectionHandlerListener;
import com.zenredor.sirix.social.editprofile.EditProfileActivity;
import com.zenredor.sirix.social.editprofile.LeaveCommunityError;
import com.zenredor.sirix.tutorial.TutorialManager;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.utils.ZeroBalancePopupScheduler;
import com.zenredor.sirix.v2.config.MessageTemplates;
import com.zenredor.sirix.widgets.popup.ActionType;
import com.zenredor.sirix.widgets.popup.PopupAction;
import com.zenredor.sirix.widgets.popup.PopupActionImpl;
import com.zenredor.sirix.widgets.popup.PopupEventListener;
import com.zenredor.sirix.widgets.supertoast.ManagerSuperToast;
import com.shamanland.fonticon.FontIconDrawable;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;
import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventBusActivity;
import xdroid.eventbus.EventDispatcher;

/**
 * Subclasses tailor behaviour by overriding hooks: hasMainActionBarItem, isRootLevel,
 * isUsingLogoInsteadTitle, isZeroBalancePopupEnabledHere, useThemeFromSettingsManager,
 * onPositionClosed and onGetBalance. The popup, content-event and connection callbacks reach this
 * instance only between onResume and onPause.
 */
public class BaseActivity extends EventBusActivity implements LoaderManager.LoaderCallbacks<Cursor>,
    ContentEventListener.Listener, ConnectionHandlerListener, PopupEventListener {
  /**
   * Chosen once, when the class is initialized. Right-to-left layouts get the mirrored slide, so
   * the new screen always enters from the reading-start side.
   */
  public static final int ANIM_OPEN_IN = CommonUtils.isRtlLayout() ?
      R.anim.slide_right_in : R.anim.slide_left_in;
  public static final int ANIM_OPEN_OUT = R.anim.stay;

  public static final int ANIM_CLOSE_IN = R.anim.stay;
  /**
   * Mirrors ANIM_OPEN_IN, so the closing screen leaves toward the side the opening one came from.
   */
  public static final int ANIM_CLOSE_OUT = CommonUtils.isRtlLayout() ?
      R.anim.slide_left_out : R.anim.slide_right_out;
  private static final String LOG_TAG = BaseActivity.class.getSimpleName();
  /**
   * Milliseconds for the fade-out in animateHiding. It matches the 500 ms layout transition set on
   * the top panels container.
   */
  private static final long RECONNECTION_PANEL_ANIMATION_DURATION = 500;
  /**
   * Loader ids are chained by +1, so they run from 1000 to 1006, with the private login loader
   * last at 1006. Subclasses need ids outside this range to avoid colliding with the shared
   * LoaderManager entries.
   */
  protected static final int SOCIAL_LOADER_ID = 1000;
  protected static final int APP_MODE_LOADER_ID = SOCIAL_LOADER_ID + 1;
  protected static final int CRM_FIRST_START_LOADER_ID = APP_MODE_LOADER_ID + 1;
  protected static final int REGISTRATION_LOADER = CRM_FIRST_START_LOADER_ID + 1;
  protected static final int UPGRADE_TO_REAL_LOADER = REGISTRATION_LOADER + 1;
  protected static final int NEW_CLOSED_POSITIONS_LOADER = UPGRADE_TO_REAL_LOADER + 1;
  /**
   * Token for delayed re-login runnables posted on the UI handler, so that handleSuccessLogin can
   * cancel all of them in one call.
   */
  private static final Object HANDLER_TAG = new Object();
  private static final int LOGIN_LOADER_ID = NEW_CLOSED_POSITIONS_LOADER + 1;
  /**
   * Kept as fields so that onPause removes the same instances that onResume added to the
   * providers.
   */
  private final IDataProvider.OnNewDataListener<MarginStatus> mMarginStatusListener
      = new MarginStatusListener(this);
  private final IDataProvider.OnNewDataListener<BalanceSummary> mBalanceSummaryListener
      = new BalanceDataListener(this);
  /**
   * Read by addMainItem and onResume. Null means no balance is known yet: the menu then keeps the
   * regular deposit icon and onResume shows no zero-balance popup.
   */
  BigDecimal mBalanceValue;
  private LoaderManager.LoaderCallbacks<LoginResult> mLoginResultLoaderCallbacks = new LoginLoaderCallbacks(this);
  /**
   * True only between onResume and onPause. showZeroBalancePopup checks it, and isPaused reports
   * its inverse.
   */
  boolean mIsResumed;
  /**
   * Lets onResume skip the dirty-settings check on the first resume, which follows straight after
   * onCreate has already applied the settings.
   */
  private boolean mOnceResumed;
  private View mZeroBalancePopup;
  /**
   * Set by performReLogin and cleared by handleSuccessLogin. It is saved across recreation, so
   * onPostResume can restart a re-login that was in flight.
   */
  private boolean mReLoggingIn;
  /**
   * Last network state seen by handleSuccessLogin or onConnectivityChanged. onConnectivityChanged
   * compares against it to detect a drop.
   */
  private boolean mIsConnected;
  private View mConnectionPanel;
  private ViewGroup mTopPanelsContainer;
  private Toolbar mToolBar;
  
  /**
   * The default brand gets a deposit item; other brands get a "trade for real" item. The regular
   * deposit icon needs margin OK and a balance that is unknown or non-zero. Example: margin OK
   * with a balance of 0 gives the deposit_margin icon; margin OK with a null balance gives
   * deposit_regular.
   */
  private void addMainItem(Menu menu) {
    Brand brand = ServiceLocator.getTradingEnvironmentService().getEnvironment();
    if (brand.isDefault()) {
      boolean margin = MarginStatus.isOk(ServiceLocator.getMarginStatusProvider().copyAllData())
          && (mBalanceValue == null || BigDecimal.ZERO.compareTo(mBalanceValue) != 0);
      Drawable d = UiHelper.createIconLayerDrawable(this, margin ? R.drawable.deposit_regular : R.drawable.deposit_margin,
          R.xml.ic_deposit);
      addMenuItem(menu, R.id.deposit, R.string.deposit, d);
    } else {
      Drawable d = UiHelper.createIconLayerDrawable(this, R.drawable.trade_for_real_ic_selector, R.xml.ic_lock);
      addMenuItem(menu, R.id.trade_real, R.string.trade_for_real, d);
    }
  }

  /**
   * Despite its name, iconId is passed as the title string resource; the icon comes only from the
   * drawable.
   */
  private void addMenuItem(Menu menu, int menuItemId, int iconId, Drawable drawable) {
    MenuItem item = menu.add(Menu.NONE, menuItemId, Menu.NONE, iconId);
    item.setIcon(drawable);
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  /**
   * The listener is set before the animation is configured, so it is attached to this fade. The
   * view's alpha is animated to 0 over 500 ms.
   */
  private void animateHiding(final View view) {
    view.animate().setListener(new HideViewOnAnimationEnd(this, view));
    view.animate()
        .alpha(0)
        .setDuration(RECONNECTION_PANEL_ANIMATION_DURATION);
  }

  /**
   * This and the next three builders differ only in action type and label (accept or cancel). Each
   * carries an empty bundle because the two-action popups need no payload.
   */
  private PopupAction getAcceptCopySuspendedAcceptedAction() {
    PopupActionImpl popupAction = new PopupActionImpl();
    Bundle bundle = new Bundle();
    popupAction.setType(ActionType.ACCEPT_COPY_SUSPENDED_ACCEPTED);
    popupAction.setLabel(getString(R.string.accept));
    popupAction.setBundle(bundle);
    return popupAction;
  }

  private PopupAction getAcceptCopySuspendedCanceledAction() {
    PopupActionImpl popupAction = new PopupActionImpl();
    Bundle bundle = new Bundle();
    popupAction.setType(ActionType.ACCEPT_COPY_SUSPENDED_CANCELED);
    popupAction.setLabel(getString(R.string.cancel));
    popupAction.setBundle(bundle);
    return popupAction;
  }

  private PopupAction getAcceptDiversityExceededAcceptedAction() {
    PopupActionImpl popupAction = new PopupActionImpl();
    Bundle bundle = new Bundle();
    popupAction.setType(ActionType.ACCEPT_DIVERSITY_EXCEEDED_ACCEPTED);
    popupAction.setLabel(getString(R.string.accept));
    popupAction.setBundle(bundle);
    return popupAction;
  }

  private PopupAction getAcceptDiversityExceededCanceledAction() {
    PopupActionImpl popupAction = new PopupActionImpl();
    Bundle bundle = new Bundle();
    popupAction.setType(ActionType.ACCEPT_DIVERSITY_EXCEEDED_CANCELED);
    popupAction.setLabel(getString(R.string.cancel));
    popupAction.setBundle(bundle);
    return popupAction;
  }

  /**
   * Maps a position's action type to a label: a type that CommonUtils.isZero accepts reads "buy",
   * any other reads "sell".
   */
  private String getAction(int actionType) {
    String message;
    if (CommonUtils.isZero(actionType)) {
      message = getString(R.string.buy);
    } else {
      message = getString(R.string.sell);
    }
    return message;
  }

  /**
   * Returns null both when no fragment is tagged "login" and when the tagged fragment is some
   * other type.
   */
  private LoginFragment getLoginFragment() {
    Fragment f = getFm().findFragmentByTag("login");
    LoginFragment fragment = null;
    if (f instanceof LoginFragment) {
      fragment = (LoginFragment) f;
    }
    return fragment;
  }

  /**
   * Pressing "try again" on this action reaches onPopupActionPerform as UNLINK_POSITION. That
   * resends ev_unlink_position with this bundle, so the position travels under the "data" key.
   */
  private PopupAction getRestoreAction(Position position) {
    PopupActionImpl popupAction = new PopupActionImpl();
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", position);
    popupAction.setType(ActionType.UNLINK_POSITION);
    popupAction.setLabel(getString(R.string.try_again));
    popupAction.setBundle(bundle);
    return popupAction;
  }

  /**
   * Package-private completion step of the re-login cycle. Destroying the login loader matters
   * because initLoader reuses an existing loader with the same id. Without it, the next
   * performReLogin would get the old result instead of a fresh load. Trading is unlocked last,
   * after the panel begins hiding.
   */
  final void handleSuccessLogin() {
    Global.getUiHandler().removeCallbacksAndMessages(HANDLER_TAG); // prevent from second re-login
    mIsConnected = NetworkUtils.isNetworkConnected();
    mReLoggingIn = false;
    getSupportLoaderManager().destroyLoader(LOGIN_LOADER_ID);
    hideConnectionPanel();
    ServiceLocator.getTradeabilityProvider().unlockTrading();
  }

  /**
   * Searches depth-first. It first checks whether any direct fragment is a DialogFragment showing
   * as a dialog, and only then recurses into each fragment's child manager. A null manager or
   * fragment list returns false, and null list entries are skipped.
   */
  protected static boolean hasVisibleDialogFragment(FragmentManager fm) {
    boolean result = false;
    if (fm != null) {
      List<Fragment> fragments = fm.getFragments();
      if (fragments != null) {
        for (Fragment fragment : fragments) {
          if (fragment instanceof DialogFragment) {
            if (((DialogFragment) fragment).getShowsDialog()) {
              result = true;
              break;
            }
          }
        }
        if (!result) {
          for (Fragment fragment : fragments) {
            if (fragment != null && hasVisibleDialogFragment(fragment.getChildFragmentManager())) {
              result = true;
              break;
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Wraps the first child of the content view in a FrameLayout. onAddPopupView and
   * onRemovePopupView only act when that child is a FrameLayout, so popups can overlay the layout.
   * A child that is already a FrameLayout is left in place.
   */
  private void setNotificationFrameLayout() {
    try {
      ViewGroup view = (ViewGroup) findViewById(android.R.id.content);
      if (view != null) {
        ViewGroup group = (ViewGroup) view.getChildAt(0);
        if (group != null && !(group instanceof FrameLayout)) {
          view.removeView(group);
          FrameLayout frameLayout = new FrameLayout(this); //wrapper
          frameLayout.addView(group);
          view.addView(frameLayout); //add wrapper to the activity
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only SUCCESS and FAILED show a message, each inserted into the was_action string. Any other
   * result shows nothing.
   */
  private void showCopyActionPopupResult(String targetName, BaseFollowerEvent.CopyActionResult result,
                                         String successMessage, String failMessage) {
    switch (result) {
      case SUCCESS:
        UiHelper.showSuccessMessage(targetName,
            getString(R.string.was_action, successMessage), null, null);
        break;
      case FAILED:
        UiHelper.showFailureMessage(targetName,
            getString(R.string.was_action, failMessage)
        );
        break;
    }
  }

  /**
   * Every result other than SUCCESS is reported as a copy failure.
   */
  private void trackCopyEvent(BaseFollowerEvent.CopyActionResult result) {
    String event;
    switch (result) {
      case SUCCESS:
        event = "Copy Success";
        break;
      default:
      event = "Copy Fail";
    }
    Analytics.getEvents().doneClicked(event);
  }

  private void trackUnlinkEvent(BaseFollowerEvent.CopyActionResult result) {
    String event;
    switch (result) {
      case SUCCESS:
        event = "Unlink Success";
        break;
      default:
        event = "Unlink Fail";
    }
    Analytics.getEvents().positionUnlinked(event);
  }

  protected void clearActivityBackStack() {
    UiHelper.clearBackStack(getContext());
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean result = false;

    try {
      result = super.dispatchTouchEvent(ev);
    } catch (Throwable t) {
    }

    return result;
  }

  /**
   * super.finish runs first, so the transition override applies to this closing screen. The root
   * of a task fades out instead of sliding.
   */
  @Override
  public void finish() {
    super.finish();
    if (isTaskRoot()) {
      overridePendingTransition(ANIM_CLOSE_IN, android.R.anim.fade_out);
    } else {
      overridePendingTransition(ANIM_CLOSE_IN, ANIM_CLOSE_OUT);
    }
  }

  public Toolbar getToolBar() {
    return mToolBar;
  }

  protected ViewGroup getTopPanelsContainer() {
    return mTopPanelsContainer;
  }

  /**
   * Invalid credentials stop the retry loop: the back stack is cleared and a visible login
   * fragment is told. Any other failure schedules ReLoginRunnable one second later. It is posted
   * with HANDLER_TAG so a successful login can still cancel it.
   */
  protected void handleFailedLogin(RequestFailedInfo info) {
    RequestFailReason requestFailReason = info.getFailReason();
    if (requestFailReason == RequestFailReason.INVALID_CREDENTIALS) {
      clearActivityBackStack();
      LoginFragment loginFragment = getLoginFragment();
      if (loginFragment != null) {
        loginFragment.invalidCredentials(info); // inform user that the credentials are invalid
      }
    } else {
      Global.getUiHandler().postAtTime(new ReLoginRunnable(this), HANDLER_TAG, SystemClock.uptimeMillis() + 1000);
    }
  }

  /**
   * Hook for subclasses: when false, onCreateOptionsMenu adds neither the deposit item nor the
   * "trade for real" item.
   */
  protected boolean hasMainActionBarItem() {
    return true;
  }

  public boolean hasVisibleDialogFragment() {
    return hasVisibleDialogFragment(getFm());
  }

  /**
   * No-op when the layout has no top panels container or the panel was never inflated.
   */
  protected void hideConnectionPanel() {
    if (getTopPanelsContainer() != null && mConnectionPanel != null) {
      animateHiding(mConnectionPanel);
    }
  }

  /**
   * Same guards as hideConnectionPanel, using the popup made by showZeroBalancePopup.
   */
  protected void hideZeroBalancePopup() {
    if (getTopPanelsContainer() != null && mZeroBalancePopup != null) {
      animateHiding(mZeroBalancePopup);
    }
  }

  /**
   * Uses the shared login loader id, so repeated calls reuse one loader until handleSuccessLogin
   * destroys it.
   */
  protected void initLoginLoader() {
    getSupportLoaderManager().initLoader(LOGIN_LOADER_ID, null, mLoginResultLoaderCallbacks);
  }

  public boolean isPaused() {
    return !mIsResumed;
  }

  /**
   * Use for root level user's activities, which have a predefined behaviour for
   * the displaying of the navigate up button
   */
  protected boolean isRootLevel() {
    return false;
  }

  /**
   * Hook: when true, onContentViewChanged puts the theme's small brand logo on the toolbar and
   * clears the title.
   */
  protected boolean isUsingLogoInsteadTitle() {
    return false;
  }

  /**
   * Hook: showZeroBalancePopup does nothing unless a subclass returns true.
   */
  protected boolean isZeroBalancePopupEnabledHere() {
    return false;
  }

  /**
   * Requests a new session only when the activity is being restored from saved state and the
   * trading data service holds no session.
   */
  protected void manageSession(Bundle savedInstanceState) {
    if (savedInstanceState != null && ServiceLocator.getTradingDataService().isSessionNull()) {
      ServiceLocator.getTradingDataService().requestNewSession();
    }
  }

  @Override
  public void onActionCouldNotBePerformed(String message, String actionType) {
    UiHelper.showFailureMessage(message, actionType);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }


  /**
   * A view can have only one parent, so it is detached from any previous holder first; onStart
   * relies on this to move the current toast here. The view is added only when the content's first
   * child is a FrameLayout. Measuring with UNSPECIFIED specs gives its height before layout.
   * Example: a 120 px view starts at y = -120 and slides to 0 over 500 ms.
   */
  @Override
  public void onAddPopupView(View view, boolean animate) {
    if (view != null) {
      try {
        if (view.getParent() != null) {
          ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup notificationHolder = (ViewGroup) content.getChildAt(0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(params);

        if (notificationHolder != null && notificationHolder instanceof FrameLayout) {

          notificationHolder.addView(view);

          if (animate) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.setY(-view.getMeasuredHeight());
            view.animate().translationY(0).setDuration(500);
          }
        }
      } catch (Exception e) {
        MessageTemplates.logInfo(this.getClass().getSimpleName(), e.getMessage());
      }
    }
  }

  /**
   * Cycles the brand's trading option before the re-login, so the silent login runs against the
   * next option.
   */
  @Override
  public void onAttemptToNewServer() {
    Brand brand = ServiceLocator.getTradingEnvironmentService().getEnvironment();
    if (brand != null) {
      brand.cycleOption(BrandFeature.TRADING);
    }
    performReLogin(R.string.connection_lost_app_switched_to_offline_mode_trying_to_reconnect);
  }

  /**
   * Cases: if not re-logging in and the network was and still is connected, nothing happens. If it
   * was connected and is now down, a re-login starts and mIsConnected becomes false. While a
   * re-login runs, only mIsConnected is refreshed.
   */
  @Override
  public void onConnectivityChanged(boolean connected) {
    if (mReLoggingIn || !mIsConnected || !NetworkUtils.isNetworkConnected()) {
      if (!mReLoggingIn) {
        performReLogin(R.string.connection_lost_app_switched_to_offline_mode_trying_to_reconnect);
      }
      mIsConnected = NetworkUtils.isNetworkConnected();
    }
  }

  /**
   * Runs after every setContentView variant. Both fields stay null for layouts without these ids,
   * which turns the panel methods into no-ops. The layout transition duration is set to 500 ms,
   * matching the panel fade.
   */
  protected void onContentViewChanged() {
    mToolBar = (Toolbar) findViewById(R.id.toolbar);
    if (mToolBar != null) {
      setSupportActionBar(mToolBar);

      if (isUsingLogoInsteadTitle()) {
        mToolBar.setLogo(UiHelper.getThemeResourceId(getContext(), R.attr.brandLogoSmall));
        getAb().setTitle(null);
      }
    }
    mTopPanelsContainer = (ViewGroup) findViewById(R.id.top_panels_container);
    if (mTopPanelsContainer != null) {
      LayoutTransition tran = mTopPanelsContainer.getLayoutTransition();
      if (tran != null) {
        tran.setDuration(500);
      }
    }
  }

  /**
   * Shows a failure popup with accept and cancel actions. The choice is delivered to a
   * DiversityExceededPopupListener tied to this activity.
   */
  @Override
  public void onCopyDiversityExceeded(String targetName, String copyPositionName) {
    UiHelper.showFailureMessageWithTwoActions(targetName, copyPositionName,
        getAcceptDiversityExceededAcceptedAction(), getAcceptDiversityExceededCanceledAction(),
        new DiversityExceededPopupListener(this));
  }

  /**
   * Tracks the analytics event before showing the result message.
   */
  @Override
  public void onCopyFollower(String targetName, BaseFollowerEvent.CopyActionResult result) {
    trackCopyEvent(result);
    showCopyActionPopupResult(targetName, result, getString(R.string.copied),
                              getString(R.string.not_copied));
  }

  /**
   * Same two-action popup as onCopyDiversityExceeded, with the copy-suspended action types and
   * listener.
   */
  @Override
  public void onCopySuspended(String targetName, String copyPositionName) {
    UiHelper.showFailureMessageWithTwoActions(targetName, copyPositionName,
        getAcceptCopySuspendedAcceptedAction(), getAcceptCopySuspendedCanceledAction(),
        new CopySuspendedPopupListener(this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The theme must be set before super.onCreate, which is when the window's views start to be
    // created.
    if (useThemeFromSettingsManager()) {
      setTheme(ServiceLocator.getAppSettings().getTheme());
    }
    // force locale
    final String languageCode = ServiceLocator.getAppSettings().getLanguage();
    final Locale locale;
    // Maps the saved language code to a locale. Empty falls back to the device default, "zh" gives
    // simplified Chinese, "es" gives Spain. Any other code becomes a language-only locale, e.g.
    // "fr" gives new Locale("fr").
    if (ObjectUtils.isEmpty(languageCode)) {
      locale = Locale.getDefault();
    } else if (languageCode.equals("zh")) {
      locale = Locale.SIMPLIFIED_CHINESE;
    } else if (languageCode.equals("es")) {
      locale = new Locale("es", "ES");
    } else {
      locale = new Locale(languageCode);
    }
    Configuration resourceConfig = Global.getResources().getConfiguration();
    Configuration activityConfig = getResources().getConfiguration();

    // Below API 17 the public locale field is the way to set it; newer versions use setLocale.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      resourceConfig.locale = locale;
      activityConfig.locale = locale;
    }
    else {
      resourceConfig.setLocale(locale);
      activityConfig.setLocale(locale);
    }
    // Both the application-wide resources and this activity's resources are updated before
    // super.onCreate, so strings loaded later, including the title below, use the forced language.
    Global.getResources().updateConfiguration(resourceConfig, null);
    getResources().updateConfiguration(activityConfig, null);
    super.onCreate(savedInstanceState);
    // Re-reads the manifest label after the locale change, so the title and action bar show the
    // translated text. Activities without their own label (labelRes 0) keep the current title.
    try {
      ComponentName component = new ComponentName(getContext(), getClass());
      ActivityInfo info = getPackageManager().getActivityInfo(component, 0);
      if (info.labelRes != 0) {
        String title = getString(info.labelRes);
        setTitle(title);
        ActionBar ab = getAb();
        if (ab != null) {
          ab.setTitle(title);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // do not reset any title
    }

    ScreenLifecycleLogger.trackActivity(this);
    // Restores the flag that onPostResume checks to resume an interrupted re-login.
    if (savedInstanceState != null) {
      mReLoggingIn = savedInstanceState.getBoolean("re.logging.in");
    }
    // Replaces the EventDispatcher custom service with a TradingLockEventDispatcher built around
    // the existing one.
    EventDispatcher dispatcher = ObjectUtils.cast(getCustomService(EventDispatcher.class.getName()));
    putCustomService(EventDispatcher.class.getName(), new TradingLockEventDispatcher(this, dispatcher));
    manageSession(savedInstanceState);
  }

  /**
   * Only the new-closed-positions loader is built here; any other id yields null, so a subclass
   * that registers other ids with this callback must override.
   */
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    switch (id) {
      case NEW_CLOSED_POSITIONS_LOADER:
        return ContentFacade.getPositionsContentFacade().getNewClosedPositionsLoader(this);

      default:
        return null;
    }
  }

  /**
   * Returning true makes the menu display even when no main item was added.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (hasMainActionBarItem()) {
      addMainItem(menu);
    }
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ScreenLifecycleLogger.untrackActivity(this);
  }

  public void onExternalEventsReady() {
    DeepLinkHandler.getInstance().handlePendingLink(this);
  }

  @Override
  public void onFailCreateAccount() {

  }

  /**
   * GENERAL_ERROR has no break: it records the tracking event and then also gets the retry popup
   * of UNABLE_TO_RESOLVE_USER. MASTER_HAS_OPEN_POSITIONS shows a 4.5-second message without a
   * retry. Codes not listed show nothing.
   */
  @Override
  public void onFailLeaveCommunity(String details) {
    LeaveCommunityError error = LeaveCommunityError.fromCode(details);

    switch (error) {
      case GENERAL_ERROR:
        Analytics.getEvents().trackLeaveCommunityFailed(TrackingEvent.GENERAL_ERROR);
      case UNABLE_TO_RESOLVE_USER:
        // The LEAVE_COMMUNITY action makes onPopupActionPerform call leaveCommunity again.
        PopupActionImpl popupAction = new PopupActionImpl();
        popupAction.setType(ActionType.LEAVE_COMMUNITY);
        popupAction.setLabel(getString(R.string.try_again));
        popupAction.setBundle(new Bundle());
        UiHelper.showFailureMessageWithAction(getResources()
                .getString(R.string.leaving_the_social_community_has_failed),
            null, popupAction, null);
        break;

      case MASTER_HAS_OPEN_POSITIONS:
        UiHelper.showFailureMessageWithTimeout(
            getResources().getString(R.string.leave_community),
            getResources().getString(R.string.you_are_a_master_trader),
            null, null, 4500);
        Analytics.getEvents().trackLeaveCommunityFailed(TrackingEvent.MASTER_NEEDS_TO_CLOSE_POSITIONS);
        break;
    }

  }

  /**
   * The two bundle keys are read back by the UPDATE_AVATAR branch of onPopupActionPerform. That
   * branch forwards them to EditProfileActivity.
   */
  @Override
  public void onFailUpdateAvatar(String nickname, String avatarName) {
    PopupActionImpl popupAction = new PopupActionImpl();
    Bundle bundle = new Bundle();
    bundle.putSerializable("nickname", nickname);
    bundle.putSerializable("avatarName", avatarName);
    popupAction.setType(ActionType.UPDATE_AVATAR);
    popupAction.setLabel(getString(R.string.try_again));
    popupAction.setBundle(bundle);
    UiHelper.showFailureMessageWithAction(getResources().getString(R.string.avatar_update_failed),
        null, popupAction, null);
  }

  /**
   * The title combines the instrument name with "buy" or "sell" from getAction. The retry action
   * resends the unlink for this same position.
   */
  @Override
  public void onFailedUnlinkPosition(Position position) {
    UiHelper.showFailureMessageWithAction(
        getString(R.string.instrument_action_position, position.getInstrumentName(),
            getAction(position.getActionType())),
        getString(R.string.was_not_unlinked), getRestoreAction(position), null);
  }

  protected void onGetBalance() {}

  /**
   * For every position row in the cursor, the subclass hook runs first, then the position is
   * marked as not new. Other loader ids fall into the empty default.
   */
  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

    switch (loader.getId()) {
      case NEW_CLOSED_POSITIONS_LOADER:
         for (Position position : ContentFacade.getPositionsContentFacade().getPositionsListFromCursor(data))
         {
          onPositionClosed(position);
          ContentFacade.getPositionsContentFacade().markClosedPositionNotNew(this, position.getId());

        }
      default:
        break;
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {

  }

  /**
   * On non-root screens, home returns onUpPressed's result, which finishes by default. Root
   * screens fall through to super.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        if (!isRootLevel()) {
          return onUpPressed();
        }
        break;

      case R.id.deposit:
        TutorialManager.resumeTutorial(this);
        // A margin status that is not OK counts as a margin call, despite the variable's name.
        boolean hasValidMargin = !MarginStatus.isOk(ServiceLocator.getMarginStatusProvider().copyAllData());
        Analytics.getEvents().trackDepositFormOpened(hasValidMargin);
        TradingInfoSource tradingInfoSource = new DefaultTradingInfoSource();
        // Fills the base URL template with the trading environment URL, session id and device id.
        // The result opens in WebBrowserActivity under the deposit title. Afterwards control still
        // reaches super.onOptionsItemSelected.
        String baseURL = MessageTemplates.formatMessage(
            tradingInfoSource.getBaseUrl(),
            tradingInfoSource.getTradingEnvironmentUrl(),
            tradingInfoSource.getSessionId(),
            tradingInfoSource.getDeviceId());

        startActivity(WebBrowserActivity.getStartIntent(this, getResources().getString(R.string.deposit),
                      baseURL));

        break;

    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Undoes the registrations made in onResume, so callbacks stop reaching a paused screen. The
   * loader is destroyed here so onResume's initLoader builds a fresh one.
   */
  @Override
  protected void onPause() {
    super.onPause();
    SirixApplication application = (SirixApplication) getApplication();
    application.getUserSessionTracker().onStart();
    mIsResumed = false;
    ServiceLocator.getContentEventListener().setListener(null);
    ServiceLocator.getConnectionHandler().setUiListener(null);
    ServiceLocator.getMarginStatusProvider().removeOnNewDataListener(mMarginStatusListener);
    ServiceLocator.getBalanceSummaryProvider().removeOnNewDataListener(mBalanceSummaryListener);
    getSupportLoaderManager().destroyLoader(NEW_CLOSED_POSITIONS_LOADER);
  }


  /**
   * The five START_ actions and UNLINK_POSITION forward the popup bundle unchanged as EventBus
   * events. UPDATE_AVATAR opens the profile editor with the saved names, and LEAVE_COMMUNITY
   * retries leaving. Other action types, such as the accept and cancel ones, are not handled here.
   */
  @Override
  public void onPopupActionPerform(PopupAction action) {
    switch (action.getType()) {
      case START_NEW_ORDER:
        EventBus.send(getContext(), R.id.ev_order, action.getBundle());
        break;
      case START_EDIT_POSITION:
        EventBus.send(getContext(), R.id.ev_edit_position_details, action.getBundle());
        break;
      case START_CLOSE_POSITION:
        EventBus.send(getContext(), R.id.ev_close_position, action.getBundle());
        break;
      case START_EDIT_PENDING_POSITION:
        EventBus.send(getContext(), R.id.ev_edit_pending_order_details, action.getBundle());
        break;
      case START_DELETE_PENDING_POSITION:
        EventBus.send(getContext(), R.id.ev_delete_order, action.getBundle());
        break;

      case UNLINK_POSITION:
        EventBus.send(getContext(), R.id.ev_unlink_position, action.getBundle());
        break;

      case UPDATE_AVATAR:
        String nickname = action.getBundle().getString("nickname");
        String avatarName = action.getBundle().getString("avatarName");
        Intent intent = new Intent(this, EditProfileActivity.class);
        intent.putExtra("trader_name_key", nickname);
        intent.putExtra("avatar_name_key", avatarName);
        startActivity(intent);
        break;

      case LEAVE_COMMUNITY:
        ContentFacade.getUsersContentFacade().leaveCommunity();
        break;
    }
  }

  @Override
  public void onPopupDismiss(boolean byTimer) {
  }

  @Override
  public void onPopupShow(String text) {
    UiHelper.doNothing(text);
  }

  /**
   * Called from onLoadFinished for each newly closed position.
   */
  protected void onPositionClosed(Position position) {}

  /**
   * Runs after onCreate, when setContentView has installed the toolbar as action bar. Non-root
   * screens get the custom back-arrow up indicator.
   */
  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    if (!isRootLevel()) {
      final ActionBar ab = getAb();
      if (ab != null) {
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_back_arrow);
      }
    }
  }

  /**
   * Resumes a re-login when one was in flight, including one restored from saved state, or when
   * trading is still locked.
   */
  @Override
  protected void onPostResume() {
    super.onPostResume();
    if (mReLoggingIn || ServiceLocator.getTradeabilityProvider().isTradingLocked()) {
      performReLogin();
    }
  }

  /**
   * Skips reconnection while the login fragment is reporting invalid credentials, so a failed
   * login does not start another silent login.
   */
  @Override
  public void onReconnectionRequired() {
    LoginFragment loginFragment = getLoginFragment();
    if (!(loginFragment != null && loginFragment.isInvalidCredentials())) {
      performReLogin(R.string.reconnecting);
    }
  }

  @Override
  public void onRemoveFollower(String targetName, BaseFollowerEvent.CopyActionResult result) {
    showCopyActionPopupResult(targetName, result, getString(R.string.unwatched),
                              getString(R.string.not_unwatched));
  }

  /**
   * Non-animated removal is immediate. The animated path slides the view up by its own height over
   * 500 ms and hands both holder and view to RemoveViewOnAnimationEnd. Nothing happens when the
   * content's first child is not a FrameLayout.
   */
  @Override
  public void onRemovePopupView(View view, boolean animate) {
    if (view != null) {
      try {
        view.setTag(true);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        final ViewGroup notificationHolder = (ViewGroup) content.getChildAt(0);


        if (notificationHolder != null && notificationHolder instanceof FrameLayout) {

          if (animate) {
            view.animate().translationY(-view.getHeight()).setDuration(500).setListener(new RemoveViewOnAnimationEnd(this, notificationHolder, view));
          } else {
            notificationHolder.removeView(view);
          }
        }
      } catch (Exception e) {
        MessageTemplates.logInfo(this.getClass().getSimpleName(), e.getMessage());
      }
    }
  }

  /**
   * Later resumes call recreate when settings are dirty. Only root-level screens clear the flag,
   * so non-root screens below them in the stack also recreate when they resume. The zero check
   * uses compareTo, so a balance of 0.00 counts as zero, which equals would not.
   */
  @Override
  public void onResume() {
    super.onResume();
    SirixApplication application = (SirixApplication) getApplication();
    application.getUserSessionTracker().onForeground();
    if (mOnceResumed) {
      if (ServiceLocator.getAppSettings().isDirty()) {
        recreate();
        if (isRootLevel()) {
          ServiceLocator.getAppSettings().setDirty(false);
        }
      }
    } else {
      mOnceResumed = true;
    }
    ServiceLocator.getContentEventListener().setListener(this);
    ServiceLocator.getConnectionHandler().setUiListener(this);
    ServiceLocator.getMarginStatusProvider().addOnNewDataListener(mMarginStatusListener);
    ServiceLocator.getBalanceSummaryProvider().addOnNewDataListener(mBalanceSummaryListener);
    mIsResumed = true;
    if (mBalanceValue != null && BigDecimal.ZERO.compareTo(mBalanceValue) == 0) {
      showZeroBalancePopup();
    }
    getSupportLoaderManager().initLoader(NEW_CLOSED_POSITIONS_LOADER, null, this);
  }

  /**
   * Persists the re-login flag that onCreate restores.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("re.logging.in", mReLoggingIn);
  }

  @Override
  public void onSessionExpired() {
    performReLogin(R.string.reconnecting);
  }

  /**
   * The content is wrapped first, then the toast currently shown is re-attached here without
   * animation. onAddPopupView detaches it from the previous screen, so it carries over.
   */
  @Override
  protected void onStart() {
    super.onStart();
    ServiceLocator.getWidgetSingleton().onActivityChanged(this);
    setNotificationFrameLayout();
    onAddPopupView(ManagerSuperToast.getInstance().getCurrentShownView(), false);
  }

  @Override
  public void onSuccessLeaveCommunity() {
    UiHelper.showSuccessMessage(getResources()
            .getString(R.string
                .you_have_successfully_left_the_community_we_will_miss_you),
        null, null, null);
    ContentFacade.getUsersContentFacade().startSocial();
    Analytics.getEvents().trackLeaveCommunitySuccess();
  }

  @Override
  public void onSuccessUnlinkPosition(String instrumentName, int actionType) {
    UiHelper.showSuccessMessage(
        getString(R.string.instrument_action_position, instrumentName, getAction(actionType)),
        getString(R.string.was_unlinked),
        null, null);
  }

  @Override
  public void onSuccessUpdateAvatar() {
    UiHelper.showSuccessMessage(getResources().getString(R.string.avatar_update_finished_successfully),
        null, null, null);
  }

  @Override
  public void onUncopyFollower(String targetName, BaseFollowerEvent.CopyActionResult result) {
    trackUnlinkEvent(result);
    showCopyActionPopupResult(targetName, result,
                              getString(R.string.uncopied_all_linked_positions_were_unlinked),
                              getString(R.string.not_uncopied));
  }

  @Override
  public void onUnknownServiceError(RequestFailedInfo info) {
    UiHelper.showFailureMessage(info.getMessage(getResources()),
               getString(R.string.server_side_error_have_occurred_contact_support));
  }

  /**
   * Default up action. Returning true marks the menu event as consumed.
   */
  protected boolean onUpPressed() {
    finish();
    return true;
  }

  @Override
  public void onWatchFollower(String targetName, BaseFollowerEvent.CopyActionResult result) {
    trackUnlinkEvent(result);
    showCopyActionPopupResult(targetName, result, getString(R.string.watched),
                              getString(R.string.not_watched));
  }

  /**
   * A message of 0 leaves the connection panel's current text unchanged.
   */
  protected void performReLogin() {
    performReLogin(0);
  }

  /**
   * The login loader is set up before the silent login starts, so its callbacks are in place for
   * the result. Trading stays locked until handleSuccessLogin unlocks it.
   */
  protected void performReLogin(int message) {
    initLoginLoader();
    mReLoggingIn = true;
    showConnectionPanel(message);
    ServiceLocator.getTradeabilityProvider().lockTrading();
    ServiceLocator.getLoginExecutor().executeSilentLogin();
  }

  /**
   * Restarts with the same intent instead of the platform recreate. The final
   * overridePendingTransition(0, 0) comes after the transitions requested by finish and
   * startActivity, so the restart shows no slide.
   */
  @Override
  public void recreate() {
    finish();
    startActivity(getIntent());
    overridePendingTransition(0, 0);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onContentViewChanged();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onContentViewChanged();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onContentViewChanged();
  }

  /**
   * The panel is inflated once and reused. clearAnimation stops a running fade, but the view's
   * alpha is not reset here. A message of 0 keeps the previous text in android.R.id.text1.
   */
  protected void showConnectionPanel(int message) {
    if (getTopPanelsContainer() != null) {
      if (mConnectionPanel == null) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mConnectionPanel = inflater.inflate(R.layout.v_reconnection,
            getTopPanelsContainer(), false);
        getTopPanelsContainer().addView(mConnectionPanel);
      }
      mConnectionPanel.clearAnimation();
      mConnectionPanel.setVisibility(View.VISIBLE);
      mConnectionPanel.bringToFront();
      if (message != 0) {
        TextView textView = (TextView) mConnectionPanel.findViewById(android.R.id.text1);
        if (textView != null) {
          textView.setText(message);
        }
      }
    }
  }

  /**
   * All four conditions must hold: enabled by the subclass, resumed, container present, and not
   * denied by the scheduler. Any earlier popup view is removed and a new one inflated, so repeated
   * calls leave a single popup.
   */
  protected void showZeroBalancePopup() {
    if (isZeroBalancePopupEnabledHere() && mIsResumed && getTopPanelsContainer() != null
            && !ZeroBalancePopupScheduler.isZeroBalancePopupDenied(this)) {
      if (mZeroBalancePopup != null) {
        getTopPanelsContainer().removeView(mZeroBalancePopup);
      }
      LayoutInflater inflater = LayoutInflater.from(getContext());
      mZeroBalancePopup = inflater
          .inflate(R.layout.v_zero_balance_popup, getTopPanelsContainer(), false);
      getTopPanelsContainer().addView(mZeroBalancePopup);
      final Drawable icon = FontIconDrawable.inflate(this, R.xml.ic_x_error);
      final ImageView iconView = (ImageView) mZeroBalancePopup.findViewById(R.id.icon);
      iconView.setImageDrawable(icon);
      iconView.setOnClickListener(new ZeroBalanceClickListener(this));
      mZeroBalancePopup.clearAnimation();
      mZeroBalancePopup.setVisibility(View.VISIBLE);
      mZeroBalancePopup.bringToFront();
    }
  }

  /**
   * This and every start override below apply the slide-in transition only when the launch call
   * returns normally.
   */
  @Override
  public void startActivity(Intent intent) {
    try {
      super.startActivity(intent);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
    }
  }

  @TargetApi(16)
  @Override
  public void startActivity(Intent intent, Bundle options) {
    try {
      super.startActivity(intent, options);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
    }
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    try {
      super.startActivityForResult(intent, requestCode);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
    }
  }

  @TargetApi(16)
  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    try {
      super.startActivityForResult(intent, requestCode, options);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
    }
  }

  @Override
  public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
    try {
      super.startActivityFromChild(child, intent, requestCode);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
    }
  }

  @TargetApi(16)
  @Override
  public void startActivityFromChild(Activity child, Intent intent, int requestCode,
      Bundle options) {
    try {
      super.startActivityFromChild(child, intent, requestCode, options);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
    }
  }

  @TargetApi(11)
  @Override
  public void startActivityFromFragment(android.app.Fragment fragment, Intent intent,
      int requestCode) {
    try {
      super.startActivityFromFragment(fragment, intent, requestCode);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
    }
  }

  @TargetApi(16)
  @Override
  public void startActivityFromFragment(android.app.Fragment fragment, Intent intent,
      int requestCode, Bundle options) {
    try {
      super.startActivityFromFragment(fragment, intent, requestCode, options);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
    }
  }

  /**
   * Returns false when the launch throws. Otherwise it returns what the superclass reported.
   */
  @Override
  public boolean startActivityIfNeeded(Intent intent, int requestCode) {
    boolean result = false;
    try {
      result = super.startActivityIfNeeded(intent, requestCode);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
      result = false;
    }
    return result;
  }

  @TargetApi(16)
  @Override
  public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
    boolean result = false;
    try {
      result = super.startActivityIfNeeded(intent, requestCode, options);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
      result = false;
    }
    return result;
  }

  @Override
  public void startIntentSenderFromChild(Activity child, IntentSender intent, int requestCode,
      Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
      throws IntentSender.SendIntentException {
    try {
      super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask,
          flagsValues, extraFlags);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
    }
  }

  @TargetApi(16)
  @Override
  public void startIntentSenderFromChild(Activity child, IntentSender intent, int requestCode,
      Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options)
      throws IntentSender.SendIntentException {
    try {
      super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask,
          flagsValues, extraFlags, options);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
    }
  }

  @Override
  public boolean startNextMatchingActivity(Intent intent) {
    boolean result = false;
    try {
      result = super.startNextMatchingActivity(intent);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
      result = false;
    }
    return result;
  }

  @TargetApi(16)
  @Override
  public boolean startNextMatchingActivity(Intent intent, Bundle options) {
    boolean result = false;
    try {
      result = super.startNextMatchingActivity(intent, options);
      overridePendingTransition(ANIM_OPEN_IN, R.anim.stay);
    } catch (Throwable t) {
      result = false;
    }
    return result;
  }

  /**
   * Hook: returning false keeps the manifest theme instead of the theme stored in app settings.
   */
  protected boolean useThemeFromSettingsManager() {
    return true;
  }

}
