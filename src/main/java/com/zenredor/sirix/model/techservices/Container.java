/*
 * Builds the app's object graph for one instance and hands out its members by class key. The
 * constructor creates a shared formatter, a backend message bus and a UI event bus, then the
 * rates, trading-data and market-action services, the login service, data handlers, providers and
 * order executors. It stores each in a map keyed by class and registers subscribers on the
 * matching bus. Callers later fetch objects with get, using the exact key each was stored under.
 * shutdown stops the two polling services, detaches the six handlers from the message bus and
 * clears network callbacks; a separate static method lazily builds one shared HTTP client.
 */
package com.zenredor.sirix.model.techservices;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.ILoginService;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.backend.ISessionHolder;
import com.zenredor.sirix.model.backend.MessageBus;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.AccountSession;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.events.ContentEventListener;
import com.zenredor.sirix.model.content.events.TradingDataNotificationListener;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;
import com.zenredor.sirix.model.frontend.UiEventBus;
import com.zenredor.sirix.model.frontend.providers.AccountProvider;
import com.zenredor.sirix.model.frontend.providers.BalanceSummaryProvider;
import com.zenredor.sirix.model.frontend.providers.ChartBarsProvider;
import com.zenredor.sirix.model.frontend.providers.FavoritesProvider;
import com.zenredor.sirix.model.frontend.providers.ILoginExecutor;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;
import com.zenredor.sirix.model.frontend.providers.LoginExecutor;
import com.zenredor.sirix.model.frontend.providers.MarginStatusProvider;
import com.zenredor.sirix.model.frontend.providers.NewOrderExecutionResultProvider;
import com.zenredor.sirix.model.frontend.providers.NewPendingOrderExecutionResultProvider;
import com.zenredor.sirix.model.frontend.providers.RatesProvider;
import com.zenredor.sirix.model.frontend.providers.TradeabilityProvider;
import com.zenredor.sirix.model.frontend.providers.TradingEnvironmentService;
import com.zenredor.sirix.model.frontend.providers.notification.INotificationSubscriptionExecutor;
import com.zenredor.sirix.model.frontend.providers.notification.impl.NotificationSubscriptionExecutor;
import com.zenredor.sirix.model.frontend.providers.order.ICloseOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.IDeletePendingOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.INewOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.INewPendingOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.IUpdateOpenPositionExecutor;
import com.zenredor.sirix.model.frontend.providers.order.IUpdatePendingOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.impl.CloseOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.impl.DeletePendingOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.impl.NewOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.impl.NewPendingOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.impl.UpdateOpenPositionExecutor;
import com.zenredor.sirix.model.frontend.providers.order.impl.UpdatePendingOrderExecutor;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.utils.TimeDateFormatter;
import com.zenredor.sirix.model.techservices.messagehandler.BaseDataHandler;
import com.zenredor.sirix.model.techservices.messagehandler.ChartsBarsHandler;
import com.zenredor.sirix.model.techservices.messagehandler.ConnectionHandler;
import com.zenredor.sirix.model.techservices.messagehandler.RatesDataHandler;
import com.zenredor.sirix.model.techservices.messagehandler.ReconnectionMessageHandler;
import com.zenredor.sirix.model.techservices.messagehandler.SessionExpiredMessageHandler;
import com.zenredor.sirix.model.techservices.messagehandler.SessionStartedHandler;
import com.zenredor.sirix.model.techservices.messagehandler.TradingDataHandler;
import com.zenredor.sirix.model.techservices.network.ExecutorHolder;
import com.zenredor.sirix.model.techservices.network.ZenredorHttpClient;
import com.zenredor.sirix.model.techservices.network.Pinning;
import com.zenredor.sirix.model.techservices.network.exceptions.PinningException;
import com.zenredor.sirix.model.techservices.network.networkexecutor.ExecutorsListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutorsManager;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutorsManagerImpl;
import com.zenredor.sirix.model.techservices.tradingserver.MarketActionExecutorService;
import com.zenredor.sirix.model.techservices.tradingserver.RatesService;
import com.zenredor.sirix.model.techservices.tradingserver.TradingDataService;
import com.zenredor.sirix.model.utils.Settings;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import xdroid.collections.Prototypes;
import xdroid.core.ObjectUtils;

