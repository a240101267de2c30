package com.zenredor.sirix.basics;

/**
 * Enumeration of the content states
 */
public enum ContentMode {
    /**
     * LIST shows the content list; EMPTY_TEXT shows the empty-state text instead.
     */
    LIST, EMPTY_TEXT
}
