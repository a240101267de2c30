/*
 * Callback reporting a new checked state as a boolean.
 */
package com.zenredor.sirix.view;

public interface VisibilityListener {
  public void onVisibilityChanged(boolean isChecked);
}
