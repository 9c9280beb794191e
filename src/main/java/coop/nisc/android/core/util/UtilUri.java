/*
 * Assembles base URLs for cloud requests from the injected cloud address and the current service
 * provider context, and adds query parameters to a finished endpoint. Each base-URL method uses
 * https with a subdomain prefix for a remote cloud and plain http with no subdomain when the
 * address is the localhost environment's. Results are StringBuilders, so callers can append
 * further path segments.
 */
package coop.nisc.android.core.util;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.annotation.Cloud;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.pojo.domain.CloudEnvironment;
import coop.nisc.android.core.server.QueryParameters;

import okhttp3.HttpUrl;

/**
 * Builds the base URIs used for requests against the cloud.
 */
public final class UtilUri {

    public static final String BASE_PATH = "/services";
    public static final String CONFIG_SUBDOMAIN = "config";
    public static final String DEFAULT_PROTOCOL = "https://";
    public static final String LOCAL_PROTOCOL = "http://";

    private UtilUri() {
    }

    public static StringBuilder getBaseUri(Injector injector) {
        final ServiceProviderContext serviceProviderContext = injector.getInstance(ServiceProviderContext.class);
        // the wifi app uses the config.<cloud address> endpoint for all requests
        final String subDomain;
        // Subdomain priority: the negril flag wins, then the wifi app always uses config,
        // otherwise the provider's current domain is used.
        if (serviceProviderContext.isNegril()) {
            subDomain = "negril";
        } else if (NiscMobileApplication.isWifiApp()) {
            subDomain = CONFIG_SUBDOMAIN;
        } else {
            subDomain = serviceProviderContext.getCurrentDomain();
        }
        final StringBuilder baseUri = new StringBuilder();
        final String cloudAddress = injector.getProvider(String.class, Cloud.class).get();

        if (!cloudAddress.equals(CloudEnvironment.LOCALHOST.getAddress())) {
            baseUri.append(DEFAULT_PROTOCOL).append(subDomain).append(".").append(cloudAddress);
        } else {
            baseUri.append(LOCAL_PROTOCOL).append(cloudAddress);
        }

        return baseUri.append(BASE_PATH);
    }

    public static StringBuilder getBaseNonServiceUri(Injector injector) {
        final ServiceProviderContext serviceProviderContext = injector.getInstance(ServiceProviderContext.class);
        // Same subdomain rule as getBaseUri, except that the wifi app is not special-cased and no
        // /services path is added.
        String subdomain = serviceProviderContext.isNegril() ? "negril" : serviceProviderContext.getCurrentDomain();
        StringBuilder baseUri = new StringBuilder();
        final String cloudAddress = injector.getProvider(String.class, Cloud.class).get();

        if (!cloudAddress.equals(CloudEnvironment.LOCALHOST.getAddress())) {
            baseUri.append(DEFAULT_PROTOCOL)
                    .append(subdomain).append(".");
        } else {
            baseUri.append(LOCAL_PROTOCOL);
        }
        return baseUri.append(cloudAddress);
    }

    public static StringBuilder getConfigUrl(Injector injector) {
        final String cloudAddress = injector.getProvider(String.class, Cloud.class).get();
        final StringBuilder baseUri = new StringBuilder();

        if (!cloudAddress.equals(CloudEnvironment.LOCALHOST.getAddress())) {
            // Always uses the config subdomain, whatever the current provider.
            baseUri.append(DEFAULT_PROTOCOL).append(CONFIG_SUBDOMAIN).append(".");
        } else {
            baseUri.append(LOCAL_PROTOCOL);
        }

        return baseUri.append(cloudAddress).append(BASE_PATH);
    }

    public static String appendQueryParams(String endpointWithoutQueryParams, QueryParameters queryParameters) {
        if (queryParameters != null && !queryParameters.isEmpty()) {
            // HttpUrl's builder encodes each key and value and keeps any query already in the
            // endpoint; entries are added in iteration order.
            final HttpUrl.Builder builder = HttpUrl.parse(endpointWithoutQueryParams).newBuilder();

            for (QueryParameters.Entry entry : queryParameters) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }

            return builder.toString();
        }

        // Null or empty parameters return the endpoint unchanged, without parsing it.
        return endpointWithoutQueryParams;
    }
}
