/*
 * Hooks the tracker calls: showAppsFlyer for a first-install registration, and hideLoader when
 * non-organic data needs no such step.
 */
package com.zenredor.sirix.v2.session;

public interface AppsFlyerListener {
    void showAppsFlyer();
    void hideLoader();
}
