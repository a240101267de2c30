/*
 * Formats rates with per-instrument decimal precision learned from raw instruments added through
 * addInstruments. Each instrument gets a formatter keyed by the instrument object and is also
 * indexed by its name. Name lookups for formatting scan case-insensitively, while the upper-digits
 * lookup uses exact map keys. Unknown names fall back to a five-decimal default.
 */
package com.zenredor.sirix.model.frontend.utils;

import com.zenredor.sirix.common.Formats;
import com.zenredor.sirix.model.backend.rawdata.RawInstrument;

import java.text.NumberFormat;
import java.util.Map;

import xdroid.collections.Prototypes;
import xdroid.core.ObjectUtils;

public class RatesFormatter implements InstrumentFormatter {

  /**
   * Four fixed presets indexed by getInstrumentUpperDigitsSettings: 0 for unknown, 1 for precision
   * one, 2 for precision two or four, and 3 for any other precision.
   */
  private static final UpperDigitsSettings[] sUpperDigitsSettings =
      ObjectUtils
        .asArrayOf(
            new UpperDigitsSettings[] {
                new UpperDigitsSettings(0, 0, true),
                new UpperDigitsSettings(0, 1, true),
                new UpperDigitsSettings(0, 2, true),
                new UpperDigitsSettings(1, 2, true) });

  private final Map<RawInstrument, NumberFormat> mFormatters;
  /**
   * A later instrument with the same name replaces the earlier entry here, while mFormatters is
   * keyed by the instrument object itself.
   */
  private final Map<String, RawInstrument> mInstruments;
  private final NumberFormat mDefaultNumberFormatter;
  private final NumberFormat mIntegerNumberFormatter;


  /* package */RatesFormatter() {
    // Both maps start empty, so until addInstruments runs every instrument formats with the
    // five-decimal default.
    mFormatters = Prototypes.newHashMap();
    mInstruments = Prototypes.newHashMap();
    mDefaultNumberFormatter = Formats.createDecimalFormat("#0.00000");
    mIntegerNumberFormatter = Formats.createDecimalFormat("#0");
  }

  private void addToFormatterMap(Iterable<RawInstrument> instruments) {
    for (RawInstrument instrument : instruments) {

      StringBuilder sb = new StringBuilder();
      // Precision 3 yields the pattern "#0.000", so 1.23456 prints as 1.235.
      sb.append("#0.").append(InternalUtils.pad(instrument.getDecimalPrecision(), '0'));

      mFormatters.put(instrument, Formats.createDecimalFormat(sb.toString()));
      mInstruments.put(instrument.getName(), instrument);
    }
  }

  public void addInstruments(Iterable<RawInstrument> rawInstruments) {
    addToFormatterMap(rawInstruments);
  }

  public String format(Object def) {
    return mDefaultNumberFormatter.format(def);
  }

  @Override
  public String format(String instrumentName, Object val) {
    // A null value returns null rather than reaching NumberFormat.format, which rejects null.
    if (val == null) {
      return null;
    }
    NumberFormat formatter = getFormatterByInstrumentName(instrumentName);
    if (formatter == null) {
      formatter = mDefaultNumberFormatter;
    }
    return formatter.format(val);
  }

  /**
   * A case-insensitive scan over every registered instrument, so its cost grows with the
   * instrument count; a null or unknown name gives null.
   */
  public NumberFormat getFormatterByInstrumentName(String name) {
    if (name != null) {
      for (RawInstrument instrument : mFormatters.keySet()) {
        if (name.equalsIgnoreCase(instrument.getName())) {
          return mFormatters.get(instrument);
        }
      }
    }
    return null;
  }

  public NumberFormat getFormatterByInstrumentNameWithDef(String name) {
    NumberFormat formatter = getFormatterByInstrumentName(name);
    return formatter == null ? mDefaultNumberFormatter : formatter;
  }

  /**
   * Example: precision 5 gives preset (1, 2, true), precision 2 gives (0, 2, true), and an
   * unregistered or differently cased name gives (0, 0, true).
   */
  public UpperDigitsSettings getInstrumentUpperDigitsSettings(String instrumentName) {

    UpperDigitsSettings res;

    if (instrumentName == null) {

      res = sUpperDigitsSettings[0];

    } else {

      RawInstrument rawInstrument = mInstruments.get(instrumentName);
      if (rawInstrument == null) {
        res = sUpperDigitsSettings[0];
      } else {
        int decimalPrecision = rawInstrument.getDecimalPrecision();
        switch (decimalPrecision) {
          case 1:
            res = sUpperDigitsSettings[1];
            break;
          case 2:
          case 4:
            res = sUpperDigitsSettings[2];
            break;
          default:
            res = sUpperDigitsSettings[3];
            break;
        }
      }
    }
    return res;
  }

  public NumberFormat getIntegerNumberFormatter() {
    return mIntegerNumberFormatter;
  }
}
