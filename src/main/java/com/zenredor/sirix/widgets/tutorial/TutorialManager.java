/*
 * Puts a tutorial overlay over an activity. It inserts a FrameLayout, given the token as its id,
 * between the decor view and its first child, then adds the overlay above the original content.
 * removeTutorial looks the container up by the same token and puts the original content back. A
 * view factory must be set before showTutorial, since none is set by default.
 */
package com.zenredor.sirix.widgets.tutorial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows and removes tutorial overlays on top of an activity's content
 */

public class TutorialManager {

    private TutorialViewFactory viewFactory;
    private OverlayFactory overlayFactory = new OverlayFactory();

    /**
     * The original content becomes child 0 of the new container, which removeTutorial relies on.
     */
    private void wrapDecorChild(Activity activity, ViewGroup newDecorChild) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View currentlyAttached = decorView.getChildAt(0);
        decorView.removeView(currentlyAttached);
        decorView.addView(newDecorChild);
        newDecorChild.addView(currentlyAttached);
    }

    public TutorialOverlay showTutorial(Activity activity, int tutorialTokenId) {
        FrameLayout container = new FrameLayout(activity);
        container.setId(tutorialTokenId);
        wrapDecorChild(activity, container);
        TutorialOverlay tutorialOverlay = overlayFactory.createOverlay(activity);
        container.addView(tutorialOverlay);
        View viewToAdd = viewFactory.createView(activity, tutorialOverlay);
        tutorialOverlay.addView(viewToAdd);
        // The overlay starts invisible and fades in over 1000 ms.
        tutorialOverlay.setAlpha(0f);
        tutorialOverlay.animate().alpha(1f).setDuration(1000).start();

        return tutorialOverlay;
    }

    /**
     * Sets the factory used to generate the main tutorial view
     */
    public void setViewFactory(TutorialViewFactory factory) {
        this.viewFactory = factory;
    }

    /**
     * Sets the factory used to generate the tutorial overlay.
     */
    public void setOverlayFactory(OverlayFactory factory) {
        this.overlayFactory = factory;
    }

    public void removeTutorial(Activity activity, int tutorialTokenId) {
        ViewGroup container = (ViewGroup) activity.findViewById(tutorialTokenId);
        if (container != null) {
            ViewGroup parent = (ViewGroup) container.getParent();
            // Child 0 is the original content, because it was added before the overlay.
            View child = container.getChildAt(0);
            // The content is put back only when the container still has both a parent and a child;
            // otherwise nothing changes.
            if (parent != null && child != null) {
                container.removeViewAt(0);
                parent.removeView(container);
                parent.addView(child);
            }
        }
    }
}
