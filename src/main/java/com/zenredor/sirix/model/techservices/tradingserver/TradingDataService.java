/*
 * Polls the server for trading data at a fixed interval while running. It publishes each result as
 * a TradingDataMessage, or as a ReconnectionMessage when the data asks for a reconnect. The nested
 * TradingRequestCreator runs on the UI handler and sends a request. When the TradingDataListener
 * reports that request finished, the creator schedules the next one, spaced from the previous
 * send. Starting also binds the rates service to this one, and stopping unbinds it. After a new
 * session is requested, the next non-null setSession call restarts polling.
 */
package com.zenredor.sirix.model.techservices.tradingserver;

import android.os.SystemClock;
import android.util.Log;

import com.zenredor.sirix.model.backend.IDataLoadService;
import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.model.backend.messages.ReconnectionMessage;
import com.zenredor.sirix.model.backend.messages.SessionExpiredMessage;
import com.zenredor.sirix.model.backend.messages.TradingDataMessage;
import com.zenredor.sirix.model.backend.rawdata.RawTradingData;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutorsManager;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListenerImpl;
import com.zenredor.sirix.model.techservices.network.requests.TradingDataDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.TradingDataResponse;

import xdroid.core.Global;

/**
 * Provides Loaded trading data on UI thread through message bus.
 * <p/>
 */
public class TradingDataService extends ALoadDataService {
   static final String LOG_TAG = TradingDataService.class.getSimpleName();

   private final IDataLoadService mRateLoadService;
   private final TradingRequestCreator mTradingRequestCreator;
   private final NetworkExecutorsManager mNetworkExecutorsManager;
   /**
    * Set by requestNewSession or prepareToRestartAfterGettingNewSession; the next non-null session
    * clears it and starts polling.
    */
   private boolean mIsNewSessionRequestSent;

   public TradingDataService(final IMessageBus messageBus, final IUiEventBus uiEventBus,
                             final IDataLoadService realTimeRatesService, final long
            tradingDataRequestDelay,
                             final NetworkExecutorsManager networkExecutorsManager) {
      super(messageBus, uiEventBus);
      mRateLoadService = realTimeRatesService;
      mTradingRequestCreator = new TradingRequestCreator(this, tradingDataRequestDelay);
      mNetworkExecutorsManager = networkExecutorsManager;
   }

   @Override
   public void setSession(final TradingSession session) {
      super.setSession(session);

      if (session != null) {
         // Points the trading data executor at the new session's environment before the restart
         // below can send a request.
         mNetworkExecutorsManager.getTradingDataRequestExecutor().getNetworkRequestProperties()
                                 .setEnvironment(session.getEnvironment());

         if (mIsNewSessionRequestSent) {
            mIsNewSessionRequestSent = false;
            setRunning(true);
            start();
         }
      }
   }

   final void notifyTradingDataLoaded(final RawTradingData rawTradingData) {
      if (rawTradingData.isReconnect()) {
         publishMessage(new ReconnectionMessage());
      } else {
         publishMessage(new TradingDataMessage(rawTradingData));
      }
   }

   private void publishSessionExpired() {
      mMessageBus.publish(new SessionExpiredMessage());
   }

   protected void executeGetTradingDataRequest() {
      TradingSession currentSession = getSession();
      // Without a session nothing is sent and no listener will report the request finished, so
      // polling stops until start() posts the creator again.
      if (currentSession != null) {
         String requestSessionId = currentSession.getSessionId();
         final TradingDataDescriptor tradingDataDescriptor =
               new TradingDataDescriptor(requestSessionId);
         mNetworkExecutorsManager.getTradingDataRequestExecutor().execute(
               tradingDataDescriptor,
               new NetworkResponseListenerImpl<TradingDataResponse>(
                     new TradingDataListener(this, requestSessionId), true));
      }
   }

   protected void notifyTradingDataRequestFinished() {
      mTradingRequestCreator.onTradingDataRequestFinished();
   }

   public void prepareToRestartAfterGettingNewSession() {
      mIsNewSessionRequestSent = true;
   }

   public void requestNewSession() {
      prepareToRestartAfterGettingNewSession();
      publishSessionExpired();
   }

