/*
 * Immutable value object: the three public fields are final and set only by the constructor, so
 * one instance can be shared between any number of formatted values.
 */
package com.zenredor.sirix.model.frontend.utils;

/**
 * Which digits of a formatted rate are drawn enlarged: count digits starting at startIndex,
 * counted from the end of the text when fromEnd is set.
 */
public class UpperDigitsSettings {

  public final int startIndex;
  public final int count;
  public final boolean fromEnd;

  public UpperDigitsSettings(int startIndex, int count, boolean fromEnd) {
    this.startIndex = startIndex;
    this.count = count;
    this.fromEnd = fromEnd;
  }
}
