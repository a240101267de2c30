package xdroid.core;

import android.content.Context;

/**
 * Stand-in for xdroid's ContextOwner: anything that can give a Context.
 */
public interface ContextOwner {
    Context getContext();
}
