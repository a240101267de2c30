/*
 * An empty final class that declares no fields or methods.
 */
package com.zenredor.sirix.home;

public final class HomeConstants {

}
