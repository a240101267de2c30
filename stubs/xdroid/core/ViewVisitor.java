package xdroid.core;

import android.view.View;

/**
 * Stand-in for xdroid's ViewVisitor: called by {@link ViewUtils#traverse} for each view;
 * returning true stops the traversal.
 */
public interface ViewVisitor {
    boolean onVisitView(View view);
}
