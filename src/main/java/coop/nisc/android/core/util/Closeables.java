/*
 * Closes streams and other resources in cleanup paths without letting null or a failing close
 * raise an exception over the caller's own result.
 */
package coop.nisc.android.core.util;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {

    private Closeables() {}

    /**
     * Closes the resource, ignoring null and any IOException thrown while closing.
     */
    public static void closeQuietly(final Closeable pCloseable) {
        if (pCloseable == null) {
            return;
        }
        try {
            pCloseable.close();
        } catch (IOException ignored) {
            // nothing to do; the resource is no longer used
        }
    }
}
