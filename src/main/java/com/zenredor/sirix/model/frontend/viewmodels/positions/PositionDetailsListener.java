/*
 * Two callbacks: one passes the changed Position, and the other reports removal and carries no
 * data.
 */
package com.zenredor.sirix.model.frontend.viewmodels.positions;

import com.zenredor.sirix.model.backend.data.Position;

/**
 * Screen showing one position: told when the position changes or is gone.
 */
public interface PositionDetailsListener {

	void onPositionNoLongerExists();

	void onPositionUpdated(Position position);
}
