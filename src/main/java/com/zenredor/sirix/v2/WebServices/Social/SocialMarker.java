/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenredor.sirix.v2.WebServices.Social;

class SocialMarker {
}
