/*
 * Turns the rates provider's batch callbacks into updates for one instrument. From each indexed
 * batch it picks the rate whose name matches the current instrument and forwards it, at most once
 * per 3 seconds. Failures pass straight through. setRateListener registers with the provider and
 * pushes the cached rate at once, while removeRateListener unregisters and drops the listener. The
 * instrument name and last update time go to and come back from a Bundle.
 */
package com.zenredor.sirix.model.frontend.viewmodels.order;

import android.os.Bundle;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.model.frontend.providers.RatesProvider;

import xdroid.collections.Indexed;

/* package local */ class OnNewRateAdapterListener
    implements IDataProvider.OnNewDataListener<Indexed<InstrumentRate>> {

  private static final String INSTRUMENT_KEY
      = OnNewRateAdapterListener.class.getSimpleName() + ".instrument";

  private static final String LAST_UPDATED_KEY
      = OnNewRateAdapterListener.class.getSimpleName() + ".last_updated";

  private final RatesProvider mRatesProvider;

  private IDataProvider.OnNewDataListener<InstrumentRate> mOnNewRateListener;
  private String mCurrentInstrumentName;

  /**
   * Wall-clock milliseconds of the last forwarded rate; starting at 0 means the first batch match
   * is never throttled. Direct pushes from requestUpdate also set it, so batch matches within 3
   * seconds after a push are skipped.
   */
  private long mLastUpdateTime = 0;

  /* package local */ OnNewRateAdapterListener(RatesProvider ratesProvider) {
    mRatesProvider = ratesProvider;
  }

  private void notifyPublicListenerAboutError(RequestFailedInfo requestFailedInfo) {
    if (mOnNewRateListener != null) {
      mOnNewRateListener.onFailed(requestFailedInfo);
    }
  }

  private void updatePublicListener(InstrumentRate rate) {
    IDataProvider.OnNewDataListener<InstrumentRate> l = mOnNewRateListener;
    if (l != null) {
      // The timestamp is updated only when a listener exists, so updates with no listener do not
      // use up the throttle window.
      mLastUpdateTime = System.currentTimeMillis();
      l.onNewData(rate);
    }
  }

  /* package local */ String getCurrentInstrumentName() {
    return mCurrentInstrumentName;
  }

  @Override
  public void onFailed(RequestFailedInfo requestFailedInfo) {
    notifyPublicListenerAboutError(requestFailedInfo);
  }

  @Override
  public void onNewData(Indexed<InstrumentRate> data) {
    // Example: the last forward was at 10000 ms; a match at 12500 ms is skipped (2500 < 3000) and
    // one at 13000 ms is forwarded. The loop stops after the first forwarded match; a throttled
    // match lets the scan continue.
    for (int i = 0, maxSize = data.size(); i < maxSize; i++) {
      InstrumentRate rate = data.get(i);

      // While no instrument name is set, nothing matches and batches are ignored.
      if (rate.getName().equals(mCurrentInstrumentName)) {
        if (System.currentTimeMillis() - mLastUpdateTime >= 3000L) {
          updatePublicListener(rate);
          break;
        }
      }
    }
  }

  /* package local */ void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      mCurrentInstrumentName = savedInstanceState.getString(INSTRUMENT_KEY);
      // getLong yields 0 for a missing key; a restored time is wall-clock, so the throttle window
      // carries over across recreation.
      mLastUpdateTime = savedInstanceState.getLong(LAST_UPDATED_KEY);
    }
  }

  /* package local */ void onSaveInstanceState(Bundle outState) {
    outState.putString(INSTRUMENT_KEY, mCurrentInstrumentName);
    outState.putLong(LAST_UPDATED_KEY, mLastUpdateTime);
  }

  /* package local */ void removeRateListener() {
    mRatesProvider.removeOnNewDataListener(this);
    mOnNewRateListener = null;
  }

  /* package local */ void requestUpdate() {
    // Pushes the cached rate without the 3-second throttle check.
    InstrumentRate instrumentRate = mRatesProvider.getRate(mCurrentInstrumentName);
    if (instrumentRate != null) {
      updatePublicListener(instrumentRate);
    }
  }

  /* package local */ void setCurrentInstrumentName(String newName) {
    mCurrentInstrumentName = newName;

    //it is needed to reload new rate
    requestUpdate();
  }

  /* package local */ void setRateListener(
      IDataProvider.OnNewDataListener<InstrumentRate> newRateListener) {
    mOnNewRateListener = newRateListener;
    // The listener is stored before registering and before requestUpdate, so the immediate push
    // reaches the new listener.
    mRatesProvider.addOnNewDataListener(this);
    requestUpdate();
  }
}
