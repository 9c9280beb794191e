/*
 * Wraps the platform Base64 codec so that callers get a checked IOException for null or malformed
 * input, and single-line encoded output.
 */
package coop.nisc.android.core.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding, no line breaks), delegating to
 * android.util.Base64.
 */
public final class Base64 {

    private Base64() {}

    /**
     * Decodes a Base64 string; whitespace and line breaks inside it are skipped.
     *
     * @throws IOException when the input is not valid Base64
     */
    public static byte[] decode(final String pEncoded) throws IOException {
        // Null gets the same checked exception as bad input, so callers handle one failure type.
        if (pEncoded == null) {
            throw new IOException("Cannot decode null input");
        }
        try {
            return android.util.Base64.decode(pEncoded, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // The platform decoder signals bad input, such as wrong padding, with
            // IllegalArgumentException, which is rewrapped with its cause.
            throw new IOException("Invalid Base64 input", e);
        }
    }

    public static String encodeBytes(final byte[] pBytes) {
        // Base64 output only holds ASCII characters, so US_ASCII turns the bytes into a String one
        // byte per character, e.g. the bytes of "Man" give "TWFu".
        return new String(encodeBytesToBytes(pBytes), StandardCharsets.US_ASCII);
    }

    public static byte[] encodeBytesToBytes(final byte[] pBytes) {
        return android.util.Base64.encode(pBytes, android.util.Base64.NO_WRAP);
    }
}