public class Container {

    /**
     * Keys are the exact Class passed to put, and Class equality is identity, so lookups never
     * match a supertype or subtype. For example, the new-order executor is stored under
     * INewOrderExecutor.class, so get(NewOrderExecutor.class) finds no entry.
     */
    private final Map<Class<?>, Object> mSingletons = Prototypes.newHashMap();

    private final RatesService mRatesService;
    private final NetworkExecutorsManager mNetworkExecutorsManager;
    private final TradingDataService mTradingDataService;

    /**
     * Kept so shutdown unregisters the handlers from the same bus instance they were registered on
     * in the constructor.
     */
    private IMessageBus mMessageBus;

    private SessionStartedHandler mSessionStartedHandler;
    private RatesDataHandler mRatesDataHandler;
    private TradingDataHandler mTradingDataHandler;
    private ChartsBarsHandler mChartsBarsHandler;
    private SessionExpiredMessageHandler mSessionExpiredMessageHandler;
    private ReconnectionMessageHandler mReconnectionMessageHandler;

    /**
     * Set true only after registerHandlers returns, and cleared by shutdown, so a second shutdown
     * call skips unregistering the handlers again.
     */
    private boolean mIsHandlersRegistered;

    /**
     * Shared by every Container and every instanceType. It is volatile because newHttpClient reads
     * it outside the lock, and a thread seeing a non-null value must also see the fully configured
     * client.
     */
    private static volatile OkHttpClient mOkHttpClient;

