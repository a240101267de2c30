/*
 * Caches three GMT-zoned SimpleDateFormat instances for date, time and combined date-time,
 * rebuilding each one when the pattern reported by Formats no longer matches the pattern it was
 * built from. The combined formatter joins the date and time patterns with a single space. It is
 * rebuilt whenever either part was rebuilt since its own last build, which the two updated flags
 * record, or whenever a pattern changed. clear drops the cached formatters but keeps the last
 * patterns and flags.
 */
package com.zenredor.sirix.model.frontend.utils;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.common.Formats;

import java.text.SimpleDateFormat;

public class TimeDateFormatter {

  private SimpleDateFormat mTimeFormatter;
  private SimpleDateFormat mDateFormatter;
  private SimpleDateFormat mDateTimeFormatter;

  /**
   * Set when a part formatter is rebuilt and cleared when the combined formatter is rebuilt; this
   * tells getDateTimeFormatter that its pattern may be stale.
   */
  private boolean mIsTimeFormatterUpdated;
  private boolean mIsDateFormatterUpdated;

  private String mLastTimePattern;
  private String mLastDatePattern;

  /**
   * Returns false while no formatter has been built (pattern still null), so the first build is
   * triggered by the null-formatter check instead.
   */
  private boolean isDatePatternWasChanged(String lastPattern) {
    return lastPattern != null && !lastPattern.equals(getCurrentDatePattern());
  }

  private boolean isTimePatternWasChanged(String lastPattern) {
    return lastPattern != null && !lastPattern.equals(getCurrentTimePattern());
  }

  void clear() {
    mTimeFormatter = null;
    mDateFormatter = null;
    mDateTimeFormatter = null;
  }

  public String getCurrentDatePattern() {
    return Formats.getLocalDateFormat().toPattern();
  }

  public String getCurrentTimePattern() {
    return Formats.getLocalTimeFormat().toPattern();
  }

  public SimpleDateFormat getDateFormatter() {
    if (mDateFormatter == null || isDatePatternWasChanged(mLastDatePattern)) {
      mIsDateFormatterUpdated = true;
      mDateFormatter = Formats.getLocalDateFormat();
      mDateFormatter.setTimeZone(CommonUtils.getGmtTimeZone());
      mLastDatePattern = mDateFormatter.toPattern();
    }
    return mDateFormatter;
  }

  public SimpleDateFormat getDateTimeFormatter() {
    if (mDateTimeFormatter == null
        || mIsDateFormatterUpdated
        || mIsTimeFormatterUpdated
        || isTimePatternWasChanged(mLastTimePattern)
        || isDatePatternWasChanged(mLastDatePattern)) {
      // The part getters run first and may rebuild and set the updated flags, so the flags must be
      // reset afterwards or they would stay set and force a rebuild on every call.
      SimpleDateFormat df = getDateFormatter();
      SimpleDateFormat tf = getTimeFormatter();

      mIsTimeFormatterUpdated = false;
      mIsDateFormatterUpdated = false;

      mDateTimeFormatter = Formats.createSimpleDateFormat(
          df.toPattern() + " " + tf.toPattern());
      mDateTimeFormatter.setTimeZone(CommonUtils.getGmtTimeZone());
    }
    return mDateTimeFormatter;
  }

  public SimpleDateFormat getTimeFormatter() {
    if (mTimeFormatter == null || isTimePatternWasChanged(mLastTimePattern)) {
      mIsTimeFormatterUpdated = true;
      mTimeFormatter = Formats.getLocalTimeFormat();
      mTimeFormatter.setTimeZone(CommonUtils.getGmtTimeZone());
      mLastTimePattern = mTimeFormatter.toPattern();
    }
    return mTimeFormatter;
  }
}
