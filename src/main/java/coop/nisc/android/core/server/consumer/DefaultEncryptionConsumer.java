/*
 * Reads a text response containing an RSA public key and returns the text between the PEM begin
 * and end markers, joined into one line.
 */
package coop.nisc.android.core.server.consumer;

import coop.nisc.android.core.log.impl.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

public class DefaultEncryptionConsumer implements EncryptionConsumer {

    private static final String BEG_PUB_KEY = "-----BEGIN PUBLIC KEY-----";
    private static final String END_PUB_KEY = "-----END PUBLIC KEY-----";

    @Inject
    DefaultEncryptionConsumer() {
    }

    @Override
    public String parseBase64EncodedRSAPublicKeyString(InputStream responseBody) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(responseBody);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        try {
            String line = reader.readLine();
            // readLine drops line terminators, so the key body comes out with no newlines.
            StringBuilder sb = new StringBuilder();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }

            String keyStr = sb.toString();
            // A missing begin marker starts the result at index 0 and a missing end marker runs it
            // to the end, so bare key text is returned whole; '-----BEGIN PUBLIC
            // KEY-----abc-----END PUBLIC KEY-----' yields 'abc'.
            int index = keyStr.indexOf(BEG_PUB_KEY);
            if (index > -1) {
                index += BEG_PUB_KEY.length();
            } else {
                index = 0;
            }

            int endIdx = keyStr.indexOf(END_PUB_KEY);
            if (endIdx <= -1) {
                endIdx = keyStr.length();
            }

            return keyStr.substring(index, endIdx);
        } catch (IOException e) {
            Logger.e(DefaultEncryptionConsumer.class, "Unable to load RSA public key", e);
            return null;
        } finally {
            inputStreamReader.close();
            reader.close();
        }
    }
}
