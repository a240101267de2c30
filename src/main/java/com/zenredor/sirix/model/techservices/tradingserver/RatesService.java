/*
 * Streams rate updates on a dedicated handler thread and publishes each batch as a RatesMessage
 * through the message bus. One RatesRunnable does the loading. It reports batches and failures to
 * the nested ExecutionListener and reports stream problems back to this service, which answers
 * them by restarting. A restart interrupts the runnable, queues its follow-up behind it on the
 * same thread, and finishes on the UI handler. Failed requests are retried after a delay, and
 * after a set number of consecutive failures the UI bus is told to try another server.
 */
package com.zenredor.sirix.model.techservices.tradingserver;

import android.os.Handler;

import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.model.backend.messages.RatesMessage;
import com.zenredor.sirix.model.backend.rawdata.RawRate;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.uievents.AttemptToNewServerEvent;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListenerStub;
import com.zenredor.sirix.model.techservices.tradingserver.rates.RatesRunnable;
import com.zenredor.sirix.model.utils.Settings;

import java.util.List;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;
import xdroid.core.ThreadUtils;

/**
 * Provides Loaded rates on UI thread through message bus.
 * <p/>
 */
public class RatesService extends ALoadDataService implements RatesRunnable.RatesConnectionListener {
   final Settings mSettings;

   private static final String LOG_TAG = RatesService.class.getSimpleName();

   private final RatesRunnable mLoadRatesRunnable;

   /**
    * Serial queue on its own thread; the load runnable and the restart callback are both posted
    * here, so they run one after another.
    */
   private Handler mTaskRunner;

   public RatesService(final IMessageBus messageBus, final IUiEventBus uiEventBus, final Settings settings,
         final int ratesListPageSize) {
      super(messageBus, uiEventBus);
      mSettings = ObjectUtils.notNull(settings);
      mTaskRunner = ThreadUtils.newThread(null);
      mLoadRatesRunnable = new RatesRunnable(
            new ExecutionListener(this),
            this,
            messageBus,
            settings,
            Global.getContext().getApplicationContext(),
            ratesListPageSize);
   }

   @Override
   public void endStreamExceed() {
      restart();
   }

   @Override
   public void setSession(final TradingSession session) {
      super.setSession(session);

      // A running stream is only interrupted here and starts again later from the UI handler,
      // after the next line has already handed the runnable the new session.
      if (this.isRunning()) {
         restart();
      }

      mLoadRatesRunnable.setSession(session);
   }

   @Override
   public void wrongStreamStart() {
      restart();
   }

   final void publishRawRateUpdates(final List<RawRate> rateUpdates) {
      publishMessage(new RatesMessage(rateUpdates));
   }

   private void stopLoad() {
      stopLoad(null);
   }

   private void stopLoad(final RatesRunnable.InterruptionListener interruptionListener) {
      mLoadRatesRunnable.interrupt();
      if (interruptionListener != null) {
         // Posting to the same thread makes the callback wait until whatever the thread is running
         // now has returned; only then does it hop to the UI thread.
         mTaskRunner.post(new Runnable() {
            @Override
            public void run() {
               Global.getUiHandler().post(new Runnable() {
                  @Override
                  public void run() {
                     interruptionListener.onInterrupted();
                  }
               });
            }
         });
      }
   }

   protected void restart() {
      stopLoad(new RatesRunnable.InterruptionListener() {
         @Override
         public void onInterrupted() {
            // Marks the old run finished before start() posts the runnable again.
            setRunning(false);
            RatesService.this.start();
         }
      });
   }

   @Override
   protected void start() {
      super.start();
      startRunnable();
   }

   protected void startRunnable() {
      mTaskRunner.post(mLoadRatesRunnable);
   }

   @Override
   public void stop() {
      // Stopping an idle service does nothing; a running one is interrupted without a restart
      // callback.
      if (this.isRunning()) {
         super.stop();
         stopLoad();
      }
   }

   static class ExecutionListener extends RequestExecutionListenerStub<List<RawRate>> {
      int attempts;
      final RatesService service;

      ExecutionListener(final RatesService service) {
         this.service = service;
         this.attempts = service.mSettings.getAttemptsPerServer();
      }

      @Override
      public void onRequestFailed(final RequestFailedInfo errorInfo) {
         if (service.isRunning()) {
            // Counts down modulo the per-server limit. With a limit of 3 starting at 3, failures
            // give 2 (retry), then 1 (retry), then 0, which asks for a new server and resets to 3.
            // With a limit of 1, every failure moves to a new server.
            attempts = (attempts + service.mSettings.getAttemptsPerServer() - 1) % service.mSettings.getAttemptsPerServer();
            if (attempts == 0) {
               service.publishEvent(new AttemptToNewServerEvent());
               attempts = service.mSettings.getAttemptsPerServer();
            } else {
               // A retry reposts the same runnable to the load thread after the configured delay.
               Global.getUiHandler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     service.startRunnable();
                  }
               }, service.mSettings.getDelayBetweenAttempts());
            }
         }
      }

      @Override
      public void onRequestSuccessful(final List<RawRate> ratesUpdate) {
         // Success resets the count, so only consecutive failures lead to a server switch.
         attempts = service.mSettings.getAttemptsPerServer();
         service.publishRawRateUpdates(ratesUpdate);
      }
   }

}
