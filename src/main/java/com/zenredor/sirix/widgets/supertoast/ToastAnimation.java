/*
 * Five named animation choices for toasts; the enum carries no behavior.
 */
package com.zenredor.sirix.widgets.supertoast;

public enum ToastAnimation {
    FADE, FLYIN, SCALE, POPUP, FROM_TOP
}
