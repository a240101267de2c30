/*
 * Reads a Drawable's layout direction through reflection. The method is looked up once, in a
 * static initializer, and the result falls back to left-to-right when the method is missing, the
 * call throws, or the call returns a non-Integer.
 */
package com.zenredor.sirix.basics;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.reflect.Method;

@TargetApi(19)
class LayoutDirectionHelper {

    static Method layoutDirectionMethod;
    static {
        try {
            // Any failure, including a missing method, leaves the field null, and
            // getLayoutDirection treats that as LTR.
            layoutDirectionMethod = Drawable.class.getDeclaredMethod("getLayoutDirection");
        } catch (Throwable t) {
            // sdk version doesn't support RTL support
        }
    }

    static int getLayoutDirection(Drawable drawable) {
        if (layoutDirectionMethod != null) {
            try {
                Object ret = layoutDirectionMethod.invoke(drawable);
                if (ret instanceof Integer) {
                    return (Integer) ret;
                }
            } catch (Throwable t) {
                // Ah well, nothing we can do about it
            }
        }
        return View.LAYOUT_DIRECTION_LTR;
    }
}
