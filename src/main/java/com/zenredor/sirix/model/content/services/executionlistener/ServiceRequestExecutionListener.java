/*
 * Base for request listeners used by content services. It supplies an empty silent-relogin
 * handler, a default failure handler, and helpers that subclasses use to build READY content
 * values and publish UI events. The default failure handler logs when debug flags are on and
 * publishes an UnknownServiceFailureEvent unless the failure reason is NO_INTERNET_CONNECTION.
 * Success handling is left to subclasses.
 */
package com.zenredor.sirix.model.content.services.executionlistener;

import android.content.ContentValues;
import android.util.Log;

import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.events.UnknownServiceFailureEvent;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.uievents.IUiEvent;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListener;

import org.achartengine.util.DebugFlags;

import xdroid.core.Global;

public abstract class ServiceRequestExecutionListener<Resp> implements RequestExecutionListener<Resp> {

    private static final String LOG_TAG = ServiceRequestExecutionListener.class.getSimpleName();

    @Override
    public void onSilentRelogin() {
        //ignore
    }

    @Override
    public void onRequestFailed(RequestFailedInfo failedInfo) {
        // failedInfo is dereferenced here when debug flags are on, so subclasses that may receive
        // null skip calling super.
        if (DebugFlags.enabled) Log.wtf(LOG_TAG, "Service request error: " + failedInfo.getMessage(Global.getResources()));
        // Lost connectivity is not reported as an unknown failure; any other reason, including a
        // null failedInfo, publishes the event.
        if (!isNetworkConnectionProblem(failedInfo)) {
            IUiEventBus bus = getUiEventBus();
            IUiEvent event = new UnknownServiceFailureEvent(failedInfo);
            bus.publish(event);
        }
    }

    private IUiEventBus getUiEventBus() {
        // The bus is looked up from the Container singleton on every call rather than cached.
        return Global.getSingleton(Container.class).get(IUiEventBus.class);
    }

    protected ContentValues createReadyContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_state", BaseContentFacade.State.READY.name());
        return contentValues;
    }

    protected boolean isNetworkConnectionProblem(RequestFailedInfo failedInfo) {
        // A null failedInfo counts as not a connection problem.
        return failedInfo != null && failedInfo.getFailReason() == RequestFailReason.NO_INTERNET_CONNECTION ;
    }

    protected void publishEvent(IUiEvent event) {
        IUiEventBus bus = getUiEventBus();
        bus.publish(event);
    }
}
