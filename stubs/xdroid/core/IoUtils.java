package xdroid.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for xdroid's IoUtils: quiet close.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Closes c if it is not null; whatever close throws is ignored (a stream closed from another
     * thread while it is read may fail with a runtime exception).
     */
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
