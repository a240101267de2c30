/*
 * Runs the social-account startup sequence as a chain of network callbacks, starting when
 * startSocial asks the account service whether the user has joined. A joined user, or a failed
 * check on a real account, goes straight to fetching user details. A failed check on a non-real
 * account first tries an automatic join and fetches details only if that join succeeds. The three
 * listeners are built once in the constructor and kept in fields, so each callback looks up the
 * next listener when it runs. A details response is written into the users, settings and positions
 * content facades and then triggers a trade-link retrieval.
 */
package com.zenredor.sirix.model.content.services;

import android.util.Log;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.services.executionlistener.ServiceRequestExecutionListener;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListenerImpl;
import com.zenredor.sirix.model.techservices.network.responses.social.AutoJoinResponse;
import com.zenredor.sirix.model.techservices.network.responses.social.GetUserDataBySessionIdResponse;
import com.zenredor.sirix.model.techservices.network.responses.social.IsJoinedResponse;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;

import org.achartengine.util.DebugFlags;

public class StartSocialManager {

    final SocialAccountService mSocialAccountService;
    static final String LOG_TAG = StartSocialManager.class.getSimpleName();
    private NetworkResponseListener<IsJoinedResponse> mIsJoinedResponseListener;
    NetworkResponseListener<AutoJoinResponse> mAutoJoinResponseListener;
    NetworkResponseListener<GetUserDataBySessionIdResponse> mGetUserDataListener;

    public StartSocialManager(final SocialAccountService socialAccountService) {
        this.mSocialAccountService = socialAccountService;
        // The listeners must exist before startSocial or obtainUserDetails passes them to the
        // account service; building them here keeps those fields from being null.
        initListeners();
    }

    private void initListeners() {
        // This inner listener extends ServiceRequestExecutionListener but overrides
        // onRequestFailed without calling super. A failed check therefore publishes no
        // UnknownServiceFailureEvent and is treated only as "not joined".
        mIsJoinedResponseListener = new NetworkResponseListenerImpl<IsJoinedResponse>(new ServiceRequestExecutionListener<IsJoinedResponse>() {
            @Override
            public void onRequestSuccessful(IsJoinedResponse isJoinedResponse) {
                if (DebugFlags.enabled) Log.d(LOG_TAG, "social is joined");
                // mGetUserDataListener is assigned later in initListeners. This works because the
                // field is read when the callback runs, not when the anonymous class is created.
                mSocialAccountService.obtainUserDetails(mGetUserDataListener);
            }

            @Override
            public void onRequestFailed(RequestFailedInfo failedInfo) {
                if (DebugFlags.enabled) Log.d(LOG_TAG, "social is not joined");
                // A non-real account gets an auto-join attempt first. A real account that fails
                // the check still goes on to fetch details.
                if (!mSocialAccountService.isReal()) {
                    mSocialAccountService.performAutoJoin(mAutoJoinResponseListener);
                } else {
                    mSocialAccountService.obtainUserDetails(mGetUserDataListener);
                }
            }

            @Override
            public void onSilentRelogin() {

            }
        });
        // This listener implements RequestExecutionListener directly, so it has no base-class
        // failure handling. A failed auto-join is only logged, and the chain stops without
        // fetching details.
        mAutoJoinResponseListener = new NetworkResponseListenerImpl<AutoJoinResponse>(new RequestExecutionListener<AutoJoinResponse>() {

            @Override
            public void onRequestSuccessful(AutoJoinResponse autoJoinResponse) {
                if (DebugFlags.enabled) Log.d(LOG_TAG, "social auto join succeeded");
                mSocialAccountService.obtainUserDetails(mGetUserDataListener);
            }

            @Override
            public void onRequestFailed(RequestFailedInfo failedInfo) {
                if (DebugFlags.enabled) Log.d(LOG_TAG, "social auto join failed");
            }

            @Override
            public void onSilentRelogin() {

            }
        });

        mGetUserDataListener = new NetworkResponseListenerImpl<GetUserDataBySessionIdResponse>(new ServiceRequestExecutionListener<GetUserDataBySessionIdResponse>() {
            @Override
            public void onRequestSuccessful(GetUserDataBySessionIdResponse getUserDataBySessionIdResponse) {

                // With a null response or null raw data nothing is saved and no trade-link
                // retrieval starts.
                if (getUserDataBySessionIdResponse != null &&
                        getUserDataBySessionIdResponse.getRawUserData() != null) {
                    if (DebugFlags.enabled)
                        Log.d(LOG_TAG, "Social user details: " + getUserDataBySessionIdResponse.getRawUserData().getUserDetails());

                    ContentFacade.getUsersContentFacade().saveSocialUser(mSocialAccountService, getUserDataBySessionIdResponse.getRawUserData().getUserDetails(), true);
                    ContentFacade.getSettingsContentFacade().setSocialDefaultCopy(mSocialAccountService, getUserDataBySessionIdResponse.getRawUserData());
                    ContentFacade.getPositionsContentFacade().saveTradeLinks(mSocialAccountService, getUserDataBySessionIdResponse.getRawUserData().getTradesLinks());
                    // The trader-master list is optional: null is skipped, and each entry is added
                    // on its own.
                    if (getUserDataBySessionIdResponse.getRawUserData().getTraderMasters() != null) {
                        for (String item : getUserDataBySessionIdResponse.getRawUserData().getTraderMasters()) {
                            ContentFacade.getUsersContentFacade().addTraderMaster(mSocialAccountService, item);
                        }
                    }
                    // Runs only after all local writes. It gets the service client registered for
                    // SocialStreamService, casts it to ISocialStreamService and asks it to
                    // retrieve trade links.
                    ISocialStreamService iSocialService = (ISocialStreamService) ApiServiceHelper.getServiceClient(mSocialAccountService, SocialStreamService.class);
                    iSocialService.retrieveTradeLinks();
                }
            }

            @Override
            public void onRequestFailed(RequestFailedInfo failedInfo) {
                // This also overrides the base failure handler without calling super, so a failed
                // details fetch only logs, and only when debug flags are on.
                if (DebugFlags.enabled)
                    Log.d(LOG_TAG, "obtainUserDetails failed: " + failedInfo.getMessage(mSocialAccountService.getResources()));
            }
        });
    }

    /**
     * Refreshes details through the same listener the startup chain uses, skipping the join check.
     * It also asks SocialApiFacade for the current user data with a null callback.
     */
    public void obtainUserDetails() {
        mSocialAccountService.obtainUserDetails(mGetUserDataListener);
        SocialApiFacade.getInstance().getCurrentUserData(null);
    }

    /**
     * Entry point of the chain; every later request is triggered from the listeners built in
     * initListeners.
     */
    public void startSocial() {
        mSocialAccountService.performIsJoined(mIsJoinedResponseListener);
    }
}
