package com.zenredor.sirix.view;

/**
 * Listener for user events on the margin call view
 */
public interface MarginCallListener {
  /**
   * Called when the margin call message text is clicked.
   */
  void onClickMarginCallTextMessage();
  void onHideButtonClick();
}
