/*
 * An ArrayDeque used as a stack: push adds at the head, and peek and poll read from it, both
 * giving null when empty.
 */
package com.zenredor.sirix.home.profile;

import java.util.ArrayDeque;

/**
 * Keeps the nicknames in memory, last in first out; null nicknames are not kept.
 */
public class DefaultFullProfileStack implements FullProfileStack {

    private final ArrayDeque<String> nicknames = new ArrayDeque<>();

    @Override
    public void pushParentNickname(String nickname) {
        // ArrayDeque throws on null elements, so a null nickname is skipped instead.
        if (nickname != null) {
            nicknames.push(nickname);
        }
    }

    @Override
    public String getParentNickname() {
        return nicknames.peek();
    }

    @Override
    public String getLastNickname() {
        return nicknames.poll();
    }

    @Override
    public boolean hasNicknames() {
        return !nicknames.isEmpty();
    }

    @Override
    public void clear() {
        nicknames.clear();
    }
}
