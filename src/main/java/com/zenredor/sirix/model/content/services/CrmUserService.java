/*
 * Sends CRM requests to start a registration, create an account and upgrade to a real account.
 * Each public method wraps a ServiceRequestExecutionListener in a NetworkResponseListenerImpl and
 * passes a request descriptor to the CRM executor; results are handled in the listener callbacks.
 * startRegistration stores the new CRM session id through ContentFacade, and registerUser later
 * sends the id that getCrmSessionId reads back. upgradeToRealAccount chains two requests: a
 * registration start to get a session id, then the upgrade itself with that id.
 */
package com.zenredor.sirix.model.content.services;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.analytics.TrackingEvent;
import com.zenredor.sirix.common.lifecycle.LifecycleListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.events.FailCreateAccount;
import com.zenredor.sirix.model.content.services.executionlistener.ServiceRequestExecutionListener;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.data.UserRegistration;
import com.zenredor.sirix.model.frontend.data.UserRegistration.AccountType;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListenerImpl;
import com.zenredor.sirix.model.techservices.network.requests.crm.RegistrationCreateAccountDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.crm.RegistrationStartDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.crm.UpgradeToRealAccountAccountDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.crm.RegistrationCreateAccountResponse;
import com.zenredor.sirix.model.techservices.network.responses.crm.RegistrationStartResponse;
import com.zenredor.sirix.model.techservices.network.responses.crm.UpgradeToRealAccountResponse;
import com.zenredor.sirix.v2.config.MessageTemplates;

import xdroid.core.Global;

/** Executes user registration and account upgrade requests against the CRM. */
public class CrmUserService extends BaseCrmService implements ICrmUserService {

    private static final String LOG_TAG = CrmUserService.class.getSimpleName();
    /**
     * Sent as the client application type in each request this class builds.
     */
    private static final String CLIENT_APPLICATION_TYPE = "AndroidTrader";
  
    public CrmUserService() {
        super(CrmUserService.class.getSimpleName());
      }  

