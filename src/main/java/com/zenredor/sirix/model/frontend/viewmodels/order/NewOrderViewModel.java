/*
 * Holds the state of an order-entry screen: buy or sell side, market versus pending order, a stop
 * flag, the latest rate of the chosen instrument and the pending price. It exposes that state as
 * IOrderInfoFormatted. Rates arrive through OnNewRateAdapterListener, which tracks the current
 * instrument name, and the wrapper installed by setNewRateListener stores each rate before passing
 * it on. Stop loss and take profit are derived by ForexUtils from the desired rate for market
 * orders, or from the pending price otherwise. Validation and execution go to validators and the
 * injected executors, and the state survives recreation through the Bundle save and restore pair.
 */
package com.zenredor.sirix.model.frontend.viewmodels.order;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.IRateHolder;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.data.IOrderInfoFormatted;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.data.PendingOrderPrice;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;
import com.zenredor.sirix.model.frontend.providers.RatesProvider;
import com.zenredor.sirix.model.frontend.providers.order.INewOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.INewPendingOrderExecutor;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.utils.ForexUtils;
import com.zenredor.sirix.model.frontend.utils.InternalUtils;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;

import java.math.BigDecimal;

public class NewOrderViewModel implements IOrderInfoFormatted {

  /**
   * The class-name prefix keeps these keys apart from the keys OnNewRateAdapterListener writes
   * into the same Bundle.
   */
  private static final String DESIRED_RATE_KEY
      = NewOrderViewModel.class.getSimpleName()+ ".desired_rate";

  private static final String PENDING_ORDER_PRICE_KEY
      = NewOrderViewModel.class.getSimpleName()+ ".pending_order_price";

  private static final String IS_BUY_KEY
      = NewOrderViewModel.class.getSimpleName()+ ".is_buy";

  private static final String IS_ORDER_KEY
      = NewOrderViewModel.class.getSimpleName()+ ".is_order";

  private static final String IS_STOP
      = NewOrderViewModel.class.getSimpleName()+ ".is_stop";

  private final RatesProvider mRatesProvider;
  private final InstrumentsProvider mInstrumentsProvider;
  private final DataFormatter mDataFormatter;
  private final OnNewRateAdapterListener mOnNewRateAdapterListener;
  private final INewOrderExecutor mNewOrderExecutor;
  private final INewPendingOrderExecutor mNewPendingOrderExecutor;

  private boolean mIsBuy;
  private boolean mIsOrder;
  private boolean mIsStop;

  /**
   * Null until the first rate callback or a restore; it is replaced on every rate forwarded by the
   * adapter.
   */
  InstrumentRate mDesiredRate;
  private PendingOrderPrice mPendingOrderPrice;

  public NewOrderViewModel(
      RatesProvider ratesProvider,
      InstrumentsProvider instrumentsProvider,
      DataFormatter dataFormatter,
      INewOrderExecutor orderExecutor,
      INewPendingOrderExecutor newPendingOrderExecutor) {

    mRatesProvider = ratesProvider;
    mInstrumentsProvider = instrumentsProvider;
    mDataFormatter = dataFormatter;
    mOnNewRateAdapterListener = new OnNewRateAdapterListener(ratesProvider);
    mNewOrderExecutor = orderExecutor;
    mNewPendingOrderExecutor = newPendingOrderExecutor;
    // Starts in market-order mode; buy and stop default to false.
    mIsOrder = true;
  }

  /**
   * Returns null while the rates provider has no rate for the order's instrument, so callers must
   * check for null; market orders are validated against the live rate.
   */
  public OrderValidator createNewOrderValidator(NewOrder newOrder) {
    InstrumentRate rate = mRatesProvider.getRate(newOrder.getInstrument().getName());
    return rate == null ? null : new OrderValidator(newOrder, rate);
  }

  public NewPendingOrderValidator createNewPendingOrderValidator(
      NewPendingOrder newOrder,
      PendingOrderPrice pendingOrderPrice) {
    return new NewPendingOrderValidator(newOrder, pendingOrderPrice);
  }

