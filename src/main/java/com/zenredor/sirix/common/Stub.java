/*
 * Empty final class with no members or behavior.
 */
package com.zenredor.sirix.common;

public final class Stub {

}