    /**
     * Construction order follows the dependencies. Each service or provider is built after
     * everything it takes as an argument, and the formatter's instruments provider is attached
     * last because that provider is created long after the formatter.
     */
    public Container(Settings settings, Context context, int instanceType) {
        TimeDateFormatter timeDateFormatter = new TimeDateFormatter();
        final DataFormatter dataFormatter = new DataFormatter(timeDateFormatter);
        mSingletons.put(DataFormatter.class, dataFormatter);


        final IMessageBus messageBus = new MessageBus();
        mSingletons.put(IMessageBus.class, messageBus);
        mMessageBus = messageBus;

        final IUiEventBus uiBus = new UiEventBus();
        mSingletons.put(IUiEventBus.class, uiBus);

        TradingEnvironmentService tradingEnvironmentService = new TradingEnvironmentService();
        // The trading-data service below takes this rates service as an argument, so it must exist
        // first.
        mRatesService = new RatesService(mMessageBus, uiBus, settings, instanceType);
        mSingletons.put(RatesService.class, mRatesService);

        mNetworkExecutorsManager = new NetworkExecutorsManagerImpl(mMessageBus, uiBus, context, settings, instanceType);

        mTradingDataService = new TradingDataService(mMessageBus, uiBus, mRatesService, 3000, mNetworkExecutorsManager);
        mSingletons.put(TradingDataService.class, mTradingDataService);

        // Maps each brand feature to the request executor owned by the network manager, so code
        // resolving a feature uses the manager's own executor instance.
        ExecutorHolder executorHolder = new ExecutorHolder();
        executorHolder.put(BrandFeature.SOCIAL, mNetworkExecutorsManager.getSocialRequestExecutor());
        executorHolder.put(BrandFeature.CRM, mNetworkExecutorsManager.getCrmRequestExecutor());
        executorHolder.put(BrandFeature.REMOTE_BRAND, mNetworkExecutorsManager.getRemoteBrandDownloadExecutor());
        mSingletons.put(ExecutorHolder.class, executorHolder);

        final MarketActionExecutorService marketActionExecutorService = new MarketActionExecutorService(mMessageBus, mNetworkExecutorsManager);
        mSingletons.put(IMarketActionExecutorService.class, marketActionExecutorService);

        // The three session-holding services are gathered into one array, and the login service
        // receives them together.
        final ISessionHolder[] sessionHolders = new ISessionHolder[] {
                mTradingDataService,
                mRatesService,
                marketActionExecutorService
        };

        // Created and registered before the login service because LoginService takes this executor
        // as a constructor argument.
        NotificationSubscriptionExecutor notificationSubscriptionExecutor = new NotificationSubscriptionExecutor(marketActionExecutorService);
        putAndRegisterExecutor(uiBus, INotificationSubscriptionExecutor.class, notificationSubscriptionExecutor);

        LoginService loginService = new LoginService(uiBus, mMessageBus, tradingEnvironmentService, sessionHolders, mNetworkExecutorsManager, settings, instanceType, notificationSubscriptionExecutor);
        // Stored under both the interface and the concrete class, so get(ILoginService.class) and
        // get(LoginService.class) return the same instance.
        mSingletons.put(ILoginService.class, loginService);
        mSingletons.put(LoginService.class, loginService);

        final AccountSession accountSession = new AccountSession();
        mSingletons.put(AccountSession.class, accountSession);

        final ContentEventListener contentEventListener = new ContentEventListener();
        uiBus.register(contentEventListener);
        mSingletons.put(ContentEventListener.class, contentEventListener);

        TradingDataNotificationListener tradingDataNotificationListener = new TradingDataNotificationListener();
        uiBus.register(tradingDataNotificationListener);
        mSingletons.put(TradingDataNotificationListener.class, tradingDataNotificationListener);

        // All six handlers get the same UI bus, formatter and AccountSession instance. Only
        // TradingDataHandler is also put in the map; the others are reachable only through these
        // fields.
        mSessionStartedHandler = new SessionStartedHandler(uiBus, dataFormatter, accountSession);
        mRatesDataHandler = new RatesDataHandler(uiBus, dataFormatter, accountSession);
        mTradingDataHandler = new TradingDataHandler(uiBus, dataFormatter, accountSession, context);
        mChartsBarsHandler = new ChartsBarsHandler(uiBus, dataFormatter, accountSession);
        mSessionExpiredMessageHandler = new SessionExpiredMessageHandler(uiBus, dataFormatter, accountSession);
        mReconnectionMessageHandler = new ReconnectionMessageHandler(uiBus, dataFormatter, accountSession);

        mSingletons.put(TradingDataHandler.class, mTradingDataHandler);

        // The handlers are registered on the backend message bus, not the UI bus. shutdown passes
        // the same six handlers to unregisterMessageBus.
        registerHandlers(messageBus, mReconnectionMessageHandler, mSessionExpiredMessageHandler, mSessionStartedHandler, mRatesDataHandler, mTradingDataHandler, mChartsBarsHandler);
        mIsHandlersRegistered = true;

        AccountProvider accountProvider = new AccountProvider();
        // The favorites provider depends on the login service, and the instruments provider
        // depends on favorites, so these lines must stay in this order.
        FavoritesProvider favoritesProvider = new FavoritesProvider(loginService);
        InstrumentsProvider instrumentsProvider = new InstrumentsProvider(favoritesProvider);
        RatesProvider ratesProvider = new RatesProvider(mRatesService);
        ChartBarsProvider chartBarsProvider = new ChartBarsProvider(marketActionExecutorService, ratesProvider, dataFormatter.getRatesFormatter(), accountProvider);
        BalanceSummaryProvider balanceSummaryProvider = new BalanceSummaryProvider(mTradingDataService);
        NewOrderExecutionResultProvider newOrderExecutionResultProvider = new NewOrderExecutionResultProvider(mTradingDataService);
        NewPendingOrderExecutionResultProvider newPendingOrderExecutionResultProvider = new NewPendingOrderExecutionResultProvider(mTradingDataService);
        ConnectionHandler connectionHandler = new ConnectionHandler(uiBus);
        MarginStatusProvider marginStatusProvider = new MarginStatusProvider(mTradingDataService);

        // Providers are keyed by their runtime class, so lookups must name the concrete type, for
        // example get(RatesProvider.class). The TradeabilityProvider built inline here is
        // reachable only through the map.
        putAndRegisterProviders(uiBus, favoritesProvider, connectionHandler, accountProvider, tradingEnvironmentService,
                ratesProvider, chartBarsProvider, instrumentsProvider, balanceSummaryProvider, newOrderExecutionResultProvider,
                newPendingOrderExecutionResultProvider, new TradeabilityProvider(), marginStatusProvider, contentEventListener);

        // One RequestFailedInfo carrying TIMEOUT is shared by all six order executors below.
        RequestFailedInfo requestFailedInfo = new RequestFailedInfo(RequestFailReason.TIMEOUT);

        // The first four executors share newOrderExecutionResultProvider, while the two
        // pending-order executors use newPendingOrderExecutionResultProvider. Each executor is
        // stored under its interface class.
        putAndRegisterExecutor(uiBus, INewOrderExecutor.class, new NewOrderExecutor(
                marketActionExecutorService,
                newOrderExecutionResultProvider,
                requestFailedInfo,
                dataFormatter));

        putAndRegisterExecutor(uiBus, ICloseOrderExecutor.class, new CloseOrderExecutor(
                marketActionExecutorService,
                newOrderExecutionResultProvider,
                requestFailedInfo,
                dataFormatter));

        putAndRegisterExecutor(uiBus, IUpdateOpenPositionExecutor.class, new UpdateOpenPositionExecutor(
                marketActionExecutorService,
                newOrderExecutionResultProvider,
                requestFailedInfo,
                dataFormatter));

        putAndRegisterExecutor(uiBus, IUpdatePendingOrderExecutor.class, new UpdatePendingOrderExecutor(
                marketActionExecutorService,
                newOrderExecutionResultProvider,
                requestFailedInfo,
                dataFormatter));

        putAndRegisterExecutor(uiBus, INewPendingOrderExecutor.class, new NewPendingOrderExecutor(
                marketActionExecutorService,
                newPendingOrderExecutionResultProvider,
                requestFailedInfo,
                dataFormatter));

        putAndRegisterExecutor(uiBus, IDeletePendingOrderExecutor.class, new DeletePendingOrderExecutor(
                marketActionExecutorService,
                newPendingOrderExecutionResultProvider,
                requestFailedInfo,
                dataFormatter));

        putAndRegisterExecutor(uiBus, ILoginExecutor.class, new LoginExecutor(
                loginService));

        // The formatter was created before any provider existed, so the instruments provider is
        // attached through a setter once it is built.
        dataFormatter.setInstrumentsProvider(instrumentsProvider);
    }

