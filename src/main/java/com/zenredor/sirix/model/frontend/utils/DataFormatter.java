/*
 * Holds the shared formatters and creates most of them lazily on first request, caching each one
 * for reuse. The time/date formatter is required up front. The amount formatter captures whatever
 * instruments provider is set when it is first created, so setInstrumentsProvider must be called
 * before the first getAmountFormatter call for amounts to be instrument-aware.
 */
package com.zenredor.sirix.model.frontend.utils;

import com.zenredor.sirix.common.Formats;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import xdroid.core.ObjectUtils;

public class DataFormatter {

  private final TimeDateFormatter mTimeDateFormatter;
  private AmountFormatter mAmountFormatter;
  private DecimalFormat mProfitFormatter;
  private RatesFormatter mRatesFormatter;
  private InstrumentsProvider mInstrumentsProvider;
  
  
  public DataFormatter(TimeDateFormatter timeDateFormatter) {
    mTimeDateFormatter = ObjectUtils.notNull(timeDateFormatter);
  }
  
  /**
   * Only the time/date formatter is cleared; the cached amount, profit and rates formatters are
   * kept.
   */
  public void clear() {
    mTimeDateFormatter.clear();
  }
  
  /**
   * The default whole-number, grouped formatter becomes the amount formatter's base and is used
   * when no instrument step applies.
   */
  public AmountFormatter getAmountFormatter() {
    if (mAmountFormatter == null) {
      DecimalFormat defFormatter = Formats.createDecimalFormat("#0");
      defFormatter.setGroupingUsed(true);
      defFormatter.setGroupingSize(3);
      mAmountFormatter = new AmountFormatter(defFormatter, mInstrumentsProvider);
    }

    return mAmountFormatter;
  }
  
  /**
   * Profit prints with exactly two decimals, grouping and half-up rounding, so a BigDecimal
   * 1234.565 shows as 1234.57 with the locale's grouping symbol.
   */
  public NumberFormat getProfitFormatter() {
    if (mProfitFormatter == null) {
      mProfitFormatter = Formats.createDecimalFormat("#0.00");
      mProfitFormatter.setGroupingUsed(true);
      mProfitFormatter.setGroupingSize(3);
      mProfitFormatter.setRoundingMode(RoundingMode.HALF_UP);
    } 
    
    return mProfitFormatter;
  }
  
  public RatesFormatter getRatesFormatter() {
    if (mRatesFormatter == null) {
      mRatesFormatter = new RatesFormatter();
    }

    return mRatesFormatter;
  }
  
  public TimeDateFormatter getTimeDateFormatter() {
    return mTimeDateFormatter;
  }
  
  public void setInstrumentsProvider(InstrumentsProvider instrumentsProvider) {
    mInstrumentsProvider = ObjectUtils.notNull(instrumentsProvider);
  }
  
  /**
   * Null becomes zero, then the value is scaled to two places with half-even rounding, so 2.345
   * gives 2.34 and 2.355 gives 2.36, unlike the half-up display formatter.
   */
  public BigDecimal setProfitScale(BigDecimal val) {
    BigDecimal bigDecimal = InternalUtils.fixNull(val).setScale(2, RoundingMode.HALF_EVEN);
    return bigDecimal;
  }
}
