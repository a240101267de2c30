/*
 * UI event that holds a collection of instrument rates, stored by reference without copying.
 */
package com.zenredor.sirix.model.frontend.uievents;

import com.zenredor.sirix.model.backend.domain.InstrumentRate;

import java.util.Collection;

public class RateEvent implements IUiEvent {

  public final Collection<InstrumentRate> rates;

  public RateEvent(Collection<InstrumentRate> rates) {
    this.rates = rates;
  }
}
