/*
 * A preference fragment that reports its activity as its context and reads the fragment's private
 * mWho field by reflection to expose it to subclasses.
 */
package com.zenredor.sirix.basics;

import android.content.Context;
import android.support.v4.preference.PreferenceFragment;

import xdroid.core.ContextOwner;
import xdroid.core.ReflectUtils;

/**
 * Base {@link PreferenceFragment}.
 */
public class BasePreferenceFragment extends PreferenceFragment
        implements ContextOwner {

    @Override
    public Context getContext() {
        return getActivity();
    }

    protected String getWho() {
        String who = (String) ReflectUtils.getFieldValue(this, "mWho");
        return who;
    }
}
