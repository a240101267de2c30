/*
 * Three filter modes for the list: search, all and favorites.
 */
package com.zenredor.sirix.favorites;

public enum FavoritesFilter {
    SEARCH,
    ALL,
    FAVORITES
}
