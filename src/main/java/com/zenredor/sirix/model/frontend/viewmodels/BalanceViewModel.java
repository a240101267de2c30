/*
 * Polls the balance provider on the UI handler every 3 seconds and passes a copy of all its data
 * to the listener only when data is loaded and new data has arrived since the last delivery.
 * Provider callbacks only mark the data dirty; the delivery itself happens in checkData.
 * startDataUpdate registers with the provider, marks the data dirty and triggers an immediate
 * check. stopDataUpdate unregisters and cancels pending checks but leaves the flag set, so the
 * next start delivers at once.
 */
package com.zenredor.sirix.model.frontend.viewmodels;

import android.os.Handler;
import android.os.Message;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.BalanceSummary;
import com.zenredor.sirix.model.frontend.providers.BalanceSummaryProvider;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;

import xdroid.core.Global;
import xdroid.core.ThreadUtils;

public class BalanceViewModel implements Handler.Callback, IDataProvider.OnNewDataListener<BalanceSummary> {

  private static final int CHECK_DATA = 0;
  private final BalanceSummaryProvider mBalanceSummaryProvider;
  private final IDataProvider.OnNewDataListener<BalanceSummary> mOnNewBalanceListener;
  private boolean mIsDataChanged;
  private final Handler mUi;

  public BalanceViewModel(
      BalanceSummaryProvider balanceSummaryProvider,
      IDataProvider.OnNewDataListener<BalanceSummary> listener) {

    mBalanceSummaryProvider = balanceSummaryProvider;
    mOnNewBalanceListener = listener;
    mUi = ThreadUtils.newHandler(Global.getUiHandler(), this);
    mIsDataChanged = false;
  }

  private void scheduleCheckData(long delayMillis) {
    Message m = Message.obtain();
    m.what = CHECK_DATA;
    // Removing any pending CHECK_DATA first keeps at most one check queued, so repeated starts or
    // direct checkData calls do not multiply the polling.
    mUi.removeMessages(m.what);
    mUi.sendMessageDelayed(m, delayMillis);
  }

  private void stopCheckData() {
    mUi.removeMessages(CHECK_DATA);
  }

  public void checkData() {
    if (mBalanceSummaryProvider.isDataLoaded() && mIsDataChanged) {
      mIsDataChanged = false;
      mOnNewBalanceListener.onNewData(mBalanceSummaryProvider.copyAllData());
    }
    // Rescheduling unconditionally keeps the poll going; only stopCheckData breaks the cycle.
    scheduleCheckData(3000L);
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case CHECK_DATA:
        checkData();
        // Per the Handler.Callback contract, returning false lets the Handler's own handleMessage
        // run as well.
        return false;
      default:
        throw new IllegalArgumentException("Unhandled message: "+msg.what);
    }
  }

  @Override
  public void onFailed(RequestFailedInfo requestFailedInfo) {
    //nop
  }

  @Override
  public void onNewData(BalanceSummary data) {
    // The payload is ignored; delivery later reads copyAllData from the provider.
    mIsDataChanged = true;
  }

  public void startDataUpdate() {
    mBalanceSummaryProvider.addOnNewDataListener(this);
    mIsDataChanged = true;
    scheduleCheckData(0);
  }

  public void stopDataUpdate() {
    mBalanceSummaryProvider.removeOnNewDataListener(this);
    mIsDataChanged = true;
    stopCheckData();
  }
}
