package com.zenredor.sirix.social.join.joinscreen;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zenredor.sirix.tutorial.TutorialManager;

/** Span that shows the social tutorial or closes the join screen. */
/* package */class JoinCloseSpan extends ClickableSpan {

    /** the fragment */
    final JoinFragment fragment;

    JoinCloseSpan(final JoinFragment join_fragment) {
        super();
        fragment = join_fragment;
    }

    @Override
    public void onClick(final View widget) {
        // Shows the tutorial when the manager asks for it, and otherwise closes the join screen.
        if (TutorialManager.shouldShowSocialTutorial()) {
            fragment.showSocialTutorial();
        } else {
            fragment.close();
        }
    }
}
