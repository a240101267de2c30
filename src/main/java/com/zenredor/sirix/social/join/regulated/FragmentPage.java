package com.zenredor.sirix.social.join.regulated;

import android.support.v4.app.Fragment;

/*
    Mutable wrapper object to hold reference to the fragment itself and its enabled state.
 */
public class FragmentPage {
    /**
     * Holds a pager fragment with a changeable enabled flag that decides whether the user can
     * reach it.
     */
    final ContentFragmentAdapter adapter;
    public boolean enabled;
    public Fragment fragment;

    public FragmentPage(ContentFragmentAdapter adapter, boolean enabled, Fragment fragment) {
        this.adapter = adapter;
        this.enabled = enabled;
        this.fragment = fragment;
    }
}
