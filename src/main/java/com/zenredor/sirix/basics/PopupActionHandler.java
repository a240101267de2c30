/*
 * Implements the popup callbacks for a NotificationContainerActivity. It opens the terms-of-use
 * page, starts the upgrade to a real account, shows a success message for a closed position, and
 * opens the closed-positions account summary. The upgrade request reports lifecycle events back
 * through ActionCallbackAdapter to LogoutHandler, which hides the trade button and, on message 0,
 * logs the user out.
 */
package com.zenredor.sirix.basics;

import android.content.Context;
import android.content.Intent;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.analytics.TrackingEvent;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.model.content.services.CrmUserService;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;
import com.zenredor.sirix.positions.brief.PositionType;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;

import xdroid.core.Global;

class PopupActionHandler implements PopupActionListener {
    final NotificationContainerActivity activity;

    PopupActionHandler(NotificationContainerActivity notificationContainerActivity) {
        activity = notificationContainerActivity;
    }

    @Override
    public void onPopupClosed() {
        // Opens the brand's terms-of-use URL in WebBrowserActivity.
        Intent intent = WebBrowserActivity.getStartIntent(activity, activity.getString(R.string.term_of_use), BrandConfig.termsOfUse);
        activity.startActivity(intent);
    }

    @Override
    public void onTradeButtonSelected(TrackingEvent selectedTradeButton) {
        Analytics.getEvents().tradeForRealClicked();
        TradingSession session = ServiceLocator.getLoginService().getSession();
        // Without a session no upgrade request is sent and no loader starts, but the analytics
        // click has already been recorded.
        if (session != null) {
            String environment = session.getEnvironment().getName();
            // The login and password come from stored preferences, while the environment name
            // comes from the live session.
            Credentials credentials = Credentials.restore(PreferenceUtils.getPreferences());
            CrmUserService crmService = new CrmUserService();
            crmService.upgradeToRealAccount(credentials.getLogin(), credentials.getPassword(),
                    environment, selectedTradeButton, new ActionCallbackAdapter(this));
            // the activity itself handles loader 1004
            activity.getSupportLoaderManager().initLoader(1004, null, activity);
        }
    }

    @Override
    public void onPositionClosed(Position position) {
        Context context = Global.getContext();

        // An action type of zero is read as buy; anything else is read as sell.
        String buyOrSell = CommonUtils.isZero(position.getActionType())
                ? context.getString(R.string.buy)
                : context.getString(R.string.sell);

        String instrumentName = position.getInstrumentName();
        // The title holds the instrument name followed by buy or sell, and the message embeds the
        // formatted close rate.
        String title = context.getString(R.string.instrument_action_position,
                instrumentName,
                buyOrSell);

        String closeRate = position.getCloseRateFormatted();
        String message = context.getString(R.string.was_closed_at_price_price, closeRate);

        // BooleanCallbackWrapper logs an analytics event when this message is dismissed.
        UiHelper.showSuccessMessage(title, message, null, new BooleanCallbackWrapper(this));

    }

    @Override
    public void onOpenAccountSummary() {
        activity.openAccountSummary(PositionType.CLOSE_POSITIONS);
    }

}
