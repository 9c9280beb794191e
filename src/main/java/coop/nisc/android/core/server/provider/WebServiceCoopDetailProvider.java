/*
 * Looks up co-op details by name, company id, domain or geographic position against a base URL
 * taken from UtilUri.getConfigUrl. Each method appends a /memberLookup path to a new base builder,
 * adds its query parameters and issues a GET through an unqualified RestClient. The three list
 * lookups share a handler that parses a JSON list of CoopDetail with the injected Parser. The
 * domain lookup parses the same list shape but keeps only its first element.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilUri;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class WebServiceCoopDetailProvider implements CoopDetailProvider {

    /**
     * This page size is sent with every geolocation search. It is held as a string because query
     * parameter values are strings.
     */
    private static final String DEFAULT_GEOLOC_PAGE_SIZE = "10";

    private final Parser parser;
    private final Injector injector;
    private final Provider<RestClient> restClientProvider;

    @Inject
    public WebServiceCoopDetailProvider(Provider<RestClient> restClientProvider, Parser parser, Injector injector) {
        this.restClientProvider = restClientProvider;
        this.parser = parser;
        this.injector = injector;
    }

    @Override
    public List<CoopDetail> getCoopDetailsForQuery(String query) throws DataProviderException {
        StringBuilder urlBuilder = getBaseLookupUrl().append("/memberLookup/name");

        QueryParameters parameters = new QueryParameters.Builder()
                .add("name", query)
                .build();

        return restClientProvider.get().get(urlBuilder.toString(), parameters, getResponseHandler());
    }

    @Override
    public List<CoopDetail> getCoopDetailsById(String companyId) throws DataProviderException {
        StringBuilder urlBuilder = getBaseLookupUrl().append("/memberLookup/companyId");

        QueryParameters parameters = new QueryParameters.Builder()
                .add("companyId", companyId)
                .build();

        return restClientProvider.get().get(urlBuilder.toString(), parameters, getResponseHandler());
    }

    @Override
    public CoopDetail getCoopDetailByDomain(String domain) throws DataProviderException {
        StringBuilder urlBuilder = getBaseLookupUrl().append("/memberLookup/domain");

        QueryParameters parameters = new QueryParameters.Builder()
                .add("domain", domain)
                .build();

        return restClientProvider.get().get(urlBuilder.toString(), parameters, new ResponseHandler<CoopDetail>() {
            @Override
            public CoopDetail onSuccess(InputStream response) throws Exception {
                // The endpoint returns a list, and only the first element is kept. A reply of two
                // details yields the first one, and a null or empty list yields null.
                List<CoopDetail> coopDetails = parser.parse(response, new TypeToken<List<CoopDetail>>() {});

                if(!UtilCollection.isNullOrEmpty(coopDetails)) {
                    return coopDetails.get(0);
                }

                return null;
            }

            @Override
            public CoopDetail onEmptyResponse() throws Exception {
                return null;
            }
        });
    }

    @Override
    public List<CoopDetail> getCoopDetailsNearLocation(double latitude, double longitude, int page) throws DataProviderException {
        StringBuilder urlBuilder = getBaseLookupUrl().append("/memberLookup/geoLoc");

        // The coordinates and page are turned into strings with String.valueOf. The page is sent
        // as given, always paired with the fixed page size.
        QueryParameters parameters = new QueryParameters.Builder()
                .add("latitude", String.valueOf(latitude))
                .add("longitude", String.valueOf(longitude))
                .add("page", String.valueOf(page))
                .add("pageSize", DEFAULT_GEOLOC_PAGE_SIZE)
                .build();

        return restClientProvider.get().get(urlBuilder.toString(), parameters, getResponseHandler());
    }

    /**
     * A new builder is returned on each call because callers append their path to it; sharing one
     * would stack paths from earlier calls.
     */
    private StringBuilder getBaseLookupUrl() {
        return new StringBuilder(UtilUri.getConfigUrl(injector));
    }

    /**
     * Each call gets a new SimpleResponseHandler built from a List<CoopDetail> TypeToken, the
     * injected Parser and an empty list of capacity zero.
     */
    private ResponseHandler<List<CoopDetail>> getResponseHandler() {
        return new SimpleResponseHandler<>(new TypeToken<List<CoopDetail>>() {}, parser, new ArrayList<CoopDetail>(0));
    }
}
