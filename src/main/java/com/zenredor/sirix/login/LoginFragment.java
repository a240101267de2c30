/*
 * Drives the login screen: it restores saved credentials, lets the user pick a trading
 * environment, and starts a login through the login content facade. It then waits for several
 * signals before it opens the home screen. A successful login result, balance data, position data
 * and, in social mode, the social-mode loader each set a flag, and checkIfLoginComplete only moves
 * on when all are set and the login was not interrupted. Connection failures are retried on the
 * next trading server through the mEnvironmentsCount and mFailureCount counters. The interrupt
 * flag in preferences turns off auto-login across restarts, and listeners are registered in
 * onResume and removed in onPause.
 */
package com.zenredor.sirix.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.SirixApplication;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.common.NetworkUtils;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.logging.ScreenLifecycleLogger;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.events.TradingDataNotificationListener;
import com.zenredor.sirix.model.frontend.utils.InternalUtils;
import com.zenredor.sirix.model.techservices.login.LoginResult;
import com.zenredor.sirix.selfregistration.session.CrmStatusHolder;
import com.zenredor.sirix.selfregistration.flow.PromptController;
import com.zenredor.sirix.selfregistration.flow.PromptControllerImpl;
import com.zenredor.sirix.selfregistration.flow.RegistrationFlowImpl;
import com.zenredor.sirix.selfregistration.session.SessionManager;
import com.zenredor.sirix.selfregistration.session.SessionManagerImpl;
import com.zenredor.sirix.selfregistration.flow.SessionStatusCursor;
import com.zenredor.sirix.utils.BlockTouchListener;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.SirixDialogFragment;
import com.zenredor.sirix.utils.StringTextBinder;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.session.AppsFlyerListener;
import com.zenredor.sirix.v2.session.AppsFlyerTracker;
import com.zenredor.sirix.view.HorizontalChooser;
import com.zenredor.sirix.widgets.ViewUtils2;

import xdroid.adapter.AdapterExt;
import xdroid.core.BundleBuilder;
import xdroid.core.Global;
import xdroid.eventbus.EventBus;

/**
 * A login fragment of Login screen.
 */
public class LoginFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, NetworkUpListener, AccountCreationListener, TradingDataNotificationListener.Listener, AppsFlyerListener {

    /**
     * Screen names sent to analytics after a successful login: "Live" when the current trading
     * environment is the default one, otherwise "Demo".
     */
    private static final String DEMO_ENVIRONMENT = "Demo";

    private static final String REAL_ENVIRONMENT = "Live";

    /**
     * Fragment tag used to show the unsupported-version dialog.
     */
    private static final String UPDATE_DIALOG_TAG = "update_version";

    /**
     * Preference key that stores whether the user interrupted the last login; while it is true,
     * auto-login and the move to the home screen are suppressed.
     */
    private static final String INTERRUPT = "interrupt";

    /**
     * Loader ids must be distinct within this fragment's LoaderManager; ids 0 and 1 are served by
     * this class's cursor callbacks, and id 3 by mLoginResultLoaderCallbacks.
     */
    private static final int SOCIAL_LOADER_ID = 0;

    private static final int CRM_SESSION_STATUS_LOADER = 1;

    private static final int LOGIN_LOADER_ID = 3;

