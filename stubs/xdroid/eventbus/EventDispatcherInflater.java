package xdroid.eventbus;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

import xdroid.customservice.CustomServiceResolver;

/*
 * Stand-in for xdroid's EventDispatcherInflater: builds an activity's EventDispatcher from an
 * event-dispatcher XML (res/xml/aed_*.xml) and reads class names from typed arrays.
 *
 * Format. The root element's name is free; each child maps one event id (app:id) to one action:
 *
 *   <events xmlns:app="http://schemas.android.com/apk/res-auto">
 *       <fragment app:id="@id/ev_home" app:fragment="com.zenredor.sirix.home.HomeFragment"
 *           app:container="@id/container" app:tag="home"
 *           app:appearance="replace" app:back_stack="false" app:transition="none"/>
 *       <activity app:id="@id/ev_order" app:activity="com.zenredor.sirix.order.NewOrderActivity"
 *           app:for_result="true" app:request_code="0"/>
 *   </events>
 *
 * <fragment>: the fragment is looked up by app:tag (without a tag: the one in app:container).
 *   If one of class app:fragment is there, the event goes to the EventDispatcher that fragment
 *   put itself (its result is returned); without one of its own the event counts as handled.
 *   Otherwise app:fragment is instantiated with the prepared event (the arguments plus the id,
 *   see EventBus.getEventId) as its arguments and committed into app:container under app:tag:
 *   app:appearance add or replace (default replace), app:back_stack true puts the transaction on
 *   the back stack (default false), app:transition none/open/close/fade (default none).
 * <activity>: starts app:activity with the prepared event in the Intent (EventBus.extract reads
 *   it; an EventBusActivity dispatches it into its own XML in onCreate), for a result when
 *   app:for_result is true (default false) with app:request_code (default 0); an event in the
 *   result Intent comes back to this activity's dispatcher.
 * Class names starting with '.' get the application's package name in front. Any other child tag
 * or attribute is an error. An event that comes back to this dispatcher while it is handling that
 * same id (a fragment passing it up again) is not handled (false).
 * Attributes are the app's (res/values/attrs.xml): id, container (reference); fragment,
 * activity, tag (string); back_stack, for_result (boolean); request_code (integer); appearance
 * (enum add=0 replace=1); transition (enum none=0 open=4097 close=8194 fade=4099, the values of
 * FragmentTransaction.TRANSIT_*).
 */
public final class EventDispatcherInflater {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String DISPATCHER = EventDispatcher.class.getName();

    private EventDispatcherInflater() {
    }

    /** The class name at index of array, with the package name put before a leading '.'. */
    public static String readClass(Context context, TypedArray array, int index) {
        return className(context, array.getString(index));
    }

    private static String className(Context context, String name) {
        return name != null && name.startsWith(".") ? context.getPackageName() + name : name;
    }

    public static EventDispatcher inflate(FragmentActivity activity, int xmlId) {
        SparseArray<Entry> entries = new SparseArray<>();
        XmlResourceParser parser = activity.getResources().getXml(xmlId);
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    Entry entry = new Entry("fragment".equals(parser.getName()));
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if (!ANDROID_NS.equals(parser.getAttributeNamespace(i))) {
                            entry.read(activity, parser, i);
                        }
                    }
                    if (!(entry.fragment || "activity".equals(parser.getName()))
                            || entry.id == 0 || entry.className == null) {
                        throw new InflateException(parser.getPositionDescription() + ": bad event entry");
                    }
                    entries.put(entry.id, entry);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException(e);
        } finally {
            parser.close();
        }
        return new XmlDispatcher(activity, entries);
    }

    /** One child of the XML. */
    private static final class Entry {
        final boolean fragment;
        int id;
        String className;
        String tag;
        int container;
        boolean add;
        boolean backStack;
        int transition;
        boolean forResult;
        int requestCode;

        Entry(boolean fragment) {
            this.fragment = fragment;
        }

        void read(Context context, XmlResourceParser parser, int i) {
            String name = parser.getAttributeName(i);
            switch (name) {
                case "id":
                    id = parser.getAttributeResourceValue(i, 0);
                    break;
                case "fragment":
                case "activity":
                    className = className(context, parser.getAttributeValue(i));
                    break;
                case "tag":
                    tag = parser.getAttributeValue(i);
                    break;
                case "container":
                    container = parser.getAttributeResourceValue(i, 0);
                    break;
                case "appearance":
                    add = parser.getAttributeIntValue(i, 1) == 0;
                    break;
                case "back_stack":
                    backStack = parser.getAttributeBooleanValue(i, false);
                    break;
                case "transition":
                    transition = parser.getAttributeIntValue(i, FragmentTransaction.TRANSIT_NONE);
                    break;
                case "for_result":
                    forResult = parser.getAttributeBooleanValue(i, false);
                    break;
                case "request_code":
                    requestCode = parser.getAttributeIntValue(i, 0);
                    break;
                default:
                    throw new InflateException(parser.getPositionDescription() + ": unknown attribute " + name);
            }
        }
    }

    private static final class XmlDispatcher implements EventDispatcher {
        private final FragmentActivity mActivity;
        private final SparseArray<Entry> mEntries;
        private final ArrayList<Integer> mActive = new ArrayList<>();

        XmlDispatcher(FragmentActivity activity, SparseArray<Entry> entries) {
            mActivity = activity;
            mEntries = entries;
        }

        @Override
        public boolean onNewEvent(int eventId, Bundle args) {
            Entry entry = mEntries.get(eventId);
            if (entry == null || mActive.contains(eventId)) {
                return false;
            }
            mActive.add(eventId);
            try {
                return entry.fragment ? deliver(entry, eventId, args) : start(entry, eventId, args);
            } finally {
                mActive.remove(Integer.valueOf(eventId));
            }
        }

        private boolean deliver(Entry entry, int eventId, Bundle args) {
            FragmentManager fm = mActivity.getSupportFragmentManager();
            Fragment fragment = entry.tag != null ? fm.findFragmentByTag(entry.tag) : fm.findFragmentById(entry.container);
            if (fragment != null && fragment.getClass().getName().equals(entry.className)) {
                if (fragment instanceof CustomServiceResolver) {
                    CustomServiceResolver resolver = (CustomServiceResolver) fragment;
                    Object own = resolver.getCustomService(DISPATCHER);
                    CustomServiceResolver parent = resolver.getParentResolver();
                    if (own instanceof EventDispatcher && (parent == null || own != parent.getCustomService(DISPATCHER))) {
                        return ((EventDispatcher) own).onNewEvent(eventId, args);
                    }
                }
                return true;
            }
            fragment = Fragment.instantiate(mActivity, entry.className, EventBus.prepare(eventId, args));
            FragmentTransaction transaction = fm.beginTransaction();
            if (entry.add) {
                transaction.add(entry.container, fragment, entry.tag);
            } else {
                transaction.replace(entry.container, fragment, entry.tag);
            }
            transaction.setTransition(entry.transition);
            if (entry.backStack) {
                transaction.addToBackStack(entry.tag);
            }
            transaction.commit();
            return true;
        }

        private boolean start(Entry entry, int eventId, Bundle args) {
            Intent intent = EventBus.prepare(new Intent().setClassName(mActivity, entry.className), eventId, args);
            if (entry.forResult) {
                mActivity.startActivityForResult(intent, entry.requestCode);
            } else {
                mActivity.startActivity(intent);
            }
            return true;
        }
    }
}
