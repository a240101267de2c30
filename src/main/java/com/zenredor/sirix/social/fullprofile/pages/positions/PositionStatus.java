/*
 * States whose tabs the positions page shows, in open, pending, closed order.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions;

public enum PositionStatus {
    OPEN,
    PENDING,
    CLOSE
}
