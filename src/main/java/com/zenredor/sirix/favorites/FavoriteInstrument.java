/*
 * Adds nothing to Instrument and only gives favorites their own subtype.
 */
package com.zenredor.sirix.favorites;

import com.zenredor.sirix.model.backend.domain.Instrument;

public class FavoriteInstrument extends Instrument {
}
