/*
 * The default factory; a subclass overrides createOverlay to supply a different TutorialOverlay
 * for the activity.
 */
package com.zenredor.sirix.widgets.tutorial;

import android.app.Activity;

/**
 * Creates the overlay view a tutorial is shown in; a tutorial may supply its own factory.
 */
public class OverlayFactory {

    public TutorialOverlay createOverlay(Activity activity) {
        return new TutorialOverlay(activity);
    }
}
