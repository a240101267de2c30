/*
 * Formatting contract that takes an instrument name, so implementations can apply per-instrument
 * precision.
 */
package com.zenredor.sirix.model.frontend.utils;

public interface InstrumentFormatter {

  public String format(String instrumentName, Object obj);
}
