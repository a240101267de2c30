/*
 * Listener notified once on opening and again on closing.
 */
package com.zenredor.sirix.common.lifecycle;

public interface LifecycleListener {
  void onOpen();

  void onClose();
}
