package com.zenredor.sirix.model.backend.rawdata;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * Raw trading data holder
 *
 */
public class RawTradingData {

  /**
   * Server time
   */
  private Calendar mServerTime;

  /**
   * {@code true} if server is disconnected
   */
  private boolean mDisconnect;

  /**
   * {@code true} if server has reconnected
   */
  private boolean mReconnect;

  /**
   * List of open positions
   */
  private List<RawPosition> mOpenPositions;

  /**
   * List of closed positions
   */
  private List<RawPosition> mClosedPositions;

  /**
   * List of pending orders
   */
  private List<RawPendingOrder> mPendingOrders;

  /**
   * List of deleted open positions
   */
  private List<Long> mDeletedOpenPositions;

  /**
   * List of deleted pending orders
   */
  private List<Long> mDeletedPendingOrders;
  /**
   * List of instruments descriptions
   */
  private List<RawDailyInstrument> mDailyInstrumentInfos;
  /**
   * Amount of credit
   */
  private BigDecimal mCredit;
  /**
   * Margin status of account
   */
  private int mMarginStatus = -1;
  /**
   * Balance information
   */
  private RawBalanceShort mBalanceInfo;

  /**
   * Margin status starts at -1, which tells an unset status apart from any value filled in later;
   * callers see -1 when no status arrived.
   */
  private List<RawOrderExecutionResult> mOrderExecutionResults;

  /**
   * Get balance information
   *
   * @return {@link #mBalanceInfo}
   */
  public RawBalanceShort getBalanceInfo() {
    return mBalanceInfo;
  }

  /**
   * List of closed open positions
   *
   * @return {@link #mDeletedOpenPositions}
   */
  public List<Long> getClosedOpenPositions() {
    // Returns the deleted open position ids under a "closed" name; the list holds position ids as
    // Long, not RawPosition objects, and may be null when nothing was set.
    return mDeletedOpenPositions;
  }

  /**
   * Closed positions
   *
   * @return {@link #mClosedPositions}
   */
  public List<RawPosition> getClosedPositions() {
    return mClosedPositions;
  }

  /**
   * Credit
   *
   * @return {@link #mCredit}
   */
  public BigDecimal getCredit() {
    return mCredit;
  }

  /**
   * Deleted pending orders
   *
   * @return {@link #mDeletedPendingOrders}
   */
  public List<Long> getDeletedPendingOrders() {
    return mDeletedPendingOrders;
  }

  /**
   * Margin status of account
   *
   * @return {@link #mMarginStatus}
   */
  public int getMarginStatus() {
    return mMarginStatus;
  }

  /**
   * Open positions
   *
   * @return {@link #mOpenPositions}
   */
  public List<RawPosition> getOpenPositions() {
    // The getters hand out the stored list itself, so a caller that changes it changes this
    // object's data; a list never set comes back as null rather than empty.
    return mOpenPositions;
  }

  public List<RawOrderExecutionResult> getOrderExecutionResults() {
    return mOrderExecutionResults;
  }

  /**
   * Pending orders
   *
   * @return {@link #mPendingOrders}
   */
  public List<RawPendingOrder> getPendingOrders() {
    return mPendingOrders;
  }

  /**
   * Re(connect)
   *
   * @return {@code true} if {@link #mReconnect} or {@link #mDisconnect} is {@code true},
   * {@code false} otherwise
   */
  public boolean isReconnect() {
    // A disconnect is reported as a reconnect too, so callers cannot tell the two apart through
    // this method.
    return mReconnect || mDisconnect;
  }

  @Override
  public String toString() {
    return RawTradingData.class.getSimpleName() + "{" + "mServerTime=" + mServerTime
        + ", mDisconnect=" + mDisconnect + ", mReconnect=" + mReconnect + ", mOpenPositions="
        + mOpenPositions + ", mClosedPositions=" + mClosedPositions + ", mPendingOrders="
        + mPendingOrders + ", mDeletedOpenPositions=" + mDeletedOpenPositions
        + ", mDeletedPendingOrders=" + mDeletedPendingOrders + ", mDailyInstrumentInfos="
        + mDailyInstrumentInfos + ", mCredit=" + mCredit + ", mMarginStatus=" + mMarginStatus
        + ", mBalanceInfo=" + mBalanceInfo + ", mOrderExecutionResults=" + mOrderExecutionResults
        + '}';
  }

}
