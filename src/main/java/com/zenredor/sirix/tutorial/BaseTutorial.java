/*
 * Base class for each tutorial step. run() builds a widget TutorialManager that shows an overlay
 * in tutorial_container and calls back createView. createView inflates the card, wires Next to
 * complete() and Skip to skip(), adds a layout listener, and lets the subclass fill texts and
 * targets. Both outcomes first go through dismiss(), which clears the host's running tutorial,
 * removes the overlay and layout listener, and clears the package-level current tutorial.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.tutorial.OverlayFactory;
import com.zenredor.sirix.widgets.tutorial.TextWithIconView;
import com.zenredor.sirix.widgets.tutorial.TutorialManager;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;
import com.zenredor.sirix.widgets.tutorial.TutorialViewFactory;

import java.lang.ref.WeakReference;

public abstract class BaseTutorial implements TutorialViewFactory, Runnable {
	// -1 marks the tutorial as inactive
	private int state = 1;

	private TutorialManager tutorialManager;
	/**
	 * Held weakly so a pending tutorial does not keep a destroyed activity reachable, which means
	 * getActivity may return null.
	 */
	private WeakReference<Activity> activityRef;
	private TutorialCallback callback;
	private TutorialOverlay overlay;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	public BaseTutorial(Activity a) {
		activityRef = new WeakReference<Activity>(a);
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setCallback(TutorialCallback callback) {
		this.callback = callback;
	}

	protected int getLayoutResId() {
		return R.layout.v_tutorial;
	}

	@Override
	public View createView(Activity a, TutorialOverlay parent) {
		// dismiss() later reads overlay to unregister layoutListener, so createView must have run
		// before dismiss().
		this.overlay = parent;
		LayoutInflater inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(getLayoutResId(), parent, false);

		TutorialViews views = new TutorialViews();
		views.icon = (ImageView) v.findViewById(R.id.tutorial_icon);
		views.header = (TextView) v.findViewById(R.id.tutorial_header);
		views.text = (TextWithIconView) v.findViewById(R.id.tutorial_text);
		views.newlineText = (TextWithIconView) v.findViewById(R.id.tutorial_text_newline);
		views.nextButton = (Button) v.findViewById(R.id.tutorial_next);
		views.skipButton = (Button) v.findViewById(R.id.tutorial_skip);

		views.header.setTypeface(null, Typeface.BOLD);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			views.header.setLetterSpacing(0.03f);
			views.text.setLetterSpacing(0.03f);
			views.newlineText.setLetterSpacing(0.03f);
		}


		views.nextButton.setOnClickListener(new NextClickListener(this));
		views.skipButton.setOnClickListener(new SkipClickListener(this));
		layoutListener = new LayoutChangeListener(this);
		// Every global layout pass calls onLayoutChanged, where subclasses can look up views that
		// appear only after the overlay is built.
		parent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		// Subclasses fill last, after the shared styling and click wiring, so they can override
		// texts and visibility.
		fillViews(parent, views);

		return v;
	}

	protected abstract void fillViews(TutorialOverlay parent, TutorialViews views);

	protected void markRunning() {
		if (getActivity() instanceof TutorialHost) {
			((TutorialHost) getActivity()).setRunningTutorial(this);
		}
	}

	public Activity getActivity() {
		return activityRef.get();
	}

	public void dismiss() {
		Activity a = activityRef.get();

		if (a != null){
			if (a instanceof TutorialHost) {
				((TutorialHost) a).setRunningTutorial(null);
			}
			tutorialManager.removeTutorial(a, R.id.tutorial_container);
		}
		overlay.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		com.zenredor.sirix.tutorial.TutorialManager.clearCurrentTutorial();
	}

	public void complete() {
		dismiss();
		// Completion is stored per concrete class under its canonical name, whereas skip() sets
		// SKIPPED for all tutorials through setStatusForAll.
		TutorialStatusStore.setStatus(this.getClass().getCanonicalName(), TutorialStatus.COMPLETED);
		if (callback != null) {
			callback.onCompleted(this);
		}
	}

	public void skip() {
		dismiss();
		com.zenredor.sirix.tutorial.TutorialManager.setStatusForAll(TutorialStatus.SKIPPED);
		if (callback != null) {
			callback.onSkipped(this);
		}
	}

	protected void onLayoutChanged() {
	}

	public boolean isActive() {
		return state != -1;
	}

	protected OverlayFactory createConfig() {
		return new OverlayFactory();
	}

	@Override
	public void run() {
		Activity a = activityRef.get();
		if (a != null) {
			tutorialManager = new TutorialManager();
			tutorialManager.setViewFactory(this);
			tutorialManager.setOverlayFactory(createConfig());
			tutorialManager.showTutorial(a, R.id.tutorial_container);
		}
	}
}
