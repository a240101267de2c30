package com.zenredor.sirix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import android.widget.TextView;

import com.hxfx.mobile.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Starts the app the way the launcher does, against the stand-in server on the port the app's
 * brand settings name, and follows the activities it starts.
 */
public final class StartSupport {

	private static StubServer sServer;

	private static final List<ActivityController<? extends Activity>> sOpened = new ArrayList<>();

	private StartSupport() {
	}

	/** The stand-in server, started once per JVM on https://localhost:8443. */
	public static synchronized StubServer server() throws Exception {
		if (sServer == null) {
			sServer = StubServer.start(8443, 0);
		}
		return sServer;
	}

	/**
	 * Creates the manifest's content providers, as Android does when the app's process starts
	 * (Robolectric makes them only on first use, and the app's static helpers need them before).
	 */
	public static void createProviders() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
		for (ProviderInfo provider : info.providers) {
			context.getContentResolver().acquireContentProviderClient(provider.authority).release();
		}
	}

	/** Starts the launcher activity and returns the activity it goes on to. */
	public static Activity launch() throws Exception {
		createProviders();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		return next(start, 0);
	}

	/**
	 * From the launcher, types the account and password into the login form and presses its
	 * button, as a user would; returns the activity the app goes on to.
	 */
	public static Activity login(String account, String password) throws Exception {
		return submitLogin(launch(), account, password);
	}

	/** Types the account and password into the login screen's form and presses its button. */
	public static Activity submitLogin(Activity loginScreen, String account, String password) {
		((TextView) loginScreen.findViewById(R.id.login)).setText(account);
		((TextView) loginScreen.findViewById(R.id.password)).setText(password);
		loginScreen.findViewById(R.id.login_button).performClick();
		return next(loginScreen, 60000);
	}

	/** Runs the main looper (and the app's background work) until the app starts another activity. */
	public static Activity next(Activity from, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		Intent started;
		do {
			idle(100);
			started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (started == null && System.currentTimeMillis() < end);
		if (started == null) {
			throw new AssertionError("no activity started from " + from);
		}
		return open(started);
	}

	/**
	 * Creates, starts and resumes the activity of an Intent the app started; an Intent that clears
	 * the task closes the activities opened before, as Android does.
	 */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			sOpened.removeIf(c -> c.get().getApplication() != RuntimeEnvironment.getApplication() || c.get().isDestroyed());
			List<ActivityController<? extends Activity>> cleared = new ArrayList<>();
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
				cleared.addAll(sOpened);
				cleared.forEach(ActivityController::pause);
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			cleared.forEach(c -> c.stop().destroy());
			sOpened.add(controller);
			idle(100);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper run for about that long, in real time, so the network threads can answer. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		long last = System.currentTimeMillis();
		do {
			// The app's clock keeps up with real time, so its delayed work (retries, polling) comes due.
			long now = System.currentTimeMillis();
			ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
			last = now;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (last < end);
	}
}
