/*
 * Lists the four page keys that the gesture handlers look up.
 */
package com.zenredor.sirix.social.fullprofile.pages;

public enum PageType {
    STREAM, POSITIONS, PORTFOLIO, COMMUNITY
}
