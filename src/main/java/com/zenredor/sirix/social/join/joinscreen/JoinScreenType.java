/*
 * Kinds of join and rejoin screens the join flow can display.
 */
package com.zenredor.sirix.social.join.joinscreen;

public enum JoinScreenType {

    JOIN_AFTER_COPY,
    JOIN_AFTER_WATCH,
    JOIN_SOCIAL_WELCOME,
    ERROR_JOINING,
    REJOIN_WELCOME_BACK,
    REJOIN_AFTER_COPY,
    REJOIN_AFTER_WATCH,

}