    /**
     * Second step of upgradeToRealAccount, given the session id from the first request. The
     * callback gets onClose on failure and onOpen after the new account is saved.
     */
    final void executeUpgradeToReal(final String accountNumber, final String password, final String sessionId, final TrackingEvent eventSource,
                                    final LifecycleListener callback) {
        NetworkResponseListenerImpl networkResponseListenerImpl =
                new NetworkResponseListenerImpl<UpgradeToRealAccountResponse>(
                        new ServiceRequestExecutionListener<UpgradeToRealAccountResponse>() {
                            @Override
                            public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                                super.onRequestFailed(requestFailedInfo);
                                // The failure is tracked as false before the caller's callback is
                                // closed.
                                Analytics.getEvents().trackTradeForRealFormFinished(eventSource, false);
                                callback.onClose();
                            }

                            @Override
                            public void onRequestSuccessful(final UpgradeToRealAccountResponse result) {
                                MessageTemplates.logInfo(getClass().getSimpleName(),
                                        "successfully upgraded to real, new account id: " + result.getCrmAccount().getAccount());
                                // Stores the new account number, the password the user entered and
                                // the trading platform id from the response.
                                ContentFacade.getCrmContentFacade().saveUpgradedToRealUser(result.getCrmAccount().getAccount(),
                                        password, result.getCrmAccount().getTradingPlatformId());
                                Analytics.getEvents().trackTradeForRealFormFinished(eventSource, true);
                                callback.onOpen();
                            }
                        });
        getNetworkExecutorWeakReference().execute(new UpgradeToRealAccountAccountDescriptor(sessionId, accountNumber, password,
                CLIENT_APPLICATION_TYPE), networkResponseListenerImpl);
    }

    /**
     * Static lookup from the global Container; registerUser uses it to publish the failure event.
     */
    static IUiEventBus getUiEventBus() {
        return Global.getSingleton(Container.class).get(IUiEventBus.class);
    }

    /**
     * Example: DEMO or LIVE calls trackCreateAccountFinished with the result and the constant
     * name, such as "DEMO"; LEAD calls trackRegistrationAbandonment; any other type tracks
     * nothing.
     */
    final void trackUserRegistration(final AccountType accountType, boolean isSuccessful) {
        switch (accountType) {
            case DEMO:
            case LIVE:
                Analytics.getEvents().trackCreateAccountFinished(isSuccessful, accountType.name());
                break;
            case LEAD:
                Analytics.getEvents().trackRegistrationAbandonment(isSuccessful);
                break;
        }
    }

    /**
     * Creates the account from the form data and the CRM session id from getCrmSessionId, which is
     * null unless the executor's environment has CRM. On failure it publishes FailCreateAccount on
     * the UI event bus and tracks false. On success it saves the account through the CRM content
     * facade and tracks true.
     */
    @Override
    public void registerUser(final UserRegistration registration) {
        NetworkResponseListenerImpl networkResponseListenerImpl = new NetworkResponseListenerImpl<RegistrationCreateAccountResponse>(
                new ServiceRequestExecutionListener<RegistrationCreateAccountResponse>() {
                    @Override
                    public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                        CrmUserService.this.getUiEventBus().publish(new FailCreateAccount());
                        trackUserRegistration(registration.getAccountType(), false);
                    }

                    @Override
                    public void onRequestSuccessful(final RegistrationCreateAccountResponse result) {
                        ContentFacade.getCrmContentFacade().saveRegisteredUser(
                                CrmUserService.this.getApplicationContext(), result.getCrmAccount().getAccount(), registration.getPassword(),
                                result.getCrmAccount().getTradingPlatformId());
                        trackUserRegistration(registration.getAccountType(), true);
                        Analytics.getEvents().doNothing();
                    }
                });
        getNetworkExecutorWeakReference().execute(
                new RegistrationCreateAccountDescriptor(getCrmSessionId(), registration.getFirstName(), registration.getLastName(),
                        registration.getCountry(), registration.getPhoneAreaCode(), registration.getPhoneLocalNumber(), registration.getEmail(),
                        registration.getSelectedLanguage(), registration.getAccountType().toString(), registration.getPassword(),
                        CLIENT_APPLICATION_TYPE), networkResponseListenerImpl);
    }

    /**
     * Requests a new CRM session for the client app id. Through the CRM content facade it then
     * either saves the id and flags success, or flags failure.
     */
    @Override
    public void startRegistration(String clientAppId) {
        NetworkResponseListenerImpl networkResponseListenerImpl = new NetworkResponseListenerImpl<RegistrationStartResponse>(
                new ServiceRequestExecutionListener<RegistrationStartResponse>() {
                    @Override
                    public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                        super.onRequestFailed(requestFailedInfo);
                        ContentFacade.getCrmContentFacade().setFailGettingSessionId(CrmUserService.this.getApplicationContext());
                    }

                    @Override
                    public void onRequestSuccessful(final RegistrationStartResponse result) {
                        // The id is saved before success is flagged, so it is already stored when
                        // success is signalled.
                        ContentFacade.getCrmContentFacade().saveSessionId(CrmUserService.this.getApplicationContext(),
                                result.getCrmSession().getSessionId());
                        ContentFacade.getCrmContentFacade().setSuccessGettingSessionId(CrmUserService.this.getApplicationContext());
                    }
                });
        getNetworkExecutorWeakReference().execute(new RegistrationStartDescriptor(clientAppId, CLIENT_APPLICATION_TYPE), networkResponseListenerImpl);
    }

    /**
     * Uses a fresh session from a registration start rather than the stored one. If this first
     * request fails, the callback is closed, no upgrade is sent and nothing is tracked.
     */
    @Override
    public void upgradeToRealAccount(final String accountNumber, final String password, final String clientAppId, final TrackingEvent eventSource,
                                     final LifecycleListener callback) {
        NetworkResponseListenerImpl networkResponseListenerImpl = new NetworkResponseListenerImpl<RegistrationStartResponse>(
                new ServiceRequestExecutionListener<RegistrationStartResponse>() {
                    @Override
                    public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                        super.onRequestFailed(requestFailedInfo);
                        callback.onClose();
                    }

                    @Override
                    public void onRequestSuccessful(final RegistrationStartResponse result) {
                        String sessionId = result.getCrmSession().getSessionId();
                        // Passes the new session id to the upgrade request; the callback is handed
                        // on, so it fires only when the upgrade itself finishes.
                        executeUpgradeToReal(accountNumber, password, sessionId, eventSource, callback);
                    }
                });
        getNetworkExecutorWeakReference().execute(new RegistrationStartDescriptor(clientAppId, CLIENT_APPLICATION_TYPE), networkResponseListenerImpl);
    }
}