   @Override
   protected void start() {
      super.start();
      mTradingRequestCreator.start();
      // The rates service stays bound for as long as polling runs; stop() unbinds it.
      mRateLoadService.bind(TradingDataService.this);
   }

   @Override
   public void stop() {
      if (isRunning()) {
         super.stop();
         mTradingRequestCreator.stop();
         mRateLoadService.unbind(TradingDataService.this);
         mNetworkExecutorsManager.getTradingDataRequestExecutor().removeCallbacksAndMessages();
      }
   }

   static class TradingDataListener implements RequestExecutionListener<TradingDataResponse> {
      final TradingDataService service;
      /**
       * The session id the request was sent with, compared with the current one when the response
       * arrives.
       */
      private String mRequestSessionId;

      public TradingDataListener(final TradingDataService service,
                                 final String requestSessionId) {
         this.service = service;
         mRequestSessionId = requestSessionId;
      }

      @Override
      public void onRequestFailed(final RequestFailedInfo errorResponse) {
         service.notifyTradingDataRequestFinished();
      }

      @Override
      public void onRequestSuccessful(final TradingDataResponse responseData) {
         final TradingSession currentSession = service.getSession();
         if (currentSession != null) {
            String currentSessionId = currentSession.getSessionId();
            // A response for an earlier session is logged and dropped; with no current session it
            // is dropped silently. Either way the request counts as finished below, so polling
            // goes on.
            if (!currentSessionId.equals(mRequestSessionId)) {
               Log.d(LOG_TAG,
                     "Ignore TradingDataResponse (currentSessionId not equals to " +
                     "requestSessionId): " + responseData.toString());
            } else {
               service.notifyTradingDataLoaded(responseData.getTradingData());
            }
         }
         service.notifyTradingDataRequestFinished();
      }

      @Override
      public void onSilentRelogin() {
         service.notifyTradingDataRequestFinished();
      }
   }

   static class TradingRequestCreator implements Runnable {
      private final long mInterval;
      final TradingDataService service;
      /**
       * Uptime when the last request was sent; the next request is spaced from this, not from when
       * the response came.
       */
      private long mLast;
      /**
       * Uptime after which polling ends while nobody is subscribed; MAX_VALUE means no deadline is
       * set.
       */
      private long mScheduledStopTime;

      TradingRequestCreator(final TradingDataService tradingDataService, final long interval) {
         service = tradingDataService;
         this.mInterval = interval;
         mScheduledStopTime = Long.MAX_VALUE;
      }

      void onTradingDataRequestFinished() {
         final long now = SystemClock.uptimeMillis();
         // Example: with an interval of 1000, a request sent at 10000 and finished at 10300 gives
         // 700, so the next request goes at 11000. Finishing at 11200 gives -200, which is clamped
         // to 0 below, so the next request goes at once.
         final long delay = mLast + mInterval - now;

         // Removes any run already queued, for example by start(), so only the one posted below
         // stays.
         stop();

         if (service.getSubscribersCount() == 0) {
            // With no subscribers, the first finished request sets a deadline 1500 ms ahead.
            // Requests keep going until one finishes after the deadline; that finish returns
            // without reposting, which ends polling. Having any subscriber clears the deadline.
            if (now > mScheduledStopTime) {
               return;
            }
            // without subscribers keep polling only for a short while longer
            if (mScheduledStopTime == Long.MAX_VALUE) {
               mScheduledStopTime = now + 1500L;
            }
         } else {
            mScheduledStopTime = Long.MAX_VALUE;
         }

         Global.getUiHandler().postDelayed(this, Math.max(delay, 0));
      }

      @Override
      public void run() {
         // A run that fires after the service stopped sends nothing.
         if (service.isRunning()) {
            service.executeGetTradingDataRequest();
            mLast = SystemClock.uptimeMillis();
         }
      }

      void start() {
         // Clearing first keeps start() from queuing a second copy of the runnable.
         stop();
         Global.getUiHandler().post(this);
      }

      void stop() {
         Global.getUiHandler().removeCallbacks(this);
      }
   }

}
