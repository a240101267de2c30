/*
 * Holds a reference to a MarginCallView; its finalize override does nothing.
 */
package com.zenredor.sirix.view;

class MarginCallWatcher {
  final MarginCallView view;
  MarginCallWatcher(MarginCallView view) {
    this.view = view;
  }

  @Override
  protected void finalize() throws Throwable {
  }
}
