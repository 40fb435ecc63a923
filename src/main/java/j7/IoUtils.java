package j7;

import java.io.Closeable;
import java.io.IOException;

/** Closing streams and readers without caring whether the close fails. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is allowed and does nothing.
        if (closeable == null) {
            return;
        }
        // Only IOException is swallowed; runtime exceptions thrown by close still propagate to the
        // caller.
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing more to do with a reader that will not close.
        }
    }
}
