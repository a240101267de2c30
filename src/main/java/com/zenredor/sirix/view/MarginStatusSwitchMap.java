/*
 * Maps MarginStatus ordinals to small integers for switching: MARGIN_CALL gives 1, STOP_OUT gives
 * 2, any other status 0.
 */
package com.zenredor.sirix.view;

import com.zenredor.sirix.model.backend.data.MarginStatus;

class MarginStatusSwitchMap {
  static final int[] $SwitchMap$com$zenredor$sirix$model$backend$data$MarginStatus = new int[MarginStatus.values().length];

  static {
    // If the enum lacks a constant, NoSuchFieldError is swallowed and that slot stays 0.
    try {
      $SwitchMap$com$zenredor$sirix$model$backend$data$MarginStatus[MarginStatus.MARGIN_CALL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$zenredor$sirix$model$backend$data$MarginStatus[MarginStatus.STOP_OUT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
