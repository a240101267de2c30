/*
 * Static access point for app services: most getters look the service up by its class in the
 * Container, itself fetched from Global as a singleton, while LanguageList, SettingsImpl and
 * PopupController come straight from Global.getSingleton. Nothing is cached here, so each call
 * repeats the lookup and returns whatever the Container or Global holds at that moment. The
 * currency and number-format helpers chain several lookups, so they need the account provider or
 * data formatter in place.
 */
package com.zenredor.sirix.utils;

import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.content.events.ContentEventListener;
import com.zenredor.sirix.model.content.events.TradingDataNotificationListener;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.providers.AccountProvider;
import com.zenredor.sirix.model.frontend.providers.BalanceSummaryProvider;
import com.zenredor.sirix.model.frontend.providers.ChartBarsProvider;
import com.zenredor.sirix.model.frontend.providers.FavoritesProvider;
import com.zenredor.sirix.model.frontend.providers.ILoginExecutor;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;
import com.zenredor.sirix.model.frontend.providers.MarginStatusProvider;
import com.zenredor.sirix.model.frontend.providers.RatesProvider;
import com.zenredor.sirix.model.frontend.providers.TradeabilityProvider;
import com.zenredor.sirix.model.frontend.providers.TradingEnvironmentService;
import com.zenredor.sirix.model.frontend.providers.order.ICloseOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.IDeletePendingOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.INewOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.INewPendingOrderExecutor;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.model.techservices.LoginService;
import com.zenredor.sirix.model.techservices.messagehandler.ConnectionHandler;
import com.zenredor.sirix.model.techservices.tradingserver.TradingDataService;
import com.zenredor.sirix.widgets.popup.PopupController;

import java.text.NumberFormat;

import xdroid.core.Global;

public final class ServiceLocator {

	/**
	 * Each getter of this shape returns the Container's object for the class key; no null check is
	 * made here.
	 */
	public static MarginStatusProvider getMarginStatusProvider() {
		return getContainer().get(MarginStatusProvider.class);
	}

	public static TradingEnvironmentService getTradingEnvironmentService() {
		return getContainer().get(TradingEnvironmentService.class);
	}

	public static TradeabilityProvider getTradeabilityProvider() {
		return getContainer().get(TradeabilityProvider.class);
	}

	public static TradingDataService getTradingDataService() {
        return getContainer().get(TradingDataService.class);
    }

    /**
     * Every Container-based getter in this class goes through here, so changing how the Container
     * is obtained affects all of them.
     */
    public static Container getContainer() {
		return Global.getSingleton(Container.class);
	}

    /**
     * Delegates to the rates formatter's lookup by instrument name; getIntegerNumberFormat below
     * uses the same rates formatter.
     */
    public static NumberFormat getInstrumentNumberFormat(String instrumentName) {
        NumberFormat format = getDataFormatter().getRatesFormatter().getFormatterByInstrumentNameWithDef(instrumentName);
        return format;
    }

    /**
     * Fetched from Global rather than the Container, like the two getters below.
     */
    public static PopupController getWidgetSingleton() {
        return Global.getSingleton(PopupController.class);
    }

    /**
     * AppSetting reads this during its enum initialization to pick the default language, so the
     * singleton must be obtainable by then.
     */
    public static LanguageList getLanguageList() {
        return Global.getSingleton(LanguageList.class);
    }

    public static SettingsImpl getAppSettings() {
        return Global.getSingleton(SettingsImpl.class);
    }

    public static LoginService getLoginService() {
        return getContainer().get(LoginService.class);
    }

    /**
     * Both number-format helpers fetch this anew on each call.
     */
    public static DataFormatter getDataFormatter() {
		return getContainer().get(DataFormatter.class);
    }

    public static NumberFormat getIntegerNumberFormat() {
        NumberFormat format = getDataFormatter().getRatesFormatter().getIntegerNumberFormatter();
        return format;
    }

    public static AccountProvider getAccountProvider() {
        return getContainer().get(AccountProvider.class);
    }

	public static ICloseOrderExecutor getCloseOrderExecutor() {
		return getContainer().get(ICloseOrderExecutor.class);
	}

    public static InstrumentsProvider getInstrumentsProvider() {
        return getContainer().get(InstrumentsProvider.class);
    }

	public static IDeletePendingOrderExecutor getDeletePendingOrderExecutor() {
		return getContainer().get(IDeletePendingOrderExecutor.class);
	}

	public static RatesProvider getRatesProvider() {
		return getContainer().get(RatesProvider.class);
	}

    public static ChartBarsProvider getChartBarsProvider() {
        return getContainer().get(ChartBarsProvider.class);
    }

    public static ConnectionHandler getConnectionHandler() {
        return getContainer().get(ConnectionHandler.class);
    }

    public static ContentEventListener getContentEventListener() {
        return getContainer().get(ContentEventListener.class);
    }

	public static TradingDataNotificationListener getTradingDataNotificationListener() {
		return getContainer().get(TradingDataNotificationListener.class);
	}

	/**
	 * Same lookup as getTradingEnvironmentService; both return the Container's
	 * TradingEnvironmentService.
	 */
	public static TradingEnvironmentService getTradingEnvironment() {
		return getContainer().get(TradingEnvironmentService.class);
	}

	public static INewOrderExecutor getNewOrderExecutor() {
		return getContainer().get(INewOrderExecutor.class);
	}

	public static INewPendingOrderExecutor getNewPendingOrderExecutor() {
		return getContainer().get(INewPendingOrderExecutor.class);
	}

    public static BalanceSummaryProvider getBalanceSummaryProvider() {
        return getContainer().get(BalanceSummaryProvider.class);
    }

    public static FavoritesProvider getFavoritesProvider() {
        return getContainer().get(FavoritesProvider.class);
    }

    public static ILoginExecutor getLoginExecutor() {
        return getContainer().get(ILoginExecutor.class);
    }

    /**
     * Reads the account provider's current account on each call, so the result follows account
     * changes; getAccount must return an account.
     */
    public static String getBaseCurrencySymbol2() {
        return getAccountProvider().getAccount().getBaseCurrencySymbol();
    }

    /**
     * Same chain as above, returning the base currency name instead of its symbol.
     */
    public static String getBaseCurrencyName2() {
        return getAccountProvider().getAccount().getBaseCurrencyName();
    }

	public static IUiEventBus getUiEventBus() {
		return getContainer().get(IUiEventBus.class);
	}

	public static IMessageBus getMessageBus() {
		return getContainer().get(IMessageBus.class);
	}

}
