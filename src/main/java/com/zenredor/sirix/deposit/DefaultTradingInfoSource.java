/*
 * Supplies deposit and trading details by reading static BrandConfig links and, through UiHelper,
 * the current TradingSession. Every getter reads its source again on each call, so the values
 * follow whichever session is current at that moment rather than one captured at construction.
 */
package com.zenredor.sirix.deposit;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.utils.UiHelper;

public class DefaultTradingInfoSource implements TradingInfoSource {

    @Override
    public String getBaseUrl() {
        return BrandConfig.depositLink;
    }

    @Override
    public String getAppId() {
        return BrandConfig.tradeRealLink;
    }

    @Override
    public String getDeviceId() {
        return UiHelper.getSelectedItemName();
    }

    @Override
    public String getTradingEnvironmentUrl() {
        final TradingSession session = UiHelper.getCurrentSession();
        // This is a null-safe chain: a missing session or a missing environment yields null
        // instead of throwing.
        Brand env = session != null ? session.getEnvironment() : null;
        return env != null ? env.getCurrentOption(BrandFeature.TRADING) : null;
    }

    @Override
    public String getSessionId() {
        // Returns null when no session is current.
        final TradingSession session = UiHelper.getCurrentSession();
        return session != null ? session.getSessionId() : null;
    }
}
