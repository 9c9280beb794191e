/*
 * Reports outages and registers callback phone numbers through the server's secured endpoints,
 * taking a RestClient from the injected provider for each call. reportOutage posts the outage as
 * form fields, and both of its response handlers return true. Failures therefore reach the caller
 * only as a DataProviderException. registerCallBackNumber sends a GET with query parameters and
 * discards the reply.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.PhoneNumbers;
import coop.nisc.android.core.util.UtilString;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class WebServiceOutageProvider implements OutageProvider {

    /**
     * Base path for the versioned outage service; only the outage report builds on it, while
     * callback registration uses a courier path.
     */
    private static final String BASE_OUTAGE_PATH = "/secured/oms/v2/outages";

    private final UrlProvider urlProvider;
    private final Parser parser;
    private final Provider<RestClient> restClientProvider;

    @Inject
    public WebServiceOutageProvider(final UrlProvider urlProvider,
                                    @Secured Provider<RestClient> restClientProvider,
                                    Parser parser) {
        this.urlProvider = urlProvider;
        this.parser = parser;
        this.restClientProvider = restClientProvider;
    }

    @Override
    public boolean reportOutage(final long accountNumber, final String callbackNumber, final String serviceLocationNumber, final String comments)
            throws DataProviderException {
        final String url = urlProvider.get() + BASE_OUTAGE_PATH + "/addNewOutageCall";

        // Form fields go out as strings; the account number becomes plain decimal digits via
        // String.valueOf.
        final Map<String, String> postParams = new HashMap<>();
        postParams.put("serviceLocationNumber", serviceLocationNumber);
        postParams.put("accountNumber", String.valueOf(accountNumber));
        postParams.put("callerComment", comments);

        // The callback number is sent only when it is present. After stripping non-digits, the
        // first three digits become the area code and the rest the number; for example, "(402)
        // 555-0199" gives "402" and "5550199". With fewer than three digits after stripping, no
        // callback number is sent.
        if(!UtilString.isNullOrEmpty(callbackNumber)) {
            final String rawPhone = PhoneNumbers.removeNonNumericCharacters(callbackNumber);
            if (rawPhone.length() >= 3) {
                final String areaCode = rawPhone.substring(0, 3);
                final String phoneNumber = rawPhone.substring(3);
                postParams.put("callBackAreaCode", areaCode);
                postParams.put("callBackPhoneNumber", phoneNumber);
            }
        }

        // An empty reply and a non-empty one both count as success, and the body is never read.
        return restClientProvider.get().postForm(url, postParams, new ResponseHandler<Boolean>() {
            @Override
            public Boolean onEmptyResponse() throws Exception {
                return true;
            }

            @Override
            public Boolean onSuccess(InputStream inputStream) throws Exception {
                return true;
            }
        });
    }

    @Override
    public void registerCallBackNumber(final String phoneNumber, final String username) throws DataProviderException {
        // Both values travel as query parameters on a GET request.
        final QueryParameters params = new QueryParameters.Builder()
            .add("username", username)
            .add("phoneNumber", phoneNumber).build();

        final String url = urlProvider.get() + "/secured/courier/outage";

        // Both handlers return null and the call's result is ignored, so only a thrown exception
        // tells the caller the registration failed.
        restClientProvider.get().get(url, params, new ResponseHandler<Object>() {
            @Override
            public Object onEmptyResponse() throws Exception {
                return null;
            }

            @Override
            public Object onSuccess(InputStream inputStream) throws Exception {
                return null;
            }
        });

    }
}
