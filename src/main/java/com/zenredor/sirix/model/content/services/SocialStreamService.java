/*
 * Fetches social data through the shared network executor and stores the trade links it returns
 * through the positions content facade. The stream request and the closed-links request each pair
 * a request descriptor, built from the session id and web server address, with a listener whose
 * callbacks are the only place the results are used. retrieveTradeLinks asks for the stream with
 * links included, and on success the stored open trade links are replaced. isExecutable reports
 * whether the current environment supports social requests.
 */
package com.zenredor.sirix.model.content.services;

import android.util.Log;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.services.executionlistener.ServiceRequestExecutionListener;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListenerImpl;
import com.zenredor.sirix.model.techservices.network.requests.social.GetClosedPositionLinksDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.social.SocialStreamDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.GetClosedPositionLinksResponse;
import com.zenredor.sirix.model.techservices.network.responses.social.SocialStreamResponse;

import org.achartengine.util.DebugFlags;

import xdroid.core.Global;

public class SocialStreamService extends BaseSocialService implements ISocialStreamService{
    static final String LOG_TAG = SocialStreamService.class.getSimpleName();
    /**
     * Sent as the lastModified value by retrieveTradeLinks, the only user of this constant.
     */
    private static final long FUTURE = 32503611600000L; // 2999'

    public SocialStreamService() {
        super(LOG_TAG);
    }

    /**
     * Both arguments go into the descriptor, and includeLinks also decides whether a successful
     * response changes anything; with false, the response is received and then ignored.
     */
    private void retrieveSocialStream(long lastModified, final boolean includeLinks){
        NetworkResponseListenerImpl<SocialStreamResponse> responseListener =
                new NetworkResponseListenerImpl<>(new ServiceRequestExecutionListener<SocialStreamResponse>(){
                    @Override
                    public void onRequestFailed(RequestFailedInfo info) {
                        // The failure is only logged when DebugFlags.enabled is set, so failures pass silently
                        // otherwise.
                        if (DebugFlags.enabled){
                            Log.wtf(LOG_TAG, "Service request error: " + info.getMessage(Global.getResources()));
                        }
                    }

                    @Override
                    public void onRequestSuccessful(SocialStreamResponse response) {
                        if (includeLinks) {
                            // The stored open trade links are replaced, not merged, with the list
                            // from this response.
                            ContentFacade.getPositionsContentFacade().replaceOpenTradeLinks(
                                    getApplicationContext(),
                                    response.getSocialStream().getTradeLinks());
                        }
                    }
                });
        // The listener is passed with the descriptor, so results are handled only in the callbacks
        // above.
        getNetworkExecutorWeakReference().execute(
                new SocialStreamDescriptor(
                        getSessionId(),
                        getWebServerAddress(),
                        lastModified,
                        includeLinks
                ),
                responseListener);

    }

    @Override
    public boolean isExecutable() {
        // The null check runs first, so hasSocial is never called on a missing environment.
        return getNetworkExecutorWeakReference().getNetworkRequestProperties().getEnvironment() != null &&
                getNetworkExecutorWeakReference().getNetworkRequestProperties().getEnvironment().hasSocial();
    }

    @Override
    public void retrieveClosedTradeLinks(Long lastModified) {
        NetworkResponseListenerImpl<GetClosedPositionLinksResponse> responseListener = new NetworkResponseListenerImpl<>(
                new RequestExecutionListener<GetClosedPositionLinksResponse>() {
                    @Override
                    public void onRequestSuccessful(GetClosedPositionLinksResponse response) {
                        ContentFacade.getPositionsContentFacade().saveClosedTradeLinks(
                                getApplicationContext(), response.getClosedTradeLinks());
                    }

                    @Override
                    public void onSilentRelogin() {

                    }

                    @Override
                    public void onRequestFailed(RequestFailedInfo info) {
                        // Unlike the stream failure handler, this logs every failure, with no
                        // debug flag check.
                        Log.wtf(LOG_TAG, info.getMessage(getResources()));
                    }
                }
        );
        getNetworkExecutorWeakReference().execute(
                new GetClosedPositionLinksDescriptor(
                        getSessionId(),
                        getWebServerAddress(),
                        lastModified,
                        null
                ), responseListener);

    }

    @Override
    public void retrieveTradeLinks() {
        // Always asks for links, so a successful response always replaces the stored open trade
        // links.
        retrieveSocialStream(FUTURE, true);
    }

}
