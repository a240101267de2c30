/*
 * Static view helpers with no state: finding ViewPager page fragments by the tag a fragment pager
 * adapter gives them, sending events through a fragment's EventDispatcher service, measuring
 * views, posting delayed focus, climbing to an ancestor by id and hiding the soft keyboard. Every
 * page lookup builds its tag with switcherTag, so it finds only fragments registered under that
 * scheme.
 */
package com.zenredor.sirix.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenredor.sirix.common.CommonUtils;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;
import xdroid.customservice.CustomServiceResolver;
import xdroid.eventbus.EventDispatcher;

public class ViewUtils2 {

    /**
     * Gives a pixel offset only when the value view shows CommonUtils' no-value text: half the
     * title's natural width minus 3sp. Example: a title measured at 201 px with 3sp equal to 9 px
     * gives 201/2 = 100 (integer division), 100 - 9.0 = 91.0, truncated to 91. A null view, a zero
     * width or any other value text gives 0.
     */
    public static int centerOffset(final TextView titleTv, final TextView valueTv) {
        if ((valueTv == null) || (titleTv == null)) {
            return 0;
        }
        // Measuring replaces the title view's last measured size.
        int titleTvWidth = measureSize(titleTv, true);
        if ((titleTvWidth > 0) && valueTv.getText().equals(CommonUtils.getNoValueText())) {
            return (int) (titleTvWidth / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3f,
                                                                       Global.getResources().getDisplayMetrics()));
        }
        return 0;
    }

    public static void dispatchEvent(final int eventName, final Bundle bundle, final Fragment fragment) {
        // Only fragments that resolve custom services receive events. A null fragment, any other
        // fragment, or a resolver with no EventDispatcher under that class name is ignored.
        if (fragment instanceof CustomServiceResolver) {
            final EventDispatcher eventDispatcher =
                    (EventDispatcher) ((CustomServiceResolver) fragment).getCustomService(EventDispatcher.class.getName());
            if (eventDispatcher != null) {
                eventDispatcher.onNewEvent(eventName, bundle);
            }
        }
    }

    /**
     * Dispatch Events to a list of Pages. This will internally lookup for the Fragment associated with
     * each passed Id.
     *
     * @param eventName       the event to be dispatched
     * @param bundle          the event data
     * @param fm              fragment manager from the activity
     * @param pageFragmentIds the ids of the fragments to search for
     */
    public static void dispatchEventToPages(final int eventName, final Bundle bundle, final FragmentManager fm,
                                            final int... pageFragmentIds) {
        // An id with no matching fragment yields null, which dispatchEvent ignores. Passing no ids
        // dispatches nothing.
        for (int id : pageFragmentIds) {
            dispatchEvent(eventName, bundle, fm.findFragmentById(id));
        }
    }

    public static Fragment getCurrentPageFragment(final FragmentManager fm, final ViewPager viewPager) {
        // The tag is built from the pager's own id and its current position, so the adapter must
        // have registered the page under that position.
        return (viewPager == null) ? null : getPageFragmentAt(fm, viewPager, viewPager.getCurrentItem());
    }

    public static Fragment getPageFragment(final FragmentManager fm, final int vPagerId, final int fragmentId) {
        return fm == null ? null : fm.findFragmentByTag(switcherTag(vPagerId, fragmentId));
    }

    public static Fragment getPageFragmentAt(final FragmentManager fm, final ViewPager vpager, final int position) {
        // A null manager or pager returns null instead of throwing.
        return (fm == null || vpager == null) ? null : fm.findFragmentByTag(switcherTag(vpager.getId(), position));
    }

    public static void focusDelayed(View view, long delay) {
        // The delay is in milliseconds. FocusRequester checks attachment only when the delay ends,
        // so a view detached in the meantime is not focused.
        view.postDelayed(new FocusRequester(view), delay);
    }

    /**
     * Checks only ancestors, never v itself, and climbs while the parent is a ViewGroup. Reaching
     * the top without a match throws IllegalStateException.
     */
    public static ViewGroup findParentWithId(View v, int viewGroupId) {
        ViewParent parent = v.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup.getId() == viewGroupId) {
                return viewGroup;
            }
            parent = parent.getParent();
        }
        throw new IllegalStateException(CommonUtils.getEventName(viewGroupId));
    }

    public static void hideKeyboard(Activity activity) {
        // Takes the input method service from the global context and hides the keyboard for the
        // activity's whole window, using the decor view's token.
        InputMethodManager imm = (InputMethodManager) ObjectUtils.cast(Global.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void hideKeyboardFor(EditText editText) {
        // Works like hideKeyboard but uses the edit text's own window token.
        InputMethodManager imm = (InputMethodManager) ObjectUtils.cast(Global.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    // Tag under which a fragment pager adapter registers its page fragments
    public static String switcherTag(final int viewId, final long itemId) {
        // Example: viewId 5 and itemId 2 give "android:switcher:5:2".
        final StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(viewId);
        sb.append(":");
        sb.append(itemId);
        return sb.toString();
    }

    public static int measureSize(View view, final boolean width) {
        if (view != null) {
            // Unspecified specs let the view report its preferred size with no parent limit, and
            // the view keeps that result as its measured size.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                         View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return width ? view.getMeasuredWidth() : view.getMeasuredHeight();
        }
        // A null view measures as 0 in either direction.
        return 0;
    }
}
