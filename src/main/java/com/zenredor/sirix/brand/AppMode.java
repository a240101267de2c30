/*
 * Two modes a brand can default to; AppConfig starts with TRADE.
 */
package com.zenredor.sirix.brand;

public enum AppMode {TRADE, SOCIAL}
