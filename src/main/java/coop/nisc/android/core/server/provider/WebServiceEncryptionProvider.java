/*
 * Retrieves the gateway's RSA public key as a Base64 string. The gateway address comes from the
 * stored provider preferences rather than the UrlProvider. The key endpoint path is joined onto it
 * with exactly one slash, and a GET is made through an unqualified RestClient whose reply the
 * EncryptionConsumer decodes. A missing gateway address or an empty reply both surface as a
 * DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.EncryptionConsumer;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilString;

import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.inject.Inject;
import javax.inject.Provider;

public class WebServiceEncryptionProvider implements EncryptionProvider {

    private static final String ENCRYPTION_PROVIDER_ENDPOINT = "gatewayPublicKey/dataEncrypt";

    private final Provider<RestClient> restClientProvider;
    private final PreferenceManager preferenceManager;
    private final EncryptionConsumer encryptionConsumer;

    @Inject
    public WebServiceEncryptionProvider(Provider<RestClient> restClientProvider,
                                        PreferenceManager preferenceManager,
                                        EncryptionConsumer encryptionConsumer) {
        this.restClientProvider = restClientProvider;
        this.preferenceManager = preferenceManager;
        this.encryptionConsumer = encryptionConsumer;
    }

    @Override
    public String getBase64EncodedRSAPublicKeyString() throws DataProviderException {
        // An absent gatewayURL preference reads as the empty string, which the next check treats
        // as missing.
        final String gatewayURL = preferenceManager.getProviderPreferences().getString("gatewayURL", "");
        if (UtilString.isNullOrEmpty(gatewayURL)) {
            throw new DataProviderException("Gateway URL not found");
        }

        // A slash is added only when the stored URL lacks a trailing one, so "G/" and "G" both
        // become "G/gatewayPublicKey/dataEncrypt".
        final String url = gatewayURL.endsWith("/") ? gatewayURL + ENCRYPTION_PROVIDER_ENDPOINT : gatewayURL + '/' + ENCRYPTION_PROVIDER_ENDPOINT;
        final RestClient restClient = restClientProvider.get();
        final ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
            @Override
            public String onEmptyResponse() throws Exception {
                Logger.e(WebServiceEncryptionProvider.class, "received an empty response when trying to get RSA public key");

                // The empty reply is logged and then thrown with 405 (HTTP_BAD_METHOD) as its
                // code, so this path never returns an empty or null key.
                throw new DataProviderException("Failed to retrieve RSA public key", HttpURLConnection.HTTP_BAD_METHOD);
            }

            @Override
            public String onSuccess(InputStream response) throws Exception {
                return encryptionConsumer.parseBase64EncodedRSAPublicKeyString(response);
            }
        };

        // The request reuses WebServiceBillingProvider's socket-timeout constant, so it gets the
        // same timeout as that provider.
        return restClient.get(url, WebServiceBillingProvider.BILLING_METHOD_SOCKET_TIMEOUT, responseHandler);
    }
}
