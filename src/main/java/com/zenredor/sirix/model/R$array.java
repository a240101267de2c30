package com.zenredor.sirix.model;

/**
 * Resource ids for string arrays. They must match the generated ids of the app package.
 */
public final class R$array {
    public static final int country_names = 2131558406;
    public static final int country_short_names = 2131558407;
    public static final int telephone_codes = 2131558437;
}
