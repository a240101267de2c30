/*
 * Manages the trade-for-real popup and the upgrade to a real account. onStart builds a
 * CtaPopupManager once, and only for activities with the main action bar item, from the container
 * and progress views that subclasses supply. Choosing the trade_real item shows that popup when
 * the trading environment has CRM; otherwise it opens a web page built from the trading session
 * details. Loader 1004 watches the upgrade state. On success or failure it resets that state and
 * hides the trade button, and on success it also logs the user out.
 */
package com.zenredor.sirix.basics;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.SirixApplication;
import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.deposit.DefaultTradingInfoSource;
import com.zenredor.sirix.deposit.TradingInfoSource;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.CrmContentFacade;
import com.zenredor.sirix.positions.brief.PositionType;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.v2.config.MessageTemplates;

/**
 * Base activity that hosts the popup prompting to trade with a real account.
 */
public abstract class NotificationContainerActivity extends BaseActivity {

    /**
     * Null until onStart creates it, and stays null for activities without the main action bar
     * item.
     */
    CtaPopupManager mCtaDialogController;

    protected abstract FrameLayout getCtaDialogContainer();

    public PopupController getCtaDialogController() {
        return mCtaDialogController;
    }

    protected abstract View getProgressBarView();

    protected void openAccountSummary(PositionType positionType) {
    }

    public void hideCtaPopup() {
        if (mCtaDialogController != null) {
            mCtaDialogController.hidePopup();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Loader<Cursor> loader;
        // Only id 1004 is built here; every other id goes to the superclass.
        switch (id) {
            case 1004: {
                CrmContentFacade crmContentFacade = ContentFacade.getCrmContentFacade();
                loader = crmContentFacade.getUpgradeRealAccountLoader(this);
                break;
            }
            default:
                loader = super.onCreateLoader(id, bundle);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        super.onLoadFinished(cursorLoader, data);
        final int loaderId = cursorLoader.getId();
        switch (loaderId) {
            case 1004: {
                CrmContentFacade crmContentFacade = ContentFacade.getCrmContentFacade();
                CrmContentFacade.UpgradeToRealAccountState state = crmContentFacade.getUpgradingState(data);
                // Any state other than success or failure changes nothing here.
                if (state == CrmContentFacade.UpgradeToRealAccountState.REQUEST_SUCCEED) {
                    crmContentFacade.getNewRealAccountId(data);
                    crmContentFacade.getNewRealPassword(data);

                    crmContentFacade.resetUpgradingState(this);
                    mCtaDialogController.hideTradeButton();
                    ((SirixApplication) getApplicationContext()).performLogout(true);
                } else if (state == CrmContentFacade.UpgradeToRealAccountState.REQUEST_FAILED) {
                    crmContentFacade.resetUpgradingState(this);
                    mCtaDialogController.hideTradeButton();
                }
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.trade_real) {

            // A missing environment, or one without CRM, leads to the web page branch.
            Brand trEnv = ServiceLocator.getTradingEnvironment().getEnvironment();
            if (trEnv != null && trEnv.hasCrm()) {
                if (mCtaDialogController != null) {
                    mCtaDialogController.showTradeForRealPopup();
                }
            } else {
                TradingInfoSource tradingInfoSource = new DefaultTradingInfoSource();
                String webViewLink = MessageTemplates.formatMessage(tradingInfoSource.getAppId(),
                        tradingInfoSource.getTradingEnvironmentUrl(), tradingInfoSource.getSessionId(),
                        tradingInfoSource.getDeviceId());

                Log.d("WebViewLink", webViewLink);
                Intent buyMoreIntent = WebBrowserActivity.getStartIntent(this, getString(R.string.trade_for_real), webViewLink);
                startActivity(buyMoreIntent);
            }
        }
        // The superclass still receives every item, trade_real included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPositionClosed(Position position) {
        if (mCtaDialogController != null) {
            mCtaDialogController.showClosedPosition(position);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The null check keeps a single manager across repeated starts.
        if (hasMainActionBarItem() && mCtaDialogController == null) {
            mCtaDialogController = new CtaPopupManager(this, getCtaDialogContainer(),
                    getProgressBarView(), new PopupActionHandler(this));
        }
    }
}
