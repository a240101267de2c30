/*
 * Declares an empty package-private type with no members.
 */
package com.zenredor.sirix.v2.model;

class Marker
{
}
