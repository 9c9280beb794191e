/*
 * Reads and records terms-and-conditions data over REST. getTermsAndConditions sends a GET for one
 * terms type and parses the settings object. acceptTermsAndConditions sends a PUT with the
 * acceptance profile for an email address and reduces the reply to a boolean. Both build the URL
 * from UrlProvider and take a RestClient from the Secured provider on each call.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;
import coop.nisc.android.core.pojo.userprofile.ProfileTermsAndConditionsAcceptance;
import coop.nisc.android.core.pojo.utility.GenericStatus;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Provider;

public final class WebServiceTermsAndConditionsProvider implements TermsAndConditionsProvider {
    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final Parser parser;

    @Inject
    public WebServiceTermsAndConditionsProvider(UrlProvider urlProvider, @Secured Provider<RestClient> restClientProvider,
                                                Parser parser) {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.parser = parser;
    }

    @Override
    public TermsAndConditionsSettings getTermsAndConditions(TermsAndConditionsTypes termsAndConditionsType) throws DataProviderException {
        String path = urlProvider.get() + "/secured/termsAndConditions";
        QueryParameters queryParameters = new QueryParameters.Builder()
                .add("termsType", termsAndConditionsType.name())
                .build();
        // Unlike the usage provider, no default objects are supplied here, only the type and the
        // parser.
        ResponseHandler<TermsAndConditionsSettings> responseHandler = new SimpleResponseHandler<>(TermsAndConditionsSettings.class, parser);
        return restClientProvider.get().get(path, queryParameters, responseHandler);
    }

    @Override
    public boolean acceptTermsAndConditions(String emailAddress, ProfileTermsAndConditionsAcceptance profile) throws DataProviderException {
        String path = urlProvider.get() + "/secured/termsAndConditions/acceptedTerms";
        QueryParameters.Builder queryParameterBuilder = new QueryParameters.Builder()
                .add("emailAddress", emailAddress);

        // The profile is the request body and the email is a query parameter; the anonymous
        // handler decides the boolean result.
        return restClientProvider.get().put(path, queryParameterBuilder.build(), profile, new ResponseHandler<Boolean>() {
            @Override
            public Boolean onEmptyResponse() throws Exception {
                // An empty reply counts as not accepted rather than as an error.
                return false;
            }

            @Override
            public Boolean onSuccess(InputStream inputStream) throws Exception {
                // True only when the parsed GenericStatus reports SUCCESS; any other status gives
                // false.
                return parser.parse(inputStream, GenericStatus.class).getStatus() == GenericStatus.Status.SUCCESS;
            }
        });
    }
}
