/*
 * Holds one pending deep-link URL and turns it into navigation when asked: a deposit browser
 * screen, an order screen for a symbol, or the profile of the first copier profile in the order
 * session. setPendingUrl only stores the link, and handlePendingLink must be called later with a
 * Context to act on it. The link is cleared after dispatching, except for unknown screens or a
 * social top trader link with no profiles yet, which stay pending for a later call.
 */
package com.zenredor.sirix.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.deposit.DefaultTradingInfoSource;
import com.zenredor.sirix.deposit.TradingInfoSource;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.config.MessageTemplates;
import com.zenredor.sirix.v2.model.CopierProfile;

import java.util.ArrayList;

import xdroid.eventbus.EventBus;

public class DeepLinkHandler {

    private static DeepLinkHandler instance;

    /**
     * Static, so every caller shares the pending link, and it lasts until a handled case clears it
     * or setPendingUrl overwrites it.
     */
    private static String pendingUrl;

    private DeepLinkHandler() {
    }

    public static synchronized DeepLinkHandler getInstance() {
        if (instance == null) {
            instance = new DeepLinkHandler();
        }
        return instance;
    }

    /**
     * Resolves the symbol through the instruments provider and posts ev_order with the instrument
     * under "instrument"; an unresolved symbol sends nothing.
     */
    private void openOrderScreen(Context context, String symbol) {
        Instrument in = ServiceLocator.getInstrumentsProvider().getInstrument(symbol);
        if (in != null) {
            Bundle orderBundle = new Bundle();
            orderBundle.putSerializable("instrument", in);
            EventBus.send(context, R.id.ev_order, orderBundle);

        }
    }

    private void openDepositScreen(Context context) {
        final TradingInfoSource depositLocation = new DefaultTradingInfoSource();
        Intent browser;

        // The default environment formats the URL from the base URL and uses the deposit title,
        // and any other environment uses the app id with the trade-for-real title. Both pass the
        // environment URL, session id and device id to MessageTemplates.formatMessage.
        if (ServiceLocator.getTradingEnvironment().getEnvironment().isDefault()) {
            String depositUrl = MessageTemplates.formatMessage(depositLocation.getBaseUrl(),
                    depositLocation.getTradingEnvironmentUrl(),
                    depositLocation.getSessionId(),
                    depositLocation.getDeviceId());

            browser = WebBrowserActivity.getStartIntent(context, context.getString(R.string.deposit), depositUrl);
        } else {
            String depositUrl = MessageTemplates.formatMessage(depositLocation.getAppId(),
                    depositLocation.getTradingEnvironmentUrl(),
                    depositLocation.getSessionId(),
                    depositLocation.getDeviceId());

            browser = WebBrowserActivity.getStartIntent(context, context.getString(R.string.trade_for_real), depositUrl);
        }

        context.startActivity(browser);
    }

    private void openProfileScreen(Context context, String nickname) {
        final Bundle profileBundle = new Bundle();
        profileBundle.putString("EXTRA_NICKNAME", nickname);
        EventBus.send(context, R.id.ev_full_profile, profileBundle);
    }

    public void handlePendingLink(Context context) {
        if (pendingUrl != null && pendingUrl.length() > 0) {
            Uri url = Uri.parse(pendingUrl);
            String screen = url.getQueryParameter("screen");
            if(screen != null) {
                // Matching ignores case, so a link with ?screen=Order&symbol=ABC takes the order
                // case with symbol ABC.
                switch (screen.toLowerCase()) {
                    case "deposit":
                        openDepositScreen(context);
                        pendingUrl = null;
                        break;
                    case "order":
                        String symbol = url.getQueryParameter("symbol");
                        openOrderScreen(context, symbol);
                        // Cleared even when the symbol resolved to no instrument, so a missing
                        // symbol is not tried again.
                        pendingUrl = null;
                        break;
                    case "socialtoptrader":
                        ArrayList<CopierProfile> productsList = OrderSession.getInstance().getUnorderedProducts();
                        // Needs at least one profile; with a null or empty list the link stays
                        // pending so a later call can try again.
                        if (productsList != null && productsList.size() > 0) {
                            openProfileScreen(context, productsList.get(0).nickname);
                            pendingUrl = null;
                        }
                        break;
                }
            }
        }

    }

    /**
     * Only stores the link; nothing is opened until handlePendingLink runs.
     */
    public void setPendingUrl(String linkUrl) {
        pendingUrl = linkUrl;
    }
}
