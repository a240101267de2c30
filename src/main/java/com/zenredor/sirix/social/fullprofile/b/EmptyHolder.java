/*
 * Declares an empty package-private class with no members.
 */
package com.zenredor.sirix.social.fullprofile.b;

class EmptyHolder {

}
