/*
 * Callback that hands a rejoin screen the nickname it should show.
 */
package com.zenredor.sirix.social.join.joinscreen;

/**
 * A rejoin screen, told the nickname the user had before leaving.
 */
interface RejoinedNicknameListener {

    void setRejoinedNickname(String nickname);
}
