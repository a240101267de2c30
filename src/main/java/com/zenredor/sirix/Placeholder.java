/*
 * Public final class with no members, so it carries neither state nor behavior.
 */
package com.zenredor.sirix;

public final class Placeholder {
}