    /**
     * Passes overwrite as false, so once a client exists the context, settings and instanceType
     * arguments are ignored and the cached client is returned.
     */
    public static OkHttpClient newHttpClient(Context context, Settings settings, int instanceType) throws IOException, PinningException {
        return newHttpClient(context, settings, instanceType, false);
    }
    public static OkHttpClient newHttpClient(Context context, Settings settings, int instanceType, boolean overwrite) throws IOException, PinningException {
        // The outer check avoids taking the lock on the common path. The inner check stops two
        // threads that both saw null from each building a client. With overwrite true, every call
        // builds and stores a new client; callers holding the earlier one keep it.
        if (mOkHttpClient == null || overwrite) {
            synchronized (Container.class) {
                if (mOkHttpClient == null || overwrite) {
                    final OkHttpClient client = new ZenredorHttpClient();
                    // When this returns null the client keeps its default socket factory; any
                    // non-null factory is installed before the timeouts are set, and the client is
                    // stored only after configuration completes.
                    final SSLSocketFactory sslSocketFactory = Pinning.getPinnedCertSslSocketFactory(context, instanceType);
                    if (sslSocketFactory != null) {
                        client.setSslSocketFactory(sslSocketFactory);
                    }

                    // Timeouts are read from settings as milliseconds. The read and write timeouts
                    // both use the same read/write setting.
                    client.setConnectTimeout(settings.getConnectionTimeout(), TimeUnit.MILLISECONDS);
                    client.setReadTimeout(settings.getReadWriteTimeout(), TimeUnit.MILLISECONDS);
                    client.setWriteTimeout(settings.getReadWriteTimeout(), TimeUnit.MILLISECONDS);
                    mOkHttpClient = client;
                }
            }
        }
        // The field is read again outside the lock, so a concurrent call with overwrite true can
        // cause a newer client than the one built here to be returned.
        return mOkHttpClient;
    }


