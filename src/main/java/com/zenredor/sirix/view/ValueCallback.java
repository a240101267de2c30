/*
 * Generic callback that receives one value of type T.
 */
package com.zenredor.sirix.view;

public interface ValueCallback<T> {
  void onValue(T value);
}
