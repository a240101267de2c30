/*
 * Small static helpers: null-to-zero and null-to-empty conversion, server time shift, character
 * padding for format patterns, decimal normalization, and a lazily built version name.
 */
package com.zenredor.sirix.model.frontend.utils;

import com.zenredor.sirix.common.CommonUtils;

import java.math.BigDecimal;
import java.util.Arrays;

public class InternalUtils {

  /**
   * volatile so every thread sees the value written inside the synchronized block in
   * getVersionName.
   */
  private static volatile String mVersionName;


  /**
   * Example: client time 10000 with offset 3000 gives server time 7000.
   */
  public static long convertToServerTime(long clientTime, long localTimeToServerMsDif) {
    return clientTime - localTimeToServerMsDif;
  }

  private static String correctVersionName() {

    String version = "1.14.9.00000";

    // Should look like 1.2.2.123
    return version.length() - version.replace(".", "").length() < 3 ? version.concat(".0") : version;
  }

  public static BigDecimal fixNull(BigDecimal val) {
    return val == null ? BigDecimal.ZERO : val;
  }

  public static String getEmptyIfNull(Object _str) {
    return _str == null ? "" : _str.toString();
  }

  public static String getVersionName() {
    if (mVersionName == null) {
      synchronized (InternalUtils.class) {
        if (mVersionName == null) {
          mVersionName = correctVersionName();
        }
      }
    }
    return mVersionName;
  }

  /**
   * A count of zero gives an empty string, and a negative count throws NegativeArraySizeException.
   */
  public static String pad(int count, char letter) {
    char[] data = new char[count];
    Arrays.fill(data, letter);
    return String.valueOf(data);
  }

  public static String replaceCommas(String s) {
    return CommonUtils.normalizeDecimal(s);
  }
}
