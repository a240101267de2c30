/*
 * Creates and owns five request executors. All of them share one OkHttpClient, one event sender
 * and one shutdown flag, while each gets its own request properties and a listener tied to its
 * ExecutorType. The listeners report queue state through mExecutorTypeSet and the stopped
 * notification through mExecutorsListener. The shutdown, environment and time converter calls loop
 * over mExecutors, so they reach all five executors.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor;

import android.content.Context;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.backend.data.ITimeConverter;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.BaseNetworkExecutor;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.CrmNetworkExecuteResultParser;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkExecuteResultParser;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkExecuteResultParserImpl;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.properties.NetworkRequestPropertiesImpl;
import com.zenredor.sirix.model.utils.Settings;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkExecutorsManagerImpl implements NetworkExecutorsManager {
    private static final String LOG = NetworkExecutorsManagerImpl.class.getSimpleName();
    /**
     * Holds the executor types whose queues are currently non-empty; NetworkExecutorListenerImpl
     * fills and drains it and treats an empty set as all executors idle.
     */
    final Set<ExecutorType> mExecutorTypeSet;
    /**
     * Shared by every result parser built here; removeCallbacksAndMessages sets it to true, and
     * nothing shown sets it back.
     */
    final AtomicBoolean mIsShutDown = new AtomicBoolean();
    /**
     * Volatile because it is set from any thread and read and cleared on the UI thread by the
     * stopped notification.
     */
    volatile ExecutorsListener mExecutorsListener;
    /**
     * Every executor in creation order (single, social, CRM, remote brand, trading); the broadcast
     * methods loop over this list.
     */
    private List<NetworkExecutor> mExecutors;
    private final NetworkExecutor mSingleRequestExecutor;
    private final NetworkExecutor mSocialRequestExecutor;
    private final NetworkExecutor mCrmRequestExecutor;
    private final NetworkExecutor mRemoteBrandDownloadExecutor;
    private final NetworkExecutor mTradingDataRequestExecutor;
    private final NetworkBroadcastEventSender mEventSender;
    private final Settings mSettings;
    /**
     * Although okHttp self thread safe, we use common objects for all executors
     */
    private OkHttpClient mOkHttpClient;

    public NetworkExecutorsManagerImpl(final IMessageBus messageBus,
                                       final IUiEventBus uiEventBus,
                                       final Context context,
                                       final Settings settings,
                                       final int logSalt) {
        // These fields must all be set before the executor factories below run, because the
        // factories read them; a later assignment would give the executors nulls or make
        // mExecutors.add throw.
        mSettings = settings;
        try {
            // If building the client throws, the exception is swallowed and every executor is
            // constructed with a null client.
            mOkHttpClient = Container.newHttpClient(context, settings, logSalt);
        } catch (Exception ignored) {
            mOkHttpClient = null;
        }
        mEventSender = new NetworkBroadcastEventSenderImpl(messageBus, uiEventBus);
        // A concurrent set view lets listeners on executor threads add and remove types without
        // taking this object's lock.
        mExecutorTypeSet = Collections.newSetFromMap(new ConcurrentHashMap<ExecutorType, Boolean>());
        mExecutors = new ArrayList<>();
        mSingleRequestExecutor = getNetworkExecutor(BrandFeature.TRADING,
                ExecutorType.SINGLE_REQUEST);
        mSocialRequestExecutor = getNetworkExecutor(BrandFeature.SOCIAL,
                ExecutorType.SOCIAL_REQUEST);
        mCrmRequestExecutor = getCrmNetworkExecutor(BrandFeature.CRM, ExecutorType.CRM_REQUEST);
        mRemoteBrandDownloadExecutor = getNetworkExecutor(BrandFeature.REMOTE_BRAND,
                ExecutorType.REMOTE_BRAND_DOWNLOAD);
        mTradingDataRequestExecutor = getNetworkExecutor(BrandFeature.TRADING,
                ExecutorType.TRADING_REQUEST);
    }

    /**
     * Same as getNetworkExecutor, except that the anonymous subclass returns a
     * CrmNetworkExecuteResultParser, which is not given the request properties.
     */
    private NetworkExecutor getCrmNetworkExecutor(final BrandFeature brandFeature,
                                                  ExecutorType executorType) {
        final NetworkRequestPropertiesImpl properties =
                new NetworkRequestPropertiesImpl(mSettings, brandFeature);

        final BaseNetworkExecutor networkExecutor = new BaseNetworkExecutor(
                new NetworkExecutorListenerImpl(this, executorType), mEventSender, mOkHttpClient,
                properties) {
            @Override
            protected NetworkExecuteResultParser getNetworkExecuteResultParser(
                    final NetworkBroadcastEventSender eventSender,
                    final NetworkResponseListener listener) {
                return new CrmNetworkExecuteResultParser(mIsShutDown, eventSender, listener);
            }
        };

        mExecutors.add(networkExecutor);
        return networkExecutor;
    }

    /**
     * Builds an executor with its own properties for brandFeature and a listener bound to
     * executorType; its parser shares mIsShutDown and those properties.
     */
    private NetworkExecutor getNetworkExecutor(final BrandFeature brandFeature,
                                               ExecutorType executorType) {
        final NetworkRequestPropertiesImpl properties =
                new NetworkRequestPropertiesImpl(mSettings, brandFeature);

        final BaseNetworkExecutor networkExecutor = new BaseNetworkExecutor(
                new NetworkExecutorListenerImpl(this, executorType), mEventSender, mOkHttpClient,
                properties) {
            @Override
            protected NetworkExecuteResultParser getNetworkExecuteResultParser(
                    final NetworkBroadcastEventSender eventSender,
                    final NetworkResponseListener listener) {
                return new NetworkExecuteResultParserImpl(mIsShutDown, eventSender, listener,
                        properties);
            }
        };

        mExecutors.add(networkExecutor);
        return networkExecutor;
    }

    static void writeLog(String message) {
    }

    @Override
    public synchronized NetworkExecutor getCrmRequestExecutor() {
        writeLog("Get crm executor: " + mCrmRequestExecutor);
        return mCrmRequestExecutor;
    }

    /**
     * Unlike the other getters this one takes no lock; every getter returns a final field assigned
     * in the constructor.
     */
    @Override
    public NetworkExecutor getRemoteBrandDownloadExecutor() {
        writeLog("Get remote brand download executor: " + mRemoteBrandDownloadExecutor);
        return mRemoteBrandDownloadExecutor;
    }

    @Override
    public synchronized NetworkExecutor getSingleRequestExecutor() {
        writeLog("Get singleRequest executor: " + mSingleRequestExecutor);
        return mSingleRequestExecutor;
    }

    @Override
    public synchronized NetworkExecutor getSocialRequestExecutor() {
        writeLog("Get social executor: " + mSocialRequestExecutor);
        return mSocialRequestExecutor;
    }

    @Override
    public synchronized NetworkExecutor getTradingDataRequestExecutor() {
        writeLog("Get trading executor: " + mTradingDataRequestExecutor);
        return mTradingDataRequestExecutor;
    }

    /**
     * Walks mExecutors in order, marking each executor unexecutable, dropping its pending
     * callbacks and messages, then posting its last runnable. The shared shutdown flag is already
     * true before the first executor is touched.
     */
    @Override
    public synchronized void removeCallbacksAndMessages() {
        for (NetworkExecutor executor : mExecutors) {
            writeLog("Shut down all");
            mIsShutDown.getAndSet(true);
            executor.setStatusUnExecutable();
            executor.removeCallbacksAndMessages();
            executor.postLastRunnable();
        }
    }

    /**
     * Each executor holds its own properties object, so the brand must be pushed to every one.
     */
    @Override
    public synchronized void setEnvironment(final Brand brand) {
        for (NetworkExecutor executor : mExecutors) {
            writeLog("Set env: " + brand);
            executor.getNetworkRequestProperties().setEnvironment(brand);
        }
    }

    /**
     * Replaces any listener not yet notified; the stopped notification clears it after one call,
     * so a new listener is needed for each stop.
     */
    @Override
    public void setExecutorsListener(final ExecutorsListener executorsListener) {
        mExecutorsListener = executorsListener;
    }

    /**
     * Pushes the same converter into each executor's properties under this object's lock.
     */
    @Override
    public synchronized void setTimeConverter(final ITimeConverter timeConverter) {
        for (NetworkExecutor executor : mExecutors) {
            writeLog("Set time converter: " + timeConverter);
            executor.getNetworkRequestProperties().setTimeConverter(timeConverter);
        }
    }
}
