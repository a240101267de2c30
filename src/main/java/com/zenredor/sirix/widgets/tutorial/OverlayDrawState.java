package com.zenredor.sirix.widgets.tutorial;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Objects reused by TutorialOverlay's onDraw instead of allocating them on every draw
 */

public class OverlayDrawState {

    /**
     * Reused by each draw.
     */
    Rect bounds = new Rect();
    Paint paint = new Paint();
}
