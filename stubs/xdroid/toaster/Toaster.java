package xdroid.toaster;

import android.os.Looper;
import android.widget.Toast;

import xdroid.core.Global;

/**
 * Stand-in for xdroid's Toaster: shows a toast with the application context, from any thread.
 */
public final class Toaster {
    private Toaster() {
    }

    public static void toast(int resId) {
        toast(Global.getContext().getText(resId));
    }

    public static void toast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void toastLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Global.getContext(), text, duration).show();
        } else {
            Global.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
        }
    }
}
