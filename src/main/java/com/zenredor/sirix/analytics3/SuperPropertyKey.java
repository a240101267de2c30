/*
 * Names the super properties MixpanelEventSink attaches to every event; each label is the key
 * string sent.
 */
package com.zenredor.sirix.analytics3;

enum SuperPropertyKey {
    ENVIRONMENT("Environment"),
    CLIENT_TYPE("Front End"),
    BROKER_NAME("Broker"),
    CRM("Does Broker Have CRM"),
    FRONT_END_LANGUAGE("Front End Language"),
    BUILD_ID("Build id (dev)");

    String label;

    SuperPropertyKey(String label) {
        this.label = label;
    }
}
