package xdroid.eventbus;

import xdroid.app.FragmentExt;

/**
 * Stand-in for xdroid's EventBusFragment: a FragmentExt whose events go, through its context, to
 * its own EventDispatcher (put with putCustomService), else to its parent's, else the activity's.
 */
public class EventBusFragment extends FragmentExt {
}
