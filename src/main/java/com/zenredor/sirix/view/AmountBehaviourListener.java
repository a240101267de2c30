/*
 * Callbacks for a tap on an amount and for counted repeated increases or decreases.
 */
package com.zenredor.sirix.view;

public interface AmountBehaviourListener {
  public void onAmountTapped();
  public void onAmountIncreased(int repeatCount);
  public void onAmountDecreased(int repeatCount);
}
