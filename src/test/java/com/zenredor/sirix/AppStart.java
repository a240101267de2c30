/*
 * Runs the app under Robolectric with native graphics and a paused looper. start brings up the
 * server on port 8443, launches the app and records each screen through show. show waits, collects
 * the visible texts recursively and writes a PNG numbered by the screens counter.
 */
package com.zenredor.sirix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start, not a test (its name keeps it out of `mvn -B test`): starts the stand-in server,
 * then the app from its launcher, and follows the screens it reaches. Each screen is printed (its
 * activity and visible texts) and saved as target/screens/N-Activity.png. Given -Dlogin and
 * -Dpassword, it types them into the login form and presses its button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

	/**
	 * Counts the screens saved so far; the number prefix keeps the files in capture order.
	 */
	private int screens;

	@Test
	public void start() throws Exception {
		// Rates move once a second, as a live server's do.
		StubServer.start(8443);
		Activity activity = StartSupport.launch();
		show(activity);
		String login = System.getProperty("login");
		// Without a login property, only the first screen is recorded.
		if (login != null && !login.isEmpty()) {
			activity = StartSupport.submitLogin(activity, login, System.getProperty("password", ""));
			show(activity);
			// The screen is captured right after submitting and again after a longer wait, so both
			// the immediate and the settled result are kept.
			StartSupport.idle(5000);
			show(activity);
		}
	}

	private void show(Activity activity) throws Exception {
		StartSupport.idle(500);
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		visibleTexts(root, texts);
		System.out.println("== " + activity.getClass().getName() + ": " + texts);
		File dir = new File("target/screens");
		dir.mkdirs();
		// Each side is at least 1 because createBitmap rejects zero sizes, which a root that has
		// not been laid out yet would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(dir, (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: " + file);
	}

	private static void visibleTexts(View view, List<String> texts) {
		// A view that is not visible hides its whole subtree, so both INVISIBLE and GONE stop the
		// recursion here.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				visibleTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
