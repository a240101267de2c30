package com.zenredor.sirix.social.join.joinscreen;

import android.text.style.ClickableSpan;
import android.view.View;

/* package */class TermsOfUseSpan extends ClickableSpan {

    /** the fragment */
    final BaseJoinFragment fragment;

    /**
     * Instantiates a new terms of use span.
     *
     * @param base_join_fragment the base_join_fragment
     */
    TermsOfUseSpan(final BaseJoinFragment base_join_fragment) {
        super();
        fragment = base_join_fragment;
    }

    @Override
    public void onClick(final View widget) {
        // Clicks do nothing when the host activity does not implement JoinEventListener or the
        // fragment is detached.
        if (fragment.getActivity() instanceof JoinEventListener) {
            ((JoinEventListener) fragment.getActivity()).onTermsOfUse();
        }
    }
}