  public void executeOrder(
      NewOrder newOrder,
      OnSuccessExtendedListener<OrderExecutionResult> listener) {
    mNewOrderExecutor.execute(newOrder, listener);
  }

  public void executePendingOrder(
      NewPendingOrder newPendingOrder,
      OnSuccessExtendedListener<OrderExecutionResult> listener) {
    mNewPendingOrderExecutor.execute(newPendingOrder, listener);
  }

  public String formatRate(String instrumentName, BigDecimal rate) {
    return mDataFormatter.getRatesFormatter().format(instrumentName, rate);
  }

  @Override
  public BigDecimal getAmount() {
    return null;
  }

  public InstrumentRate getDesiredRate() {
    return mDesiredRate;
  }

  public String getFormattedDesiredRate() {
    // Read once into a local so the null check and later uses see the same rate even if a callback
    // replaces the field meanwhile.
    InstrumentRate desiredRate = mDesiredRate;

    if (desiredRate == null) {
      return null;
    }

    boolean isBuy = isBuy();

    // The open rate depends on the side; a null open rate yields an empty string, while a missing
    // desired rate yields null.
    BigDecimal rate = ForexUtils.getOpenRate(desiredRate, isBuy);
    String rateString = rate == null ? null : formatRate(desiredRate.getName(), rate);
    return InternalUtils.getEmptyIfNull(rateString);
  }

  @Override
  public String getFormattedValue(String instrumentName, BigDecimal value) {
    return value == null ? null
        : mDataFormatter.getRatesFormatter().format(instrumentName, value);
  }

  @Override
  public Instrument getInstrument() {
    String currentInstrumentName = mOnNewRateAdapterListener.getCurrentInstrumentName();
    return mInstrumentsProvider.getInstrument(currentInstrumentName);
  }

  @Override
  public UpperDigitsSettings getInstrumentUpperDigitsSettings() {
    String instrumentName = mOnNewRateAdapterListener.getCurrentInstrumentName();
    return mDataFormatter.getRatesFormatter().getInstrumentUpperDigitsSettings(instrumentName);
  }

  @Override
  public BigDecimal getStopLoss() {
    // Market orders derive levels from the live desired rate and pending orders from the pending
    // price; both are IRateHolder.
    IRateHolder rateHolder = isOrder() ? mDesiredRate : mPendingOrderPrice;

    if (rateHolder == null) {
      return null;
    }

    String currentInstrumentName = mOnNewRateAdapterListener.getCurrentInstrumentName();
    Instrument instrument = mInstrumentsProvider.getInstrument(currentInstrumentName);

    // Null when no current instrument name is set or the provider does not know it.
    if (instrument == null) {
      return null;
    }

    return ForexUtils.getStopLoss(rateHolder, instrument, isBuy());
  }

  @Override
  public String getStopLossFormatted() {
    BigDecimal stopLoss = getStopLoss();
    if (stopLoss == null) {
      return null;
    }

    String currentInstrumentName = mOnNewRateAdapterListener.getCurrentInstrumentName();
    Instrument instrument = mInstrumentsProvider.getInstrument(currentInstrumentName);
    // The instrument is looked up again here; getStopLoss only returns non-null after the same
    // lookup succeeded.
    return mDataFormatter.getRatesFormatter().format(instrument.getName(), stopLoss);
  }

  @Override
  public BigDecimal getTakeProfit() {
    IRateHolder rateHolder = isOrder() ? mDesiredRate : mPendingOrderPrice;

    if (rateHolder == null) {
      return null;
    }

    String currentInstrumentName = mOnNewRateAdapterListener.getCurrentInstrumentName();
    Instrument instrument = mInstrumentsProvider.getInstrument(currentInstrumentName);

    if (instrument == null) {
      return null;
    }

    return ForexUtils.getTakeProfit(rateHolder, instrument, isBuy());
  }

