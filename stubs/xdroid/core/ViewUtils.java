package xdroid.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for xdroid's ViewUtils: depth-first walk of a view tree.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Visits view, then its children in layout order, depth first, until the visitor returns
     * true; returns whether it did.
     */
    public static boolean traverse(View view, ViewVisitor visitor) {
        if (view == null) {
            return false;
        }
        if (visitor.onVisitView(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (traverse(group.getChildAt(i), visitor)) {
                    return true;
                }
            }
        }
        return false;
    }
}
