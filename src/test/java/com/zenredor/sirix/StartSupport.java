/*
 * Drives the app under Robolectric the way a device would. launch() builds the launcher activity.
 * Each later step waits in next() for the start intent the app records, then open() builds and
 * resumes that activity and keeps its controller in sOpened, so closeAll() and end() can tear it
 * down. All waiting goes through idle(), which moves the main looper's clock by the real time that
 * passed and calls runServices() on every turn to deliver the services the app asked to start. The
 * server, the service controllers and the opened activities are static and outlive one test's
 * application, so open() and runServices() first drop what belongs to an earlier application.
 */
package com.zenredor.sirix;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.widgets.supertoast.ManagerSuperToast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the app the way the launcher does, against the stand-in server on the port the app's
 * brand settings name, and follows the activities it starts.
 */
public final class StartSupport {

	/**
	 * Created lazily by server() and kept for the rest of the JVM, so every test and every new
	 * application uses the same instance.
	 */
	private static StubServer sServer;
	/**
	 * Running service controllers keyed by class name; they belong to the application held in
	 * sServicesOf and are discarded when a new application appears.
	 */
	private static final Map<String, ServiceController<? extends Service>> sServices = new HashMap<>();
	/**
	 * The start id last given to each service, by class name; it is compared with the id the
	 * service passed to stopSelf to tell whether the service stopped after its latest command.
	 */
	private static final Map<String, Integer> sLastStartIds = new HashMap<>();
	private static Context sServicesOf;
	/**
	 * One counter shared by all services and tests; it only grows, so every startCommand gets a
	 * distinct id.
	 */
	private static int sStartId;

	/**
	 * Controllers of the activities built by open(), in order; entries from an earlier application
	 * or already destroyed are pruned on the next open().
	 */
	private static final List<ActivityController<? extends Activity>> sOpened = new ArrayList<>();

	private StartSupport() {
	}

	/** The stand-in server, started once per JVM on https://localhost:8443. */
	public static synchronized StubServer server() throws Exception {
		// The check and the start run under the class lock, so concurrent callers cannot start two
		// servers on the same port.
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
		// GET_PROVIDERS fills info.providers from the manifest; acquiring a client for each
		// authority makes Robolectric instantiate that provider, and the client is released at
		// once because only the creation is wanted.
		for (ProviderInfo provider : info.providers) {
			context.getContentResolver().acquireContentProviderClient(provider.authority).release();
		}
	}

	/** Starts the launcher activity and returns the activity it goes on to. */
	public static Activity launch() throws Exception {
		createProviders();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() drives the activity through create, start, postCreate and resume; this
		// controller is not added to sOpened, so closeAll() never destroys the launcher.
		Activity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		// With a timeout of 0, next() still idles and checks once because its loop is a do-while,
		// so the launcher must start its next activity within that first pass of about 100 ms.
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
		// performClick runs the click listener synchronously; whatever it starts finishes only
		// while next() keeps idling.
		loginScreen.findViewById(R.id.login_button).performClick();
		// Allows up to 60000 ms, far more than the other waits here, for the app to move on from
		// the login screen.
		return next(loginScreen, 60000);
	}