    private static final int APPS_FLYER_ID = 4;
    /**
     * Package-private so helper classes in this package can set it; it is one of the flags
     * checkIfLoginComplete needs before it leaves the screen.
     */
    boolean mIsBalanceSummaryLoaded;
    /**
     * Holds the environment display names, and its positions match the chooser's positions;
     * getSelectedEnvironmentName reads the name back by position.
     */
    AdapterExt<String, View> mEnvironmentsAdapter;
    TextView mLogin;
    TextView mErrorText;
    ScrollView mScrollView;
    Button mLoginButton;
    HorizontalChooser mEnvironmentHorizontalChooser;
    CrmStatusHolder mCrmStatusHolder;
    SessionManager mSessionManager;
    /**
     * Created in onViewCreated, so it is null before the view exists; openRegistrationScreen
     * guards against that.
     */
    private PromptController mSessionView;
    /**
     * True while a social-mode login still waits for the social loader to report; it blocks
     * checkIfLoginComplete.
     */
    private boolean mWaitingForSocial;
    private ImageView mLogo;
    private LinearLayout mWelcomeAbroadLayout;
    private TextView mWelcomeAbroadMessageTextView;
    private TextView mPassword;
    /**
     * Last failure seen by handleFailedLogin, cleared on success; onNetworkUp reads it to decide
     * on a silent re-login.
     */
    private RequestFailedInfo mRequestFailedInfo;
    private BalanceSummaryListener mBalanceSummaryListener;
    private LoaderManager.LoaderCallbacks<LoginResult> mLoginResultLoaderCallbacks;
    /**
     * Zero means no timing is running; getTimeSinceLoginStart then reports null instead of a
     * duration.
     */
    private long mLoginStartTime;
    /**
     * Number of further trading servers that onAttemptToNewServer may still try; set to the option
     * count minus one when a login starts.
     */
    private int mEnvironmentsCount;
    /**
     * Failures counted in the current login attempt; compared with the server count so that
     * connection failures stay silent until every server has failed.
     */
    private int mFailureCount;
    private boolean mIsLoginSuccess;
    private boolean mIsPositionsLoaded;
    private boolean mIsInvalidCredentials;

    @Override
    public void showAppsFlyer() {
        // Registration is opened through the prompt controller, so it does nothing until the view
        // and mSessionView exist.
        openRegistrationScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_scrolled_container_with_loader;
    }

    /**
     * Single gate to the home screen: login result, balance summary and positions must all be in,
     * the social check must be done, and the user must not have interrupted. mIsLoginSuccess is
     * cleared before navigating, so a later signal that calls this again cannot start the home
     * screen a second time.
     */
    final void checkIfLoginComplete() {
        if (mIsLoginSuccess && mIsBalanceSummaryLoaded && mIsPositionsLoaded && !mWaitingForSocial && !isLoginWasInterrupted()) {
            mIsLoginSuccess = false;
            startHomeActivity();
        }
    }

    private void clearCredentials() {
        ContentFacade.getLoginContentFacade().clearCredentials(ServiceLocator.getLoginExecutor());
    }

    private Brand getSelectedEnvironment() {
        return Brand.findByName(getSelectedEnvironmentName());
    }

    /**
     * Throws IllegalStateException when the chooser has no selection (position below zero) instead
     * of returning a name that could not be matched to a Brand.
     */
    final String getSelectedEnvironmentName() {
        int position = mEnvironmentHorizontalChooser.getSelectedItemPosition();
        if (position < 0) {
            throw new IllegalStateException();
        } else {
            return mEnvironmentsAdapter.getItem(position);
        }
    }

    private Credentials getStoredCredentials() {
        return ContentFacade.getLoginContentFacade().getStoredCredentials(ServiceLocator.getLoginExecutor());
    }

    /**
     * Returns null rather than a negative or huge value when no start time is recorded, for
     * example on a second failure after trackLoginFail has reset the time to zero.
     */
    private Long getTimeSinceLoginStart() {
        return mLoginStartTime != 0 ? System.currentTimeMillis() - mLoginStartTime : null;
    }

