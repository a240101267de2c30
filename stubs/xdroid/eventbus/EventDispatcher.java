package xdroid.eventbus;

import android.os.Bundle;

/**
 * Stand-in for xdroid's EventDispatcher: takes an event (an id, usually R.id.ev_*, and its
 * arguments) and tells whether it handled it. Activities and fragments keep theirs as the custom
 * service named EventDispatcher.class.getName().
 */
public interface EventDispatcher {
    boolean onNewEvent(int eventId, Bundle args);
}
