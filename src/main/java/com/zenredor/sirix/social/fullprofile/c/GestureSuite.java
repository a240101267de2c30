/*
 * Groups the four fling handlers so callers can fetch each one by page kind.
 */
package com.zenredor.sirix.social.fullprofile.c;

public interface GestureSuite {

    PortfolioGesture getPortfolioGesture();
    StreamGesture getStreamGesture();
    SimpleGesture getSimpleGesture();
    PositionsGesture getPositionsGesture();

}
