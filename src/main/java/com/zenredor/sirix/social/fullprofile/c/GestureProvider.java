/*
 * Gives access to a handler's GestureDetector; PageItem.attachGestures receives handlers through
 * this type.
 */
package com.zenredor.sirix.social.fullprofile.c;

import android.view.GestureDetector;

public interface GestureProvider {

    GestureDetector getGestureDetector();

}
