/*
 * Final class with no members; it holds no configuration data.
 */
package com.zenredor.sirix.brand;

public final class ConfigAttrs {
}
