/*
 * Formats amounts with as many decimals as the instrument's trading amount step uses. The step is
 * printed with at most two decimals and its decimal places are counted. A cached formatter with
 * exactly that many places and thousand grouping is then used. With no provider, an unknown
 * instrument or a whole-number step, the base formatter is used instead.
 */
package com.zenredor.sirix.model.frontend.utils;

import android.util.SparseArray;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.common.Formats;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import xdroid.core.ObjectUtils;

public class AmountFormatter implements InstrumentFormatter {
  
  private final InstrumentsProvider mInstrumentsProvider;
  private final NumberFormat mBase;
  /**
   * Formatters keyed by decimal count, built lazily by getDecimalFormatter and reused for every
   * later amount with the same count.
   */
  private final SparseArray<DecimalFormat> mDecimalFormatters;
  private final NumberFormat mMaxDecimalCountFormatter;
  
  public AmountFormatter(NumberFormat base, InstrumentsProvider instrumentsProvider) {
    mInstrumentsProvider = instrumentsProvider;
    mBase = ObjectUtils.notNull(base);
    mDecimalFormatters = new SparseArray<DecimalFormat>();
    mMaxDecimalCountFormatter = Formats.createDecimalFormat("#0.##"); // Max 2 decimal digits
  }
  
  public String format(Object amount) {
    return mBase.format(amount);
  }

  /**
   * Each fallback branch hands the amount to the base formatter unchanged, so a missing provider
   * or instrument never throws here.
   */
  @Override
  public String format(String instrumentName, Object amount) {
    if (mInstrumentsProvider == null) {
      return format(amount);
    }

    Instrument instrument = mInstrumentsProvider.getInstrument(instrumentName);
    if (instrument == null) {
      return format(amount);
    }
    
    // Example: a step of 0.01 prints as 0.01, so amounts get two decimals; a step of 1 prints as
    // 1, giving the base format. Steps finer than two places are rounded by this pattern first.
    String formattedTradingAmount = mMaxDecimalCountFormatter.format(instrument.getTradingAmountStep());
    int decimalCount = CommonUtils.getDecimalPlaces(formattedTradingAmount);

    return decimalCount <= 0 ? format(amount) : getDecimalFormatter(decimalCount).format(amount);
  }
  
  /**
   * Builds a pattern such as "#0.00" for two places and turns on grouping every three digits, so
   * each decimal count is created only once and then served from the cache.
   */
  protected DecimalFormat getDecimalFormatter(int decimalPlaces) {
    if (mDecimalFormatters.get(decimalPlaces) == null) {
      StringBuilder sb = new StringBuilder();
      sb.append("#0.").append(InternalUtils.pad(decimalPlaces, '0'));
      DecimalFormat formatter = Formats.createDecimalFormat(sb.toString());
      formatter.setGroupingUsed(true);
      formatter.setGroupingSize(3);
      mDecimalFormatters.put(decimalPlaces, formatter);
    }
    return mDecimalFormatters.get(decimalPlaces);
  }
}
