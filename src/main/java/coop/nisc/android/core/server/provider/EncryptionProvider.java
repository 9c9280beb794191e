/*
 * Declares fetching an RSA public key as a Base64-encoded string; a failure throws
 * DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.server.response.DataProviderException;

public interface EncryptionProvider {

    String getBase64EncodedRSAPublicKeyString() throws DataProviderException;

}
