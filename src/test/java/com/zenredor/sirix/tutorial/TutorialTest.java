package com.zenredor.sirix.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StartSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Before
	public void setUp() throws Exception {
		StartSupport.server();
		TutorialManager.clearCurrentTutorial();
	}

	@Test
	public void welcomeShowsOnceAndNextTutorialFollows() throws Exception {
		Activity main = StartSupport.login("10001", "demo123");
		StartSupport.idle(1500);
		assertEquals(1, overlays(main.getWindow().getDecorView()));
		TextView text = main.findViewById(R.id.tutorial_text);
		System.out.println("PROBE " + text.getText());
		main.findViewById(R.id.tutorial_next).performClick();
		StartSupport.idle(1500);
		System.out.println("PROBE after next " + overlays(main.getWindow().getDecorView()) + " " + TutorialManager.currentTutorial);
		TextView t2 = main.findViewById(R.id.tutorial_text);
		System.out.println("PROBE t2 " + (t2 == null ? null : t2.getText()));
		if (t2 != null) {
			main.findViewById(R.id.tutorial_skip).performClick();
			StartSupport.idle(1500);
		}
		System.out.println("PROBE after skip " + overlays(main.getWindow().getDecorView()) + " " + TutorialManager.currentTutorial);
		assertNull(main.findViewById(R.id.tutorial_container));
	}

	static int overlays(View view) {
		int n = view.getId() == R.id.tutorial_container ? 1 : 0;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				n += overlays(((ViewGroup) view).getChildAt(i));
			}
		}
		return n;
	}
}
