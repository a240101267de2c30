package xdroid.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for xdroid's IoUtils: quiet close.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes c if it is not null; an exception from close (as from a stream read by another thread) is ignored. */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException | RuntimeException e) {
                // nothing to do: the stream is given up either way
            }
        }
    }
}
