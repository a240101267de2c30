/*
 * Supplies the current Instrument to whoever holds this provider.
 */
package com.zenredor.sirix.utils;

import com.zenredor.sirix.model.backend.domain.Instrument;

public interface CurrentInstrumentProvider {

	Instrument getCurrentInstrument();

}
