/*
 * Plain mutable holder of anchor and layout flags; reset returns every field to zero or false.
 */
package com.zenredor.sirix.widgets.carousel;

public class AnchorState
{
  public boolean hasAnchor;
  public int anchorPosition;
  public boolean needsLayout;
  public boolean pendingScroll;

  protected AnchorState()
  {
  }

  void reset()
  {
    anchorPosition = 0;
    hasAnchor = false;
    needsLayout = false;
    pendingScroll = false;
  }
}