	/** Opens the navigation drawer of a home screen and taps one of its items (the item's id is its event). */
	public static void menu(Activity home, int itemId) {
		((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		// Opening without animation (false) avoids waiting for a slide; the short idle lets
		// pending posts run before the item is clicked.
		idle(100);
		home.findViewById(itemId).performClick();
	}

	/** Pauses and resumes an activity, as when the user comes back to it from another screen. */
	public static void resume(Activity activity) {
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// Only pause and resume run, with no stop or restart, so code in onStop or onRestart is
		// not exercised.
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnResume(activity);
	}

	/** Runs the main looper (and the app's background work) until the app starts another activity. */
	public static Activity next(Activity from, long timeoutMillis) {
		// The deadline is wall-clock time because idle() sleeps in real time.
		long end = System.currentTimeMillis() + timeoutMillis;
		Intent started;
		do {
			idle(100);
			// getNextStartedActivity removes the oldest recorded start each time it is called; if
			// the app started several activities, the rest stay queued for later calls.
			started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (started == null && System.currentTimeMillis() < end);
		if (started == null) {
			// The from argument is used only in this failure message.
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
			// The intent must be explicit, because the class is read from its component.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// Drops controllers left over from an earlier test's application or already finished
			// by the app, so a task-clearing intent only closes live activities of this
			// application.
			sOpened.removeIf(c -> c.get().getApplication() != RuntimeEnvironment.getApplication() || c.get().isDestroyed());
			List<ActivityController<? extends Activity>> cleared = new ArrayList<>();
			// The old activities are paused before the new one is created and are stopped and
			// destroyed only after it is resumed, which follows the callback order used when one
			// activity replaces another.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
				cleared.addAll(sOpened);
				cleared.forEach(ActivityController::pause);
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			cleared.forEach(c -> c.stop().destroy());
			sOpened.add(controller);
			// A short idle lets the new activity's posted work run before the caller inspects it.
			idle(100);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Destroys every activity opened so far, as when the app's task is cleared. */
	public static void closeAll() {
		// Activities that are already destroyed are skipped so each one is torn down once; the
		// list is emptied afterwards whatever state the activities were in.
		for (ActivityController<? extends Activity> controller : sOpened) {
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		sOpened.clear();
	}

	/**
	 * Ends the test's app as the end of its process would: destroys its screens with their popups
	 * and stops its network work, so nothing of one test reaches the next.
	 */
	public static void end() {
		// The toast manager and the service locator's container are reached through static
		// accessors and outlive one application, so they are reset here along with the screens.
		closeAll();
		ManagerSuperToast.getInstance().cancelAllSuperToasts();
		ServiceLocator.getContainer().shutdown();
	}

	/**
	 * Runs the services the app started, as Android does (Robolectric only records them): each
	 * intent in turn goes to the service's running instance, created anew once it stopped itself.
	 */
	private static void runServices() {
		// A new application means a new test: every kept service gets onDestroy directly, not
		// through its controller, and the map is cleared before this application's starts are
		// read.
		if (sServicesOf != RuntimeEnvironment.getApplication()) {
			for (ServiceController<? extends Service> service : sServices.values()) {
				service.get().onDestroy();
			}
			sServices.clear();
			sServicesOf = RuntimeEnvironment.getApplication();
		}
		Intent intent;
		// Drains every start recorded since the last pass, in order; a service started several
		// times receives several commands on one instance.
		while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = sServices.get(name);
			// The instance is replaced only when it called stopSelf with the id of its latest
			// command. For example, if commands 5 and 6 reached it, stopSelf(5) keeps it alive,
			// while stopSelf(6) makes the next start create a new instance.
			if (service != null && Shadows.shadowOf(service.get()).isStoppedBySelf()
					&& Shadows.shadowOf(service.get()).getStopSelfId() == sLastStartIds.get(name)) {
				service.destroy();
				service = null;
			}
			try {
				if (service == null) {
					// Only create() runs here; onStartCommand is called below for every intent,
					// including the first.
					sServices.put(name, service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create());
				}
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			// The pre-increment makes the first id 1; the id is stored before the call so that a
			// stopSelf made inside this command matches on the next pass.
			sLastStartIds.put(name, ++sStartId);
			service.withIntent(intent).startCommand(0, sStartId);
		}
	}

	/** Hands a finished activity's result to the activity that started it, as Android does. */
	public static void result(Activity finished, Activity starter) {
		// The finished activity's own intent is passed as the request, and its result code and
		// data are read from its shadow, so setResult must have run on it for the starter to see
		// anything but defaults.
		Shadows.shadowOf(starter).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
	}

	/** Lets the app run until the condition holds; fails when it does not within that time. */
	public static void await(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The condition is checked before any idling, so a condition that already holds returns at
		// once; the deadline is checked only after a false result.
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idle(100);
		}
	}

	/**
	 * Lets the main looper run for about that long, in real time, so the network threads can answer;
	 * its clock moves along, so the app's delayed posts (polls, retries) come due.
	 */
	public static void idle(long millis) {
		// Each turn advances the looper by exactly the real time since the previous turn, so
		// delayed tasks come due at wall-clock pace; the first turn advances by about 0 ms.
		long last = System.currentTimeMillis(), end = last + millis;
		do {
			long now = System.currentTimeMillis();
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(now - last));
			last = now;
			// Services started by anything the looper just ran are delivered in the same turn.
			runServices();
			try {
				// The 20 ms sleep gives background threads real time to answer; idle(100)
				// therefore runs about five turns.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set for the caller and stops idling early.
				Thread.currentThread().interrupt();
				return;
			}
		} while (last < end);
	}
}