    /**
     * Map.put replaces any earlier entry under the same key. The subscriber is also registered on
     * the UI bus passed in.
     */
    private void putAndRegisterExecutor(IUiEventBus messageBus, Class<?> cls, IUiEventSubscriber subscriber) {
        mSingletons.put(cls, subscriber);
        messageBus.register(subscriber);
    }

    /**
     * Each subscriber is keyed by getClass(). If two subscribers share a concrete class, only the
     * last stays in the map, but both are registered on the bus.
     */
    private void putAndRegisterProviders(IUiEventBus messageBus, IUiEventSubscriber... subscribers) {
        for (IUiEventSubscriber subscriber : subscribers) {
            mSingletons.put(subscriber.getClass(), subscriber);
            messageBus.register(subscriber);
        }
    }

    /**
     * Handlers go on the backend IMessageBus. This keeps them separate from the UI-bus subscribers
     * registered by the two put-and-register helpers.
     */
    private void registerHandlers(IMessageBus messageBus, BaseDataHandler... handlers) {
        for (BaseDataHandler handler : handlers) {
            messageBus.register(handler);
        }
    }

    /**
     * Mirrors registerHandlers; shutdown passes it the same six handler fields.
     */
    private void unregisterMessageBus(IMessageBus messageBus, BaseDataHandler... handlers) {
        for (BaseDataHandler handler : handlers) {
            messageBus.unregister(handler);
        }
    }

    /**
     * Class.cast returns null without throwing when the key is absent, so only ObjectUtils.notNull
     * acts on a missing entry. A present value of the wrong type makes cast throw
     * ClassCastException.
     */
    public <T> T get(Class<T> cls) {
        return ObjectUtils.notNull(cls.cast(mSingletons.get(cls)));
    }

    /**
     * Forwards the listener to the network executors manager; the container keeps no reference to
     * it.
     */
    public void setExecutorsListener(ExecutorsListener listener) {
        mNetworkExecutorsManager.setExecutorsListener(listener);
    }

    /**
     * The two services are stopped on every call, even repeated ones. Handler unregistration
     * depends on the flag, and pending network callbacks are removed last. UI-bus subscribers stay
     * registered and the map keeps its entries.
     */
    public void shutdown() {
        mRatesService.stop();
        mTradingDataService.stop();

        if (mIsHandlersRegistered) {
            unregisterMessageBus(mMessageBus, mReconnectionMessageHandler, mSessionExpiredMessageHandler, mSessionStartedHandler, mRatesDataHandler, mTradingDataHandler, mChartsBarsHandler);
        }

        // Cleared whether or not unregistration ran, so only the first shutdown after construction
        // detaches the handlers.
        mIsHandlersRegistered = false;

        mNetworkExecutorsManager.removeCallbacksAndMessages();
    }


    /**
     * Uses no container state; it only calls the static login content facade.
     */
    public void unSetAutoLogin() {
        ContentFacade.getLoginContentFacade().unSetAutoLoginFlag();
    }
}
