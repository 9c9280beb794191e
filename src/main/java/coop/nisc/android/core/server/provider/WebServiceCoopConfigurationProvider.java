/*
 * Fetches a co-op's member settings and a user's permissions from the web service through the
 * Secured RestClient. Both settings methods call the same /secured/member/settings/{subdomain}
 * URL. getCoopConfigurationJson returns the raw text, while getCoopConfiguration hands the stream
 * to CoopConfigurationConsumer for parsing. getPermissions sends the user id and domain as query
 * parameters and also leaves parsing to the consumer.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.permissions.Permission;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.CoopConfigurationConsumer;
import coop.nisc.android.core.server.response.DataProviderException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public final class WebServiceCoopConfigurationProvider implements CoopConfigurationProvider {

    private final Provider<RestClient> securedRestClientProvider;
    private final UrlProvider urlProvider;
    final CoopConfigurationConsumer coopConsumer;

    @Inject
    public WebServiceCoopConfigurationProvider(@Secured Provider<RestClient> securedRestClientProvider, UrlProvider urlProvider, CoopConfigurationConsumer coopConsumer) {
        this.securedRestClientProvider = securedRestClientProvider;

        this.urlProvider = urlProvider;
        this.coopConsumer = coopConsumer;
    }

    @Override
    public String getCoopConfigurationJson(String coopSubDomain) throws DataProviderException {
        // The subdomain is appended to the path by plain concatenation; for example, "abc" gives
        // base + "/secured/member/settings/abc".
        String formattedUrl = urlProvider.get() + "/secured/member/settings/" + coopSubDomain;

        return securedRestClientProvider.get().get(formattedUrl, new ResponseHandler<String>() {

            @Override
            public String onSuccess(InputStream is) throws Exception {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);

                // Lines are joined with no separator. A read IOException is logged and returns
                // null, whereas an empty response returns an empty string.
                try {
                    String line = reader.readLine();

                    StringBuilder settings = new StringBuilder();

                    while(line != null) {
                        settings.append(line);
                        line = reader.readLine();
                    }

                    return settings.toString();
                } catch (IOException e) {
                    Logger.e(WebServiceCoopConfigurationProvider.class, "Unable to load coop config json", e);
                    return null;
                } finally {
                    // The readers are closed in finally, so they are released even when reading
                    // fails.
                    isr.close();
                    reader.close();
                }
            }

            @Override
            public String onEmptyResponse() throws Exception {
                return "";
            }
        });
    }

    @Override
    public CoopConfiguration getCoopConfiguration(String coopSubDomain) throws DataProviderException {
        // This builds the same URL as getCoopConfigurationJson.
        StringBuilder url = new StringBuilder(urlProvider.get())
                .append("/secured/member/settings/").append(coopSubDomain);

        return securedRestClientProvider.get().get(url.toString(), new ResponseHandler<CoopConfiguration>() {

            @Override
            public CoopConfiguration onSuccess(InputStream is) throws Exception {
                return coopConsumer.getCoopConfiguration(is);
            }

            // Unlike the JSON variant, a missing body gives null rather than an empty value, so
            // callers must check for null.
            @Override
            public CoopConfiguration onEmptyResponse() throws Exception {
                return null;
            }

        });
    }

    @Override
    public List<Permission> getPermissions(String userId, String domain) throws DataProviderException {
        StringBuilder url = new StringBuilder(urlProvider.get()).append("/secured/authorization/permissions");

        // Both values go in the query string, not the path.
        QueryParameters parameters = new QueryParameters.Builder()
                .add("userId", userId)
                .add("domain", domain)
                .build();

        return securedRestClientProvider.get().get(url.toString(), parameters, new ResponseHandler<List<Permission>>() {

            @Override
            public List<Permission> onSuccess(InputStream is) throws Exception {
                return coopConsumer.getPermissions(is);
            }

            @Override
            public List<Permission> onEmptyResponse() throws Exception {
                // A missing body means no permissions and is returned as an empty list.
                return new ArrayList<>();
            }
        });
    }
}
