/*
 * Checks the brand file update in steps. Each test sets the server's brand version, finds the
 * download service intent the application started, and runs that intent directly. It then waits on
 * brand.xml in the app's files dir. The private BrandConfig.loadConfig is called by reflection to
 * see which config a next start would pick, the saved file or the bundled one. The @After sets the
 * version back to 1.
 */
package com.zenredor.sirix.model.content.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.zenredor.sirix.StartSupport;
import com.zenredor.sirix.brand.AppConfig;
import com.zenredor.sirix.brand.BrandConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class RemoteBrandDownloadServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final File saved = new File(app.getFilesDir(), "brand.xml");

	@After
	public void bundledVersion() throws Exception {
		StartSupport.server().setBrandVersion("1");
	}

	@Test
	public void aNewerBrandFileIsDownloadedInTheBackgroundAndUsedAtTheNextStart() throws Exception {
		StartSupport.server().setBrandVersion("2");
		runUpdateStartedByTheApp();
		// Polls in 100 ms idles for at most 10 s until the file appears; the further 200 ms idle
		// gives the service a moment after that.
		for (long end = System.currentTimeMillis() + 10000; !saved.exists() && System.currentTimeMillis() < end; ) {
			StartSupport.idle(100);
		}
		StartSupport.idle(200);
		// At the next start the saved file, being newer, wins over the bundled one.
		Method load = BrandConfig.class.getDeclaredMethod("loadConfig");
		load.setAccessible(true);
		// loadConfig is static, so invoke gets null as its target.
		AppConfig next = (AppConfig) load.invoke(null);
		assertEquals("2", next.getVersion());
		assertEquals("support@localhost", next.getFeedBackEmail());
		// A saved file older than the bundled one loses to it.
		try (FileWriter out = new FileWriter(saved)) {
			// A file holding only version 0 tests the version rule alone: the bundled version 1 is
			// newer and wins.
			out.write("<config><node name=\"version\" value=\"0\"/></config>");
		}
		assertEquals("1", ((AppConfig) load.invoke(null)).getVersion());
	}

	@Test
	public void aDeprecatedBrandFileIsDeleted() throws Exception {
		try (FileWriter out = new FileWriter(saved)) {
			out.write("<config><node name=\"version\" value=\"2\"/></config>");
		}
		StartSupport.server().setBrandVersion("Deprecated");
		runUpdateStartedByTheApp();
		// The same bounded wait as above, now until the file is gone.
		for (long end = System.currentTimeMillis() + 10000; saved.exists() && System.currentTimeMillis() < end; ) {
			StartSupport.idle(100);
		}
		assertFalse(saved.exists());
	}

	/** Runs the brand update the application started when it was created. */
	private void runUpdateStartedByTheApp() throws Exception {
		StartSupport.createProviders();
		Intent request;
		do {
			// Drains started-service intents until the download service's one. A null from the
			// empty queue would throw here, so the application must have started the service.
			request = Shadows.shadowOf(app).getNextStartedService();
		} while (!request.getComponent().getClassName().equals(RemoteBrandDownloadService.class.getName()));
		// Builds and creates the service, then calls onHandleIntent on the test thread, so the
		// download runs synchronously within the test.
		Robolectric.buildService(RemoteBrandDownloadService.class, request).create().get().onHandleIntent(request);
	}
}