  @Override
  public String getTakeProfitFormatted() {
    BigDecimal takeProfit = getTakeProfit();
    if (takeProfit == null) {
      return null;
    }
    String currentInstrumentName = mOnNewRateAdapterListener.getCurrentInstrumentName();
    Instrument instrument = mInstrumentsProvider.getInstrument(currentInstrumentName);
    return mDataFormatter.getRatesFormatter().format(instrument.getName(), takeProfit);
  }

  @Override
  public boolean hasRate() {
    // Both the null case (no rate yet) and the empty case (no open rate) count as having no rate.
    return !TextUtils.isEmpty(getFormattedDesiredRate());
  }

  @Override
  public boolean isBuy() {
    return mIsBuy;
  }

  public boolean isOrder() {
    return mIsOrder;
  }

  public boolean isStop() {
    return mIsStop;
  }

  /**
   * The adapter is restored first so the instrument name and throttle time are back before the
   * rates; a null Bundle keeps the defaults.
   */
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      mOnNewRateAdapterListener.onRestoreInstanceState(savedInstanceState);
      mDesiredRate = (InstrumentRate) savedInstanceState.getSerializable(DESIRED_RATE_KEY);

      mPendingOrderPrice = (PendingOrderPrice)
          savedInstanceState.getSerializable(PENDING_ORDER_PRICE_KEY);

      // getBoolean yields false for a missing key, so an older Bundle falls back to sell and
      // market mode only if these keys are absent.
      mIsBuy = savedInstanceState.getBoolean(IS_BUY_KEY);
      mIsOrder = savedInstanceState.getBoolean(IS_ORDER_KEY);
      mIsStop = savedInstanceState.getBoolean(IS_STOP);
    }
  }

  public void onSaveInstanceState(Bundle outState) {
    mOnNewRateAdapterListener.onSaveInstanceState(outState);

    outState.putSerializable(DESIRED_RATE_KEY, mDesiredRate);
    outState.putSerializable(PENDING_ORDER_PRICE_KEY, mPendingOrderPrice);
    outState.putBoolean(IS_BUY_KEY, mIsBuy);
    outState.putBoolean(IS_ORDER_KEY, mIsOrder);
    outState.putBoolean(IS_STOP, mIsStop);
  }

  public void removeNewRateListener() {
    // Unregisters from the rates provider and drops the listener; mDesiredRate keeps its last
    // value.
    mOnNewRateAdapterListener.removeRateListener();
  }

  public void setBuy(boolean isBuy) {
    mIsBuy = isBuy;
  }

  public void setCurrentInstrument(String currentInstrumentName) {
    // setCurrentInstrumentName already calls requestUpdate, and this second call pushes the
    // provider's cached rate for the new name again if one exists.
    mOnNewRateAdapterListener.setCurrentInstrumentName(currentInstrumentName);
    mOnNewRateAdapterListener.requestUpdate();
  }

  public void setIsOrder(boolean isOrder) {
    this.mIsOrder = isOrder;
  }

  /**
   * setRateListener registers the adapter with the provider and immediately pushes the cached
   * rate, so the wrapper may fire before this method returns; failures are dropped by the wrapper.
   */
  public void setNewRateListener(final IDataProvider.OnNewDataListener<InstrumentRate> listener) {
    mOnNewRateAdapterListener.setRateListener(
        new IDataProvider.OnNewDataListener<InstrumentRate>() {

          @Override
          public void onFailed(RequestFailedInfo requestFailedInfo) {}

          @Override
          public void onNewData(InstrumentRate rate) {
            // Stored before delegating so the listener's calls to getters such as getStopLoss
            // already see the new rate.
            mDesiredRate = rate;
            listener.onNewData(rate);
          }
        });
  }

  public void setPendingOrderPrice(PendingOrderPrice pendingOrderPrice) {
    // Read only when isOrder is false, for the stop-loss and take-profit calculations.
    mPendingOrderPrice = pendingOrderPrice;
  }

  public void setStop(boolean isStop) {
    mIsStop = isStop;
  }
}
