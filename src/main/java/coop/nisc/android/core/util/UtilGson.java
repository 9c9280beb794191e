/*
 * Helpers for reading JSON bodies as UTF-8. One wraps a stream in a Gson JsonReader; the other
 * captures a stream's full text while still returning a stream that can be read from the start.
 */
package coop.nisc.android.core.util;

import android.util.Pair;

import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class UtilGson {
    private UtilGson() {
    }

    public static JsonReader toJsonReader(InputStream is) throws IOException {
        return new JsonReader(new InputStreamReader(is, "UTF-8"));
    }

    /**
     * Reads is to its end, then returns the decoded text with a stream positioned at the
     * beginning. That stream is the original reset to its mark when marks are supported, otherwise
     * a new stream over the captured bytes. The whole content is held in memory.
     */
    public static Pair<String, InputStream> toString(InputStream is) throws IOException {

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        if (is.markSupported()) {
            // the whole stream is read before reset, so the mark must stay valid throughout
            is.mark(Integer.MAX_VALUE);
        }
        byte[] buffer = new byte[1024];

        for (int n; (n = is.read(buffer)) != -1; ) {
            bao.write(buffer, 0, n);
        }

        byte[] bfix = bao.toByteArray();
        InputStream newIs;
        if (is.markSupported()) {
            is.reset();
            newIs = is;
        } else {
            newIs = new ByteArrayInputStream(bfix);
        }

        return Pair.create(new String(bao.toByteArray(), "UTF-8"), newIs);
    }

}
