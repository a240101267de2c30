/*
 * Tracks the latest margin status from TradingDataEvent and notifies listeners when it changes. It
 * also decides whether the margin call panel shows: while the status is MARGIN_CALL or STOP_OUT,
 * the panel shows unless the user closed it less than three hours ago. The close time is kept both
 * in memory and in SharedPreferences, and constructing the provider clears both.
 */
package com.zenredor.sirix.model.frontend.providers;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IDataLoadService;
import com.zenredor.sirix.model.backend.data.MarginStatus;
import com.zenredor.sirix.model.frontend.uievents.TradingDataEvent;

import xdroid.core.Global;

import static xdroid.core.ObjectUtils.notNull;

public class MarginStatusProvider extends BaseContinuousProvider<MarginStatus> {

    private static final String CLOSE_MARGIN_CALL_PANEL_TIME_KEY = "close_margin_call_panel_time_key";
    // three hours
    private static final long CLOSE_MARGIN_CALL_PANEL_PERIOD = 10800000L;

    private MarginStatus mMarginStatus;
    /**
     * Zero means no close is recorded in memory.
     */
    private long mCloseMarginCallPanelTime;

    public MarginStatusProvider(IDataLoadService dataLoadService) {
        super(dataLoadService);
        mMarginStatus = MarginStatus.OK;
        resetLastCloseTime();
    }

    private long getCloseTimeFromPref() {
        return getPrefs().getLong(CLOSE_MARGIN_CALL_PANEL_TIME_KEY, 0);
    }

    private SharedPreferences getPrefs() {
        return Global.getContext().getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
    }

    @Override
    public MarginStatus copyAllData() {
        // NOT_CHANGED is rejected; onTradingDataEvent never stores it.
        if (mMarginStatus == MarginStatus.NOT_CHANGED) {
            throw new IllegalStateException();
        }
        return notNull(mMarginStatus);
    }

    @Override
    public boolean hasData() {
        return mMarginStatus != null;
    }

    public boolean isShowPanel() {
        if (mMarginStatus == MarginStatus.MARGIN_CALL || mMarginStatus == MarginStatus.STOP_OUT) {
            long now = System.currentTimeMillis();
            long lastCloseTime = 0;
            if (mCloseMarginCallPanelTime != 0) {
                lastCloseTime = mCloseMarginCallPanelTime;
            }else {
                lastCloseTime = getCloseTimeFromPref();
            }
            // Closed at t and asked at t plus three hours or later: the close time is cleared and
            // the panel shows again. Asked earlier, the in-memory time is non-zero, so the result
            // is false. A time found only in prefs and not yet expired yields true, because the
            // in-memory field is still zero.
            if (lastCloseTime != 0 && (now - lastCloseTime) >= CLOSE_MARGIN_CALL_PANEL_PERIOD) {
                resetLastCloseTime();
                return true;
            }
            return mCloseMarginCallPanelTime == 0;
        }
        return false;
    }

    @Subscribe
    public void onTradingDataEvent(TradingDataEvent event) {
        MarginStatus old = mMarginStatus;
        // NOT_CHANGED keeps the previous status, and so does any value not listed.
        switch (event.marginStatus) {
            case NOT_CHANGED:
                break;
            case OK:
            case MARGIN_CALL:
            case STOP_OUT:
                mMarginStatus = event.marginStatus;
                break;
        }
        // Notifies only on an actual change, e.g. OK to MARGIN_CALL, not MARGIN_CALL twice.
        if (old != mMarginStatus) {
            notifyAllData();
        }
    }

    public void rememberTimeOfClosingMarginCallPanel() {
        mCloseMarginCallPanelTime = System.currentTimeMillis();
        getPrefs().edit().putLong(CLOSE_MARGIN_CALL_PANEL_TIME_KEY, mCloseMarginCallPanelTime).apply();
    }

    public void resetLastCloseTime() {
        getPrefs().edit().remove(CLOSE_MARGIN_CALL_PANEL_TIME_KEY).apply();
        mCloseMarginCallPanelTime = 0;
    }

}
