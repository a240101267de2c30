/*
 * getParentNickname reads the top without removing it while getLastNickname removes it, so only
 * the latter shortens the stack; clear empties it.
 */
package com.zenredor.sirix.home.profile;

/**
 * Nicknames of the traders whose full profiles were opened one from another, through their
 * communities; the last pushed is the parent of the profile on screen.
 */
public interface FullProfileStack {

    void pushParentNickname(String nickname);

    /**
     * The most recently pushed nickname, or null when empty.
     */
    String getParentNickname();

    /**
     * Pops the most recently pushed nickname, or returns null when empty.
     */
    String getLastNickname();

    boolean hasNicknames();

    void clear();
}
