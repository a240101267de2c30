/*
 * Application object that, on start, registers the context and a Container singleton in Global,
 * installs analytics and requests the remote brand download. A normal logout sets a restart
 * listener on the container and shuts it down. restart then builds a fresh Container and
 * relaunches LoginActivity as a new task, keeping or dropping auto-login. dirtyPerformLogout calls
 * restart straight after shutdown without going through the listener.
 */
package com.zenredor.sirix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import com.hxfx.mobile.R;
import com.shamanland.fonticon.FontIconTypefaceHolder;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.analytics.SessionTracker;
import com.zenredor.sirix.analytics.SessionTrackerImpl;
import com.zenredor.sirix.login.LoginActivity;
import com.zenredor.sirix.model.content.services.ApiServiceHelper;
import com.zenredor.sirix.model.content.services.IRemoteBrandDownloadService;
import com.zenredor.sirix.model.content.services.RemoteBrandDownloadService;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.utils.DefaultLanguageProvider;
import com.zenredor.sirix.utils.LocaleNameProvider;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.SettingsImpl;
import com.zenredor.sirix.utils.ShortBrandNameProvider;

import java.util.Collections;

import xdroid.core.Global;

/**
 * Builds the object graph the app reads through Global and ServiceLocator, starts analytics and
 * the brand update, and logs out by stopping the container and starting over at the login screen.
 */
public class SirixApplication extends Application {

	/**
	 * One tracker per process. Every performLogout reports to it, but dirtyPerformLogout does not.
	 */
	private final SessionTracker mUserSessionTracker = new SessionTrackerImpl();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, because newContainer below already reads Global for the SettingsImpl
		// singleton.
		Global.setContext(this);
		FontIconTypefaceHolder.setTypeface(Typeface.DEFAULT);
		newContainer();
		Analytics.setListener(new AnalyticsTrackerBridge(this));
		Analytics.initialize(this, Collections.<String>emptySet(), new LocaleNameProvider(),
				new DefaultLanguageProvider(), new ShortBrandNameProvider());
		((IRemoteBrandDownloadService) ApiServiceHelper.getServiceClient(this, RemoteBrandDownloadService.class))
				.requestDownloadRemoteBrandXml();
	}

	/**
	 * The container's raw resource id is the trust store its HTTPS client pins.
	 */
	private void newContainer() {
		// Each call puts a new Container under the same Global key, replacing the one from the
		// previous session.
		Global.putSingleton(Container.class, new Container(Global.getSingleton(SettingsImpl.class), this, R.raw.truststore));
	}

	public Context getContext() {
		return this;
	}

	public SessionTracker getUserSessionTracker() {
		return mUserSessionTracker;
	}

	public void performLogout(boolean restartWithCredentials) {
		performLogout(restartWithCredentials, null);
	}

	/**
	 * Stops every network executor; the restart follows once they have all stopped.
	 */
	public void performLogout(boolean restartWithCredentials, Bundle bundle) {
		mUserSessionTracker.onLogOut();
		Container container = ServiceLocator.getContainer();
		// The listener is attached before shutdown, so an executor stop reported during shutdown
		// still reaches it.
		container.setExecutorsListener(new RestartOnExecutorsStopped(this, restartWithCredentials, bundle));
		container.shutdown();
	}

	public void performLogoutWithClearingCredentials(boolean restartWithCredentials) {
		// Auto-login is turned off on the current container before it is shut down.
		ServiceLocator.getContainer().unSetAutoLogin();
		performLogout(restartWithCredentials);
	}

	/**
	 * Drops the current session at once, without waiting for the executors to stop, and starts the
	 * login screen over: the interrupted one reads the interruption from its preferences.
	 */
	public void dirtyPerformLogout() {
		// Neither a tracker logout nor a wait: restart runs as soon as shutdown returns, and
		// credentials are kept.
		ServiceLocator.getContainer().shutdown();
		restart(true, null);
	}

	void restart(boolean restartWithCredentials, Bundle bundle) {
		// The new container is built before unSetAutoLogin, so the flag is cleared on the new
		// session's container.
		newContainer();
		if (!restartWithCredentials) {
			ServiceLocator.getContainer().unSetAutoLogin();
		}
		Intent intent = new Intent(this, LoginActivity.class);
		// NEW_TASK is required to start an activity from the application context. CLEAR_TASK
		// removes the old task's activities, so back cannot return to them.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
