/*
 * Collects energy markers for several service locations over one time window. It issues one
 * secured GET per location id and appends each result to a single list, in the order the ids are
 * given.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.marker.EnergyMarker;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public final class WebServiceEnergyMarkerProvider implements EnergyMarkerProvider {

    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final Parser parser;

    @Inject
    public WebServiceEnergyMarkerProvider(
            UrlProvider urlProvider,
            @Secured Provider<RestClient> restClientProvider,
            Parser parser) {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.parser = parser;
    }

    @Override
    public ArrayList<EnergyMarker> getMarkers(List<Long> serviceLocationIds, long startTime, long endTime) throws DataProviderException {
        ArrayList<EnergyMarker> markers = new ArrayList<>();
        final StringBuilder urlBuilder = new StringBuilder(urlProvider.get()).append("/secured/markers/");
        // The same window is used for every location; for example, start 1000 and end 2000 give
        // "/byDates?start=1000&end=2000".
        final String epochRange = "/byDates?start=" + startTime + "&end=" + endTime;

        for (Long serviceLocationId : serviceLocationIds) {
            // For base B and location 42 this yields "B/secured/markers/42/byDates?..."; the
            // builder is only read here, so the prefix never grows between iterations.
            final String url = urlBuilder.toString() + serviceLocationId + epochRange;
            // Each request gets its own handler and its own empty default list.
            final ResponseHandler<ArrayList<EnergyMarker>> handler = new SimpleResponseHandler<>(new TypeToken<ArrayList<EnergyMarker>>() {
            }, parser, new ArrayList<EnergyMarker>());
            // Requests run one after another, and an exception from any of them propagates and
            // discards the markers already gathered.
            final List<EnergyMarker> list = restClientProvider.get().get(url, handler);

            markers.addAll(list);
        }

        // An empty id list makes no requests and returns an empty list.
        return markers;
    }
}
