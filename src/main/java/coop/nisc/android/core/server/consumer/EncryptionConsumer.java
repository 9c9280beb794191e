/*
 * Declares the parser that extracts an RSA public key string from a response stream.
 */
package coop.nisc.android.core.server.consumer;

import java.io.IOException;
import java.io.InputStream;

public interface EncryptionConsumer {
    String parseBase64EncodedRSAPublicKeyString(InputStream responseBody) throws IOException;
}
