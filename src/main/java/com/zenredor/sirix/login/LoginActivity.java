/*
 * Root activity of the login screen, hosting the fragment tagged "login" and routing
 * activity-level events to it: Back interrupts a login in progress, regained connectivity reaches
 * it as a NetworkUpListener, and server-change attempts are forwarded. On creation it records the
 * first launch, sends the login event, counts notification opens, and wraps the registered
 * EventDispatcher in a LoginEventDispatcher. That wrapper sends account-creation results to
 * whatever fragment sits in the container and passes all other events to the original dispatcher.
 */
package com.zenredor.sirix.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.a.a.h;
import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.BaseContainerNoToolbarActivity;
import com.zenredor.sirix.notifications.NotificationIntentChecker;
import com.zenredor.sirix.utils.UiHelper;

import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventDispatcher;

public class LoginActivity extends BaseContainerNoToolbarActivity {

    private static final String LOG_TAG = LoginActivity.class.getSimpleName();

    /**
     * Preference flag that defaults to true when absent and is set to false on the first onCreate.
     */
    private static final String FIRST_APP_LAUNCH_KEY = "first_app_launch";

    private static final String LOGIN_FRAGMENT_TAG = "login";

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_login;
    }

    @Override
    protected boolean isRootLevel() {
        return true;
    }
    /**
     * These empty overrides make no super call, so the base activity's back-stack clearing, login
     * loading and session handling are skipped on this screen.
     */
    @Override
    protected void clearActivityBackStack() {
    }

    @Override
    protected void initLoginLoader() {
    }
    @Override
    protected void manageSession(final Bundle savedInstanceState) {
    }

    @Override
    public void onAttemptToNewServer() {
        Fragment fragment = getFm().findFragmentByTag(LOGIN_FRAGMENT_TAG);
        if (fragment instanceof LoginFragment) {
            ((LoginFragment) fragment).onAttemptToNewServer();
        } else {
            // Without a login fragment the event is not handled; only a message is passed to h.a.
            h.a(LoginFragment.class.getSimpleName()
                    + " doesn't exists, but onAttemptToNewServer() happens");
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFm().findFragmentByTag(LOGIN_FRAGMENT_TAG);
        if (fragment instanceof LoginFragment) {
            LoginFragment loginFragment = (LoginFragment) fragment;
            // While loading, Back interrupts the login instead of leaving the screen.
            if (loginFragment.isLoading()) {
                loginFragment.interruptLogin();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConnectivityChanged(final boolean connected) {
        if (connected) {
            Fragment fragment = getFm().findFragmentByTag(LOGIN_FRAGMENT_TAG);
            // A missing fragment is skipped, and one that is not a NetworkUpListener is ignored
            // through the swallowed cast failure.
            try {
                if (fragment != null) {
                    ((NetworkUpListener)fragment).onNetworkUp();
                }
            } catch (ClassCastException e) {
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.drawable.bg_login);
        super.onCreate(savedInstanceState);
        trackFirstAppLaunch();
        EventBus.send(getContext(), R.id.ev_login);
        if (new NotificationIntentChecker().isIntentByNotification(getIntent())) {
            Analytics.getEvents().notificationClicked();
        }
        // The dispatcher already registered under this name is replaced by a wrapper that
        // delegates to it, so events the wrapper does not handle still reach it.
        EventDispatcher eventDispatcher =
                (EventDispatcher) getCustomService(EventDispatcher.class.getName());
        putCustomService(EventDispatcher.class.getName(),
                new LoginEventDispatcher(this, eventDispatcher));
    }

    private AccountCreationListener getCreateAccountListener() {
        // The fragment is found by container id, not by the "login" tag; null is returned when it
        // does not implement AccountCreationListener.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof AccountCreationListener) {
            return (AccountCreationListener) currentFragment;
        }
        return null;
    }

    final void onDemoAccountCreated() {
        // Nothing happens when the container fragment does not listen for account creation.
        if (getCreateAccountListener() != null) {
            getCreateAccountListener().onDemoAccountCreated();
        }
    }

    final void onFailureCreatingAccount() {
        // The failure is sent on as ev_create_account_result, carrying ev_create_account_fail
        // under the "data" key.
        startResultCreateAccountActivity(R.id.ev_create_account_fail);
    }

    final void onRealAccountCreated() {
        if (getCreateAccountListener() != null) {
            getCreateAccountListener().onRealAccountCreated();
        }
    }

    private void startResultCreateAccountActivity(final int eventId) {
        Bundle bundle = new Bundle();
        bundle.putInt("data", eventId);
        EventBus.send(getContext(), R.id.ev_create_account_result,
                bundle);
    }

    private void trackFirstAppLaunch() {
        SharedPreferences preferences = UiHelper.getPreferences(LoginActivity.class.getName());
        // The missing key defaults to true, so firstLaunch is reported once; every later launch
        // reads false.
        if (preferences.getBoolean(FIRST_APP_LAUNCH_KEY, true)) {
            preferences.edit().putBoolean(FIRST_APP_LAUNCH_KEY, false).apply();
            Analytics.getEvents().firstLaunch();
        }
    }
}
