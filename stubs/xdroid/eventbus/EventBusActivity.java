package xdroid.eventbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;

import xdroid.customservice.CustomServiceResolver;

/**
 * Stand-in for xdroid's EventBusActivity: an AppCompatActivity with custom services whose
 * EventDispatcher is read in onCreate from the XML that getEventDispatcherXmlId() names (see
 * EventDispatcherInflater). On a fresh start the event in the starting Intent goes to that
 * dispatcher; an event in a result Intent is sent to the activity's current dispatcher.
 */
public class EventBusActivity extends AppCompatActivity implements CustomServiceResolver {
    private final HashMap<String, Object> mServices = new HashMap<>();

    /** The R.xml id of the event-dispatcher XML; 0 for none. */
    public int getEventDispatcherXmlId() {
        return 0;
    }

    public Context getContext() {
        return this;
    }

    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    public ActionBar getAb() {
        return getSupportActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int xmlId = getEventDispatcherXmlId();
        if (xmlId != 0) {
            EventDispatcher dispatcher = EventDispatcherInflater.inflate(this, xmlId);
            putCustomService(EventDispatcher.class.getName(), dispatcher);
            Bundle event = EventBus.extract(getIntent());
            if (savedInstanceState == null && event != null) {
                dispatcher.onNewEvent(EventBus.getEventId(event), event);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle event = EventBus.extract(data);
        if (event != null) {
            EventBus.send(this, event);
        }
    }

    @Override
    public void putCustomService(String name, Object service) {
        mServices.put(name, service);
    }

    @Override
    public Object getCustomService(String name) {
        return mServices.get(name);
    }

    @Override
    public CustomServiceResolver getParentResolver() {
        return null;
    }
}
