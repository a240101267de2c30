/*
 * Renaming FOREX or CFD would stop them matching the names the server sends.
 */
package com.zenredor.sirix.model.backend.utils;

/**
 * How profit of an instrument is computed; the server sends the constant name.
 */
public enum ProfitCalculationType {
    FOREX, CFD
}
