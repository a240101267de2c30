/*
 * Callback reporting whether the latest validation passed.
 */
package com.zenredor.sirix.view;

public interface ValidationListener {
  public void onValidated(boolean valid);
}
