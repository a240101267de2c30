/*
 * Callback with no arguments, run on dismissal.
 */
package com.zenredor.sirix.view;

public interface DismissListener {
  public void onDismiss();
}
