/*
 * Turns a BigDecimal amount into display text.
 */
package com.zenredor.sirix.view;

import java.math.BigDecimal;

public interface DecimalFormatter {
  public String format(BigDecimal amount);
}
