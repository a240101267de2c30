/*
 * Callback receiving a new position and size as x, y, width and height.
 */
package com.zenredor.sirix.view;

public interface BoundsListener {
  public void onBoundsChanged(int x, int y, int w, int h);
}
