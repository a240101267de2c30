/*
 * Callback interface declaring two notifications, onGoToBrokerWebsite and onStartPracticing.
 */
package com.zenredor.sirix.selfregistration;

interface RegistrationResultCallback {
    void onGoToBrokerWebsite();

    void onStartPracticing();
}
