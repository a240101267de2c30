package com.zenredor.sirix.social.lists.explorelist;

import android.view.View;

/**
 * Callbacks from TraderCardAnimator about card views: the start and end of a remove, and the end
 * of a change.
 */
public interface CardAnimationListener {
    void onRemoveStarted(View view);

    void onRemoveFinished(View view);

    void onChangeFinished(View view);
}
