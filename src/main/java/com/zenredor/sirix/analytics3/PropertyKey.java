/*
 * Lists the property keys the tracker puts into event maps; each label is the key string the sink
 * sees.
 */
package com.zenredor.sirix.analytics3;

enum PropertyKey {
    SOURCE("Source"),
    STATUS("Status"),
    /**
     * This is a key; PropertyValue has a constant with the same name that is used as a value.
     */
    MARGIN_CALL("Margin Call"),
    ACCOUNT_TYPE("Account Type"),
    REGISTRATION_FORM_TYPE("Registration Form Type"),
    REJOIN("Rejoin"),
    DID_USER_CHOOSE_TO_JOIN("Did User Choose to Join"),
    STATUS_REASON("Status Reason"),
    DEFAULT_NICKNAME_CHANGED("Default Nickname Changed"),
    DEFAULT_AVATAR_CHANGED("Default Avatar Changed"),
    DID_USER_CHOOSE_TO_LEAVE("Did User Choose to Leave"),
    SSO("SSO"),
    SESSION_DURATION("Session Duration"),
    MASTER_ID("Master ID"),
    MASTERS_RANK("Masters Rank"),
    COMMUNITY("Community"),
    COPY_TYPE("Copy Type"),
    AMOUNT("Amount"),
    IS_SELECTED_INSTRUMENTS("Is Selected Instruments"),
    IS_MY_PROFILE("Is My Profile"),
    SUITABILITY_LAST_SCREEN_NAME_EDITED("Last Screen Name Edited"),
    SWITCH_TO("Switch To"),
    TYPE("Type");

    String label;

    PropertyKey(String label) {
        this.label = label;
    }
}
