/*
 * Text layout direction, as reported by FullProfileUtils.
 */
package com.zenredor.sirix.social.fullprofile;

public enum LayoutDirection {
    LTR,
    RTL
}