    /**
     * Opens the store page for this app's own package name with a view intent.
     */
    final void gotoGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getApplicationContext().getPackageName()));
        startActivity(intent);
    }

    /**
     * The failure count and stored info are updated before any early return, so onNetworkUp and
     * the retry counting still see this failure even if the UI is gone.
     */
    final void handleFailedLogin(RequestFailedInfo info) {
        mFailureCount++;
        mRequestFailedInfo = info;
        if (info == null || getContext() == null || getFm() == null || getResources() == null) {
            return;
        }
        trackLoginFail(info.getAnalyticsMessage(getContext().getResources()));
        // Connection failures stay silent while servers remain: with three trading options,
        // failures one and two return here and only the third reaches the error UI.
        if (info.getFailReason() == RequestFailReason.UNABLE_TO_CONNECT_TO_SERVER &&
                (mFailureCount < getSelectedEnvironment().getOptionCount(BrandFeature.TRADING))) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        // Stored credentials are cleared after a failure unless the user interrupted the login, in
        // which case onViewCreated already handles them.
        if (!isLoginWasInterrupted()) {
            ContentFacade.getLoginContentFacade().clearCredentials(ServiceLocator.getLoginExecutor());
        }
        // An unsupported version gets a dialog whose buttons are handled by LoginFooterListener;
        // every other reason is shown as inline error text.
        if (info.getFailReason() == RequestFailReason.UNSUPPORTED_VERSION) {
            String message = String.format(getString(R.string.continue_trading_with_the_latest_version_of_name_click_ok_to_upgrade_to_the_new_version),
                    getString(R.string.brand_name));
            SirixDialogFragment fragment = (SirixDialogFragment) Fragment.instantiate(getContext(), SirixDialogFragment.class.getName(), new BundleBuilder()
                    .put("title", message)
                    .put("positive.button.text", getString(R.string.ok))
                    .put("negative.button.text", getString(R.string.exit))
                    .get());
            fragment.setAlertDialogCallback(new LoginFooterListener(this));
            fragment.show(getFm(), UPDATE_DIALOG_TAG);
        } else {
            setError(info.getMessage(getResources()));
        }
        // Hides the spinner and resets both retry counters, so the next attempt starts counting
        // from zero.
        onLoginFinished();
    }

    final void handleLoginButtonClick() {
        if (!isVisible()) {
            return;
        }
        // When offline, the error is shown and the keyboard hidden without starting any loader or
        // request.
        if (!NetworkUtils.isNetworkConnected()) {
            mErrorText.setVisibility(View.VISIBLE);
            mErrorText.setText(R.string.check_internet_connection_and_try_again);
            CommonUtils.hideKeyboard(getContext(), getActivity().getWindow());
        } else {
            // The login loader is destroyed and re-created, so each click gets a fresh loader
            // instead of the result of an earlier one.
            getLoaderManager().destroyLoader(LOGIN_LOADER_ID);
            getLoaderManager().initLoader(LOGIN_LOADER_ID, null, mLoginResultLoaderCallbacks);
            mLoginStartTime = System.currentTimeMillis();
            // performLogin only sends the request when the auto-login flag is set, so it has to be
            // set here first.
            ContentFacade.getLoginContentFacade().setAutoLoginFlag();
            // For example, three trading options give two extra attempts that onAttemptToNewServer
            // can spend after the first server fails.
            mEnvironmentsCount = getSelectedEnvironment().getOptionCount(BrandFeature.TRADING) - 1;
            mFailureCount = 0;
            performLogin();
        }
    }

    /**
     * Analytics are reported even when the fragment is no longer visible; the flags and the loader
     * start only for a visible, attached fragment whose login was not interrupted.
     */
    final void handleSuccessLogin() {
        mRequestFailedInfo = null;
        Analytics.trackEvent(ContentFacade.getLoginContentFacade().getStoredCredentials(ServiceLocator.getLoginExecutor()).getLogin());
        Analytics.trackScreen((ServiceLocator.getTradingEnvironmentService().getEnvironment().isDefault()) ? REAL_ENVIRONMENT : DEMO_ENVIRONMENT);
        if (isVisible() && isAdded() && !isLoginWasInterrupted()) {
            mIsLoginSuccess = true;
            mIsInvalidCredentials = false;
            ScreenLifecycleLogger.reportAccount(ServiceLocator.getAccountProvider().getAccount().toString());
            // The social-mode loader answers in onLoadFinished, which updates mWaitingForSocial
            // and calls checkIfLoginComplete again.
            getLoaderManager().initLoader(SOCIAL_LOADER_ID, null, this);
            ServiceLocator.getLoginService().subscribeForNotifications();
            checkIfLoginComplete();
        }
    }

    /**
     * The chooser gets the adapter before any selectEnvironment call, which relies on the
     * chooser's positions matching the adapter's data.
     */
    private void initEnvironment() {
        mEnvironmentsAdapter = new AdapterExt<>();
        mEnvironmentsAdapter.setLayoutId(R.layout.v_environment_chooser_item);
        mEnvironmentsAdapter.setBinder(new StringTextBinder());
        mEnvironmentsAdapter.setData(Brand.getDisplayNames(CommonUtils.isRtlLayout()));
        mEnvironmentHorizontalChooser.setAdapter(mEnvironmentsAdapter);
        mEnvironmentHorizontalChooser.setOnItemSelectedListener(new EnvironmentSelectionListener(this));
    }

    /**
     * Builds the prompt that offers account creation, using the "create account" text both on its
     * own and inside the longer sentence, plus the shared loading spinner and error view. The
     * session manager later receives the CRM session status from onLoadFinished.
     */
    private void initSessionManager(View root, TextView errorView) {
        RelativeLayout sessionViewRoot = (RelativeLayout) root.findViewById(R.id.dont_have_an_account);
        TextView sessionTextView = (TextView) root.findViewById(R.id.dont_have_an_account_text);
        String createAccountText = getString(R.string.create_account);
        String registeredUserText = getString(R.string.dont_have_an_account_yet, createAccountText);
        View spinner = getViewHolder().get(R.id.loading);
        mSessionView = new PromptControllerImpl(sessionViewRoot, sessionTextView, createAccountText, registeredUserText, spinner, errorView);
        mSessionManager = new SessionManagerImpl(getContext(), mSessionView, new RegistrationFlowImpl(getContext(), mSessionView));
    }

    private boolean isCredentialsStored() {
        return ContentFacade.getLoginContentFacade().isCredentialsStored(ServiceLocator.getLoginExecutor());
    }

    /**
     * Read from the fragment's preferences, so the flag survives restarts of the screen and of the
     * app.
     */
    private boolean isLoginWasInterrupted() {
        return getPrefs().getBoolean(INTERRUPT, false);
    }

    /**
     * True only when there is saved state, the stored credentials hold a login and password, and
     * no environment name; onViewCreated keeps such credentials instead of clearing them.
     */
    private boolean isRestoredAfterCreatingAccount(Credentials credentials, Bundle state) {
        return state != null && credentials.getLogin() != null && credentials.getPassword() != null &&
                TextUtils.isEmpty(credentials.getEnvironmentName());
    }

    private void onSocialLoaderFinishedLoading(Cursor cursor) {
        // Waiting continues only in social mode and only while the facade reports -1 for the
        // cursor; any other value releases the gate.
        mWaitingForSocial = ((ContentFacade.getUsersContentFacade().isSocialEnabled(cursor) == -1) &&
                (BrandConfig.defaultMode == AppMode.SOCIAL));
        checkIfLoginComplete();
    }

    /**
     * Guest login skips validation of the login and password fields and uses only the selected
     * environment; the login loader is re-created just as for a normal login.
     */
    private void performLoginGuest() {
        ViewUtils2.hideKeyboard(getActivity());
        mLoginStartTime = System.currentTimeMillis();
        showLoadingIndicator();
        getLoaderManager().destroyLoader(LOGIN_LOADER_ID);
        getLoaderManager().initLoader(LOGIN_LOADER_ID, null, mLoginResultLoaderCallbacks);
        ServiceLocator.getTradingDataService().prepareToRestartAfterGettingNewSession();
        ContentFacade.getLoginContentFacade().performLoginAsGuest(ServiceLocator.getLoginExecutor(), getSelectedEnvironmentName());
    }

    /**
     * The logo's parent must use LinearLayout parameters, or the cast fails; the smaller margin
     * makes room for the welcome message.
     */
    private void reduceLogoTopMargin() {
        if (mLogo != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLogo.getLayoutParams();
            params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.logo_margin_small);
            mLogo.requestLayout();
        }
    }

    /**
     * Written with apply, so the value is saved in the background; reads in the same process
     * already see it.
     */
    private void rememberIsLoginInterrupted(boolean interrupted) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean(INTERRUPT, interrupted);
        edit.apply();
    }

    /**
     * Looks only at the first two brands and selects the first that is not the default;
     * selectRealEnv does the reverse.
     */
    private void selectDemoEnv() {
        for (int i = 0; i < 2; i++) {
            Brand brand = Brand.getBrand(i);
            if (brand != null && !brand.isDefault()) {
                selectEnvironment(brand);
                break;
            }
        }
    }

    private void selectEnvironment(Brand env) {
        if (mEnvironmentHorizontalChooser != null) {
            int index = env.getIndex();
            // In right-to-left layouts the index is mirrored: with two brands, index 0 becomes 1
            // and index 1 becomes 0.
            if (CommonUtils.isRtlLayout()) {
                index = Brand.count() - index - 1;
            }
            mEnvironmentHorizontalChooser.setSelection(index);
        }
    }

    private void selectEnvironment(String envName) {
        selectEnvironment(Brand.findByName(envName));
    }

    private void selectRealEnv() {
        for (int i = 0; i < 2; i++) {
            Brand brand = Brand.getBrand(i);
            if (brand != null && brand.isDefault()) {
                selectEnvironment(brand);
                break;
            }
        }
    }

    private void setAccountTypeMessage(String message) {
        if (mWelcomeAbroadMessageTextView != null) {
            mWelcomeAbroadMessageTextView.setText(message);
        }
    }

    /**
     * All setError overloads do nothing when the fragment is not visible, so late callbacks cannot
     * touch a hidden form.
     */
    private void setError(int errorResId) {
        if (isVisible()) {
            setError(null, getString(errorResId));
        }
    }

    private void setError(TextView target, CharSequence errorText) {
        if (isVisible()) {
            if (target != null) {
                // A non-null target also gets its own inline error; passing null text clears it.
                UiHelper.setErrorText(target, errorText);
            }
            mErrorText.setVisibility(View.VISIBLE);
            // Null text is turned into an empty string before display, so the error view stays
            // visible but blank.
            mErrorText.setText(InternalUtils.getEmptyIfNull(errorText));
        }
    }

    void setError(CharSequence errorText) {
        if (isVisible()) {
            setError(null, errorText);
        }
    }

    /**
     * Copies the stored login, password and environment into the form; a null login or password
     * leaves that field unchanged.
     */
    private void setFields() {
        if (isCredentialsStored()) {
            Credentials credentials = getStoredCredentials();
            String login = credentials.getLogin();
            if (login != null) {
                mLogin.setText(login);
            }
            String password = credentials.getPassword();
            if (password != null) {
                mPassword.setText(password);
            }
            selectEnvironment(credentials.getEnvironmentName());
        }
    }

    final void showLoadingIndicator() {
        View loading = getViewHolder().get(R.id.loading);
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
            // The touch blocker keeps the form from taking input while the spinner covers it.
            loading.setOnTouchListener(BlockTouchListener.getInstance());
        }
    }

    /**
     * Used after an account is created: it shows the welcome banner, moves the logo up, sets the
     * account message and fills the form with the new credentials.
     */
    private void showSuccessInfo(String message) {
        showWelcomeAbroad();
        reduceLogoTopMargin();
        setAccountTypeMessage(message);
        setFields();
    }

    private void showWelcomeAbroad() {
        if (mWelcomeAbroadLayout != null) {
            mWelcomeAbroadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the login to the session tracker, asks the home screen to open through the event
     * bus, and finishes the login activity.
     */
    private void startHomeActivity() {
        ((SirixApplication) getActivity().getApplication()).getUserSessionTracker().onLogIn();
        EventBus.send(getContext(), R.id.ev_home);
        getActivity().finish();
    }

    private void startHomeActivity(Bundle args) {
        ((SirixApplication) getActivity().getApplication()).getUserSessionTracker().onLogIn();
        EventBus.send(getContext(), R.id.ev_home, args);
        getActivity().finish();
    }

    private void startLoginingInMainActivity() {
        Bundle args = new Bundle();
        args.putBoolean(LoginExtraKey.STARTED_LOGIN_PROCESS.value, true);
        startLoginingInMainActivity(args);
    }

    /**
     * Unlike performLogin, this does not wait for the login result here: if the form credentials
     * are valid, it starts the request and moves straight to the home screen, passing the args
     * that mark a login in progress. Invalid credentials leave the user on this screen with no
     * error shown.
     */
    private void startLoginingInMainActivity(Bundle args) {
        rememberIsLoginInterrupted(false);
        ServiceLocator.getTradingDataService().prepareToRestartAfterGettingNewSession();
        Credentials credentials = new Credentials(mLogin.getText().toString(), mPassword.getText().toString(), getSelectedEnvironmentName());
        if (ContentFacade.getLoginContentFacade().isCredentialsValid(credentials)) {
            ContentFacade.getLoginContentFacade().performLogin(ServiceLocator.getLoginExecutor(), credentials, true);
            startHomeActivity(args);
        }
    }

    /**
     * accType is true for a demo account and false for a real one, as passed by the two
     * account-created callbacks.
     */
    private void startLoginingInMainActivity(boolean accType, String accountId) {
        Bundle args = new Bundle();
        args.putBoolean(LoginExtraKey.STARTED_LOGIN_PROCESS.value, true);
        args.putBoolean(LoginExtraKey.ACCOUNT_TYPE.value, accType);
        args.putString(LoginExtraKey.USER_ID.value, accountId);
        startLoginingInMainActivity(args);
    }

    /**
     * Measures the time before resetting the start time, so each start time is reported at most
     * once.
     */
    private void trackLoginFail(String reason) {
        Long loginTime = getTimeSinceLoginStart();
        mLoginStartTime = 0;
        Analytics.getEvents().loginFailed(reason, loginTime);
    }

    public Credentials getCredentials() {
        return getStoredCredentials();
    }

    @Override
    public void hideLoader() {
        hideLoadingIndicator();
    }

    public void hideLoadingIndicator() {
        View loading = getViewHolder().get(R.id.loading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the running login, saves the interrupt flag so auto-login and navigation stay off, and
     * logs the application out.
     */
    public void interruptLogin() {
        ContentFacade.getLoginContentFacade().interruptLogin(ServiceLocator.getLoginExecutor());
        rememberIsLoginInterrupted(true);
        ((SirixApplication) getContext().getApplicationContext()).dirtyPerformLogout();
    }

    /**
     * Marks the credentials as rejected before the shared failure handling, so
     * isInvalidCredentials can report it.
     */
    public void invalidCredentials(RequestFailedInfo info) {
        mIsInvalidCredentials = true;
        handleFailedLogin(info);
    }

    public boolean isInvalidCredentials() {
        return mIsInvalidCredentials;
    }

    /**
     * The loading view's visibility is the only loading state: it is true only while that view is
     * VISIBLE.
     */
    public boolean isLoading() {
        View loading = getViewHolder().get(R.id.loading);
        return loading != null && loading.getVisibility() == View.VISIBLE;
    }

    void onLoginFinished() {
        hideLoadingIndicator();
        mEnvironmentsCount = 0;
        mFailureCount = 0;
    }

    protected boolean hasMoreEnvironmentsToCheck() {
        return mEnvironmentsCount > 0;
    }

    /**
     * Retries the login on the next trading server of the current environment,
     * or reports the connection failure when none are left.
     */
    public void onAttemptToNewServer() {
        if (hasMoreEnvironmentsToCheck()) {
            --mEnvironmentsCount;
            Brand env = ServiceLocator.getTradingEnvironmentService().getEnvironment();
            if (env != null) {
                env.cycleOption(BrandFeature.TRADING);
            }
            performLogin();
            return;
        }
        setError(R.string.unable_to_connect_to_server_contact_support);
        onLoginFinished();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners are created once per fragment instance and then attached in onResume and
        // detached in onPause.
        mBalanceSummaryListener = new BalanceSummaryListener(this);
        mLoginResultLoaderCallbacks = new LoginLoaderCallbacks(this);
        // The tracker keeps this fragment as its listener, so showAppsFlyer can later open
        // registration.
        AppsFlyerTracker.getInstance().setListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the CRM status and social-mode loaders are made here; the login loader uses
        // mLoginResultLoaderCallbacks, and any other id returns null.
        switch (id) {
            case CRM_SESSION_STATUS_LOADER:
                return ContentFacade.getCrmContentFacade().getCrmSessionStatusLoader(getContext());
            case SOCIAL_LOADER_ID:
                return ContentFacade.getUsersContentFacade().getSocialModeLoader(getContext().getApplicationContext());
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout provides the scroll container and the loading overlay; the login form is
        // inflated into the scroll view.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View content = v.findViewById(R.id.scroll_view);
        inflater.inflate(R.layout.v_login_form, (ViewGroup) content, true);
        return v;
    }

    @Override
    public void onDemoAccountCreated() {
        showSuccessInfo(getString(R.string.you_now_have_a_demo_account_you_can_practice_with));
        Credentials credentials = getStoredCredentials();
        if (credentials != null) {
            startLoginingInMainActivity(true, credentials.getLogin());
        }
    }

    /**
     * For valid stored credentials, the auto-login flag on leaving the screen reflects the
     * interrupt flag: set if the login was not interrupted, cleared if it was.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isCredentialsStored()) {
            Credentials credentials = getStoredCredentials();
            if (credentials.isValid()) {
                boolean autoLogin = !isLoginWasInterrupted();
                if (autoLogin) {
                    ContentFacade.getLoginContentFacade().setAutoLoginFlag();
                } else {
                    ContentFacade.getLoginContentFacade().unSetAutoLoginFlag();
                }
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();
        // Null or empty cursors are ignored, so a loader that returns no rows does not change any
        // login state.
        if (data == null || !data.moveToFirst()) {
            return;
        }
        if (id == SOCIAL_LOADER_ID) {
            onSocialLoaderFinishedLoading(data);
        } else if (id == CRM_SESSION_STATUS_LOADER) {
            SessionStatusCursor cursor = new SessionStatusCursor(data);
            mSessionManager.handleSessionStatus(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onNetworkUp() {
        // A silent re-login is tried only when the last failure was a connection failure; other
        // failures need the user to act.
        if (mRequestFailedInfo != null && mRequestFailedInfo.getFailReason() == RequestFailReason.UNABLE_TO_CONNECT_TO_SERVER) {
            ContentFacade.getLoginContentFacade().silentLogin(ServiceLocator.getLoginExecutor());
        }
    }

    @Override
    public void onNewDataReceivedEvent() {
        // Position data arriving while the fragment is hidden is not counted toward
        // checkIfLoginComplete.
        if (!isVisible()) {
            return;
        }
        mIsPositionsLoaded = true;
        checkIfLoginComplete();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.login_guest:
                if (NetworkUtils.isNetworkConnected()) {
                    result = true;
                    performLoginGuest();
                } else {
                    // Returning false when offline leaves the menu item unhandled, and only the
                    // connection error is shown.
                    result = false;
                    mErrorText.setVisibility(View.VISIBLE);
                    mErrorText.setText(R.string.check_internet_connection_and_try_again);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with onResume, so no callbacks reach a paused fragment.
        ServiceLocator.getBalanceSummaryProvider().removeOnNewDataListener(mBalanceSummaryListener);
        ServiceLocator.getTradingDataNotificationListener().setUiListener(null);
    }

    @Override
    public void onRealAccountCreated() {
        showSuccessInfo(getString(R.string.you_now_have_a_real_account));
        Credentials credentials = getStoredCredentials();
        if (credentials != null) {
            startLoginingInMainActivity(false, credentials.getLogin());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getBalanceSummaryProvider().addOnNewDataListener(mBalanceSummaryListener);
        // The timer restarts on every resume, so the failure time reported to analytics is
        // measured from the latest resume or login start.
        mLoginStartTime = System.currentTimeMillis();
        ServiceLocator.getTradingDataNotificationListener().setUiListener(this);
        // initLoader reuses an existing CRM status loader, so repeated resumes do not create more
        // than one.
        getLoaderManager().initLoader(CRM_SESSION_STATUS_LOADER, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        mLogo = (ImageView) view.findViewById(R.id.logo);
        mWelcomeAbroadLayout = (LinearLayout) view.findViewById(R.id.welcome_abroad);
        mWelcomeAbroadMessageTextView = (TextView) view.findViewById(R.id.welcome_abroad_message);
        mLogin = (TextView) view.findViewById(R.id.login);
        mPassword = (TextView) view.findViewById(R.id.password);
        mErrorText = (TextView) view.findViewById(R.id.error);
        mEnvironmentHorizontalChooser = (HorizontalChooser) view.findViewById(R.id.environment);
        CheckBox rememberMeCheckBox = (CheckBox) view.findViewById(R.id.remember_me);
        mLoginButton = (Button) view.findViewById(R.id.login_button);
        // The session manager is built before the environment chooser, and the chooser's adapter
        // must exist before any selectEnvironment call below.
        initSessionManager(view, mErrorText);
        initEnvironment();
        mFailureCount = 0;
        mLoginButton.setOnClickListener(new LoginButtonClickListener(this));
        // Valid stored credentials fill the form and tick remember-me; otherwise the current brand
        // is selected and the fields stay empty.
        if (isCredentialsStored()) {
            Credentials credentials = getStoredCredentials();
            if (credentials.isValid()) {
                mLogin.setText(credentials.getLogin());
                mPassword.setText(credentials.getPassword());
                selectEnvironment(credentials.getEnvironmentName());
                rememberMeCheckBox.setChecked(true);
            } else {
                selectEnvironment(Brand.getCurrent());
            }
        } else {
            selectEnvironment(Brand.getCurrent());
        }
        LoginViewClickListener clickListener = new LoginViewClickListener(this);
        mLogin.setOnFocusChangeListener(clickListener);
        mLogin.setOnClickListener(clickListener);
        mPassword.setOnFocusChangeListener(clickListener);
        mPassword.setOnClickListener(clickListener);
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(clickListener);
        mPassword.setOnEditorActionListener(new LoginEditorActionListener(this));
        // Stored credentials are cleared if the last login was interrupted. They are used for an
        // immediate login when auto-login is on. Otherwise they are kept only when the screen is
        // restored after account creation.
        if (isCredentialsStored()) {
            Credentials credentials = getStoredCredentials();
            if (isLoginWasInterrupted()) {
                clearCredentials();
            } else if (credentials.isValid() && ContentFacade.getLoginContentFacade().isAutoLogin()) {
                mEnvironmentsCount = getSelectedEnvironment().getOptionCount(BrandFeature.TRADING) - 1;
                startLoginingInMainActivity();
            } else if (!isRestoredAfterCreatingAccount(credentials, savedInstanceState)) {
                clearCredentials();
            }
        }
        // The launching intent can carry an event id under "data": account-created results
        // continue into the login, and a login error carries its failure info under "parcel".
        Bundle args = getActivity().getIntent().getExtras();
        if (args != null) {
            int event = args.getInt("data");
            if (event != 0) {
                switch (event) {
                    case R.id.ev_create_demo_account_success_result:
                        onDemoAccountCreated();
                        break;
                    case R.id.ev_create_real_account_success_result:
                        onRealAccountCreated();
                        break;
                    case R.id.ev_error_in_logining:
                        mRequestFailedInfo = null;
                        if (args.getParcelable("parcel") != null) {
                            RequestFailedInfo info = args.getParcelable("parcel");
                            if (info != null) {
                                // The error is posted 250 ms later through the UI handler, so it
                                // is shown after this view setup has finished.
                                Global.getUiHandler().postDelayed(new ShowLoginErrorRunnable(this, info), 250);
                            }
                        }
                        break;
                }
            }
        }
    }

    public void openRegistrationScreen() {
        if (mSessionView != null) {
            mSessionView.requestRegistration();
        }
    }

    /**
     * The social wait flag is reset for every attempt, including retries from
     * onAttemptToNewServer. The request is sent only when the credentials are valid and the
     * auto-login flag is set. Validation errors are shown either way.
     */
    protected void performLogin() {
        mWaitingForSocial = (BrandConfig.defaultMode == AppMode.SOCIAL);
        rememberIsLoginInterrupted(false);
        ServiceLocator.getTradingDataService().prepareToRestartAfterGettingNewSession();
        ViewUtils2.hideKeyboard(getActivity());
        Credentials credentials = new Credentials(mLogin.getText().toString(), mPassword.getText().toString(), getSelectedEnvironmentName());
        showErrorMessageIfCredentialsNotValid(credentials);
        if (ContentFacade.getLoginContentFacade().isCredentialsValid(credentials) && ContentFacade.getLoginContentFacade().isAutoLogin()) {
            mLoginStartTime = System.currentTimeMillis();
            showLoadingIndicator();
            ContentFacade.getLoginContentFacade().performLogin(ServiceLocator.getLoginExecutor(), credentials, true);
        }
    }

    /**
     * The login field is checked first: the password error is shown only when the login is valid,
     * and focus moves to the first invalid field, or stays put when both are valid.
     */
    public void showErrorMessageIfCredentialsNotValid(Credentials credentials) {
        boolean loginValid = ContentFacade.getLoginContentFacade().isLoginValid(credentials);
        boolean passwordValid = ContentFacade.getLoginContentFacade().isPasswordValid(credentials);
        TextView target = null;
        if (loginValid) {
            setError(mLogin, null);
            if (passwordValid) {
                setError(mPassword, null);
            } else {
                setError(mPassword, getText(R.string.invalid_password));
                target = mPassword;
            }
        } else {
            setError(mLogin, getText(R.string.invalid_account_id));
            target = mLogin;
        }
        if (target != null) {
            target.requestFocus();
        }
    }
}
