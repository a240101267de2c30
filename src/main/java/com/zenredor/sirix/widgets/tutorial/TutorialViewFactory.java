package com.zenredor.sirix.widgets.tutorial;

import android.app.Activity;
import android.view.View;

/**
 * <p>Provides the view to be included in the tutorial overlay.</p>
 */

public interface TutorialViewFactory {

    /**
     * Provide the tutorial view
     *
     * @param activity The activity to create the view for
     * @param overlay  The overlay view
     */
    View createView(Activity activity, TutorialOverlay overlay);
}
