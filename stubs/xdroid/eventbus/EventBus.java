package xdroid.eventbus;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import xdroid.core.Global;
import xdroid.customservice.CustomService;

/**
 * Stand-in for xdroid's EventBus. An event is an id with a Bundle of arguments. send() hands it to
 * the EventDispatcher that the sender's context resolves: a fragment's (or its views') context
 * resolves the fragment's own dispatcher, else its parent fragment's, else the activity's.
 * A prepared event is a copy of the arguments plus the id; in an Intent it is one Bundle extra.
 */
public final class EventBus {
    private static final String EXTRA_EVENT = "xdroid.eventbus.EVENT";
    private static final String KEY_ID = "xdroid.eventbus.ID";

    private EventBus() {
    }

    public static boolean send(Context context, int eventId) {
        return send(context, eventId, null);
    }

    /** Sends a prepared event (see {@link #prepare(int, Bundle)}). */
    public static boolean send(Context context, Bundle event) {
        return send(context, getEventId(event), event);
    }

    /** Returns whether a dispatcher took the event; args may be null (an empty Bundle is passed). */
    public static boolean send(Context context, int eventId, Bundle args) {
        EventDispatcher dispatcher = CustomService.get(context, EventDispatcher.class);
        return dispatcher != null && dispatcher.onNewEvent(eventId, args != null ? args : new Bundle());
    }

    public static Bundle prepare(int eventId) {
        return prepare(eventId, null);
    }

    public static Bundle prepare(int eventId, Bundle args) {
        Bundle event = args != null ? new Bundle(args) : new Bundle();
        event.putInt(KEY_ID, eventId);
        return event;
    }

    /** Puts the prepared event into intent (a new Intent when null) and returns it. */
    public static Intent prepare(Intent intent, int eventId, Bundle args) {
        return (intent != null ? intent : new Intent()).putExtra(EXTRA_EVENT, prepare(eventId, args));
    }

    /** The prepared event an Intent carries, or null. */
    public static Bundle extract(Intent intent) {
        return intent != null ? intent.getBundleExtra(EXTRA_EVENT) : null;
    }

    /** The id of a prepared event; 0 for null or for a Bundle without one. */
    public static int getEventId(Bundle event) {
        return event != null ? event.getInt(KEY_ID) : 0;
    }

    /** The resource entry name of the id ("ev_home"), or its hex form when it has none. */
    public static String getEventName(int eventId) {
        try {
            return Global.getResources().getResourceEntryName(eventId);
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(eventId);
        }
    }
}
