/*
 * Gives fragments shared plumbing: optional layout inflation by resource id, per-class private
 * preferences, screen lifecycle tracking and helpers that queue runnables. post, postDelayed and
 * removeCallbacks all pick their target the same way: the fragment's view, else the activity's
 * decor view, else the global UI handler. A removal therefore reaches a posted runnable only while
 * that choice is unchanged. onResume queues a PostResumeRunnable through post, and onStart raises
 * a flag that subclasses read through isInOnStart.
 */
package com.zenredor.sirix.basics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.hxfx.mobile.R;
import com.zenredor.sirix.logging.ScreenLifecycleLogger;
import com.shamanland.fonticon.FontIconDrawable;

import xdroid.core.Global;
import xdroid.eventbus.EventBusFragment;
import xdroid.viewholder.ViewHolder;

public class BaseFragment extends EventBusFragment {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = BaseFragment.class.getSimpleName();

    private boolean mInOnStart;

    protected static Handler getBgThread() {
        return Global.getBackgroundHandler();
    }

    protected static Handler getUiHandler() {
        return Global.getUiHandler();
    }

    /**
     * Returns the fragment's view, or the activity window's decor view when the fragment has no
     * view; null when neither exists, which sends callers to the UI handler.
     */
    private View getViewForRunnable() {
        View root = getView();
        if (root == null) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    root = window.getDecorView();
                }
            }
        }
        return root;
    }

    /**
     * The action always shows in the action bar; its icon is a font-icon drawable inflated from
     * ic_actionbar whose text comes from the iconTextId string.
     */
    protected void addMenuItem(Menu menu, int itemId, int titleId, int iconTextId) {
        MenuItem addItem = menu.add(0, itemId, 0, titleId);
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        FontIconDrawable drawable = FontIconDrawable.inflate(getContext(), R.xml.ic_actionbar);
        drawable.setText(getString(iconTextId));

        addItem.setIcon(drawable);
    }

    /**
     * Zero means no layout, so onCreateView defers to the superclass.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Each subclass gets its own private preferences file named by its fully qualified class name,
     * opened through the global context.
     */
    protected SharedPreferences getPrefs() {
        return Global.getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    protected ViewHolder getViewHolder() {
        return ViewHolder.obtain(getView());
    }

    /**
     * True only while super.onStart() is running inside onStart.
     */
    protected boolean isInOnStart() {
        return mInOnStart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenLifecycleLogger.trackFragment(this);
        // Registers the fragment manager under the FragmentManager class name so lookups by that service name
        // resolve to it.
        putCustomService(FragmentManager.class.getName(), getFm());

        setHasOptionsMenu(false);
    }

    @SuppressWarnings("unused")
    public void onCreateOptionsMenu(Menu menu) {
    }

    /**
     * Final, so subclasses override the one-argument variant instead; the inflater is not passed
     * on.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ScreenLifecycleLogger.untrackFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onPostResume() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Queued rather than run, so the runnable executes after onResume has returned.
        post(new PostResumeRunnable(this));

        // Only a fragment with a view looks for a footer here.
        View rootView = getView() != null ? getView().getRootView() : null;
        View footer = rootView != null ? rootView.findViewById(R.id.floating_footer) : null;
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        // The finally block clears the flag even when super.onStart() throws.
        try {
            mInOnStart = true;
            super.onStart();
        } finally {
            mInOnStart = false;
        }

        // Rebuilds the activity's options menu after every start; getActivity() must be non-null
        // at this point.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The footer is searched across the whole window hierarchy, not only inside this
        // fragment's view.
        View rootView = view.getRootView();
        View footer = rootView.findViewById(R.id.floating_footer);
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
        }
    }

    public void post(Runnable runnable) {
        View view = getViewForRunnable();
        if (view != null) {
            view.post(runnable);
        } else {
            getUiHandler().post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        View view = getViewForRunnable();
        if (view != null) {
            view.postDelayed(runnable, delay);
        } else {
            getUiHandler().postDelayed(runnable, delay);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        View view = getViewForRunnable();
        if (view != null) {
            view.removeCallbacks(runnable);
        } else {
            getUiHandler().removeCallbacks(runnable);
        }
    }

    /**
     * The action is queued on the background handler from Global, not run on the calling thread.
     */
    public void runInBackgroundThread(Runnable action) {
        getBgThread().post(action);
    }

    public void runInUiThread(Runnable action) {
        getUiHandler().post(action);
    }
}
