/*
 * Extends the reflective ApiService with access to the trading session and to the network executor
 * of one BrandFeature. onCreate registers a fresh SessionHolder with the login service and
 * onDestroy removes it. The session getters therefore return data only between those calls, and
 * only once a session is present. The executor is fetched from the Container's ExecutorHolder by
 * feature type and cached through a weak reference, so it is looked up again whenever that
 * reference has been cleared.
 */
package com.zenredor.sirix.model.content.services;

import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.ILoginService;
import com.zenredor.sirix.model.backend.ISessionHolder;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.model.techservices.network.ExecutorHolder;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutor;
import com.zenredor.sirix.model.techservices.tradingserver.SessionHolder;

import java.lang.ref.WeakReference;

import xdroid.core.Global;

public class ApiTradingService extends ApiService {

    private static final String LOG_TAG = ApiTradingService.class.getSimpleName();
    /**
     * Weak, so this cache does not by itself keep the executor reachable.
     */
    private WeakReference<NetworkExecutor> mNetworkExecutorWeakReference;
    private ISessionHolder mSessionHolder;
    private final BrandFeature mEnvironmentType;

    public ApiTradingService(String name,
                             BrandFeature environmentType) {
        super(name);
        mEnvironmentType = environmentType;
    }


    private Container getContainer() {
        return Global.getSingleton(Container.class);
    }

    private ILoginService getLoginService() {
        return getContainer().get(ILoginService.class);
    }


    /**
     * Returns the cached executor if it is still reachable. Otherwise it asks the ExecutorHolder
     * again and caches only a non-null result, so null comes back when no executor exists for this
     * type.
     */
    protected NetworkExecutor getNetworkExecutorWeakReference() {

        NetworkExecutor networkExecutor;

        if (mNetworkExecutorWeakReference != null) {
            networkExecutor = mNetworkExecutorWeakReference.get();

            if (networkExecutor != null) {
                return networkExecutor;
            }
        }

        networkExecutor = getContainer().get(ExecutorHolder.class).get(
                mEnvironmentType);

        if (networkExecutor != null) {
            mNetworkExecutorWeakReference = new WeakReference(networkExecutor);
        }

        return networkExecutor;
    }

    /**
     * Returns null before onCreate runs or while the holder has no session.
     */
    protected String getSessionId() {

        if (mSessionHolder != null) {
            TradingSession tradingSession = mSessionHolder.getSession();

            if (tradingSession != null) {
                return tradingSession.getSessionId();
            }
        }

        return null;
    }

    protected String getWebServerAddress() {

        if (mSessionHolder != null) {
            TradingSession tradingSession = mSessionHolder.getSession();

            if (tradingSession != null) {
                return tradingSession.getUrl();
            }
        }

        return null;
    }

    /**
     * True only when a session exists and its environment reports isDefault; false in every other
     * case.
     */
    protected boolean isReal() {

        if (mSessionHolder != null) {
            TradingSession tradingSession = mSessionHolder.getSession();

            if (tradingSession != null) {
               return tradingSession.getEnvironment().isDefault();
            }
        }

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ILoginService loginService = getLoginService();

        // A new holder per service instance; the same reference is passed to removeSessionHolder
        // in onDestroy.
        mSessionHolder = new SessionHolder();

        loginService.addSessionHolder(mSessionHolder);
    }

    @Override
    public void onDestroy() {
        ILoginService loginService = getLoginService();

        // Unregisters the holder added in onCreate before the base class shuts down.
        loginService.removeSessionHolder(mSessionHolder);

        super.onDestroy();
    }
}
