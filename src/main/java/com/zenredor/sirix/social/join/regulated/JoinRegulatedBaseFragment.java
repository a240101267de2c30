/*
 * Base for the questionnaire pages: the pager reads their titles, and the activity gives each page
 * its filled-out listener right after creating it.
 */
package com.zenredor.sirix.social.join.regulated;

import android.support.v4.app.Fragment;

/**
 * A page of the regulated questionnaire; it tells its listener once all its answers are given.
 */
public abstract class JoinRegulatedBaseFragment extends Fragment {

    /**
     * Null until setOnFragmentFilledOutListener is called.
     */
    FragmentFilledOutListener fragmentFilledOutListener;

    /**
     * The page title the pager shows.
     */
    protected abstract String getCurrentFragmentTitle();

    public void setOnFragmentFilledOutListener(FragmentFilledOutListener listener) {
        fragmentFilledOutListener = listener;
    }
}
