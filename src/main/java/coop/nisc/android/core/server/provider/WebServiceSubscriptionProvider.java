/*
 * Looks up the contacts a user has registered for one event type. It sends a GET to the courier
 * event endpoint with the username as a query parameter. A SimpleResponseHandler then uses the
 * injected Parser to turn the reply into RegisteredContact objects.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.messenger.OpenEvent;
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class WebServiceSubscriptionProvider implements SubscriptionProvider {

    private final Provider<RestClient> restClientProvider;
    private final UrlProvider urlProvider;
    private final Parser parser;

    @Inject
    public WebServiceSubscriptionProvider(@Secured Provider<RestClient> restClientProvider, UrlProvider urlProvider, Parser parser) {
        this.restClientProvider = restClientProvider;
        this.urlProvider = urlProvider;
        this.parser = parser;
    }

    @Override
    public List<RegisteredContact> getSubscriptions(String username, OpenEvent subscription) throws DataProviderException {
        // The event supplies its own path segment, so each OpenEvent reaches a separate endpoint
        // under the courier event path.
        String url = urlProvider.get() + "/secured/courier/event/" + subscription.getPathComponent();

        QueryParameters parameters = new QueryParameters.Builder().add("username", username).build();
        // The TypeToken keeps the generic list type for parsing. Unlike the meter-reading lookup,
        // no extra fallback list is passed to the handler.
        SimpleResponseHandler<List<RegisteredContact>> responseHandler =
                new SimpleResponseHandler<>(new TypeToken<List<RegisteredContact>>(){}, parser);
        return restClientProvider.get().get(url, parameters, responseHandler);
    }
}
