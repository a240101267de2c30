/*
 * Kinds of call-to-action; CTAClosedPositionView handles the four ClosePosition values.
 */
package com.zenredor.sirix.view.cta;

public enum CTAType {
    DemoCopy,
    DemoWinClosePosition,
    DemoLooseClosePosition,
    DemoTradeForReal,
    RealLooseClosePosition,
    RealWinClosePosition,
}
