/*
 * Fetches telecom usage data over REST. Each method joins the base URL from UrlProvider with a
 * fixed endpoint, adds account, agreement or date values as path segments or query parameters, and
 * sends a GET through a RestClient taken from the Secured provider at call time.
 * SimpleResponseHandler turns each reply into the target type using the shared Parser. The class
 * holds no mutable state, and every call builds its own path, parameters and handler.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.service.TelecomService;
import coop.nisc.android.core.pojo.usage.TelecomApplicationUsage;
import coop.nisc.android.core.pojo.usage.TelecomInternetUsage;
import coop.nisc.android.core.pojo.usage.TelecomWirelessUsage;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

public final class WebServiceTelecomUsageProvider implements TelecomUsageProvider {

    private final UrlProvider urlProvider;
    /**
     * A Provider rather than a client, so get() is called on each request instead of one
     * RestClient being held for the object's lifetime.
     */
    private final Provider<RestClient> restClientProvider;
    private final Parser parser;

    @Inject
    public WebServiceTelecomUsageProvider(UrlProvider urlProvider, @Secured Provider<RestClient> restClientProvider, Parser parser) {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.parser = parser;
    }

    @Override
    public ArrayList<TelecomService> getServices(String email) throws DataProviderException {
        String path = urlProvider.get() + "/secured/usage/services";
        QueryParameters queryParameters = new QueryParameters.Builder().add("email", email).build();
        // The anonymous TypeToken subclass keeps the generic ArrayList<TelecomService> type for
        // parsing, which a plain class literal cannot carry. Both default lists are created on
        // each call, so no list is shared between results.
        ResponseHandler<ArrayList<TelecomService>> responseHandler = new SimpleResponseHandler<>(
                new TypeToken<ArrayList<TelecomService>>() {},
                parser,
                new ArrayList<TelecomService>(),
                new ArrayList<TelecomService>());
        return restClientProvider.get().get(path, queryParameters, responseHandler);
    }

    @Override
    public TelecomWirelessUsage getWirelessUsage(long accountNumber, long agreementNumber) throws DataProviderException {
        String path = urlProvider.get() + "/secured/usage/wirelessUsageSummary";
        // Account and agreement numbers are sent as decimal strings, so account 1234 becomes
        // account=1234.
        QueryParameters queryParameters = new QueryParameters.Builder().add("account", String.valueOf(accountNumber))
                .add("agreement", String.valueOf(agreementNumber))
                .build();
        ResponseHandler<TelecomWirelessUsage> responseHandler = new SimpleResponseHandler<>(TelecomWirelessUsage.class, parser, new TelecomWirelessUsage(), new TelecomWirelessUsage());
        return restClientProvider.get().get(path, queryParameters, responseHandler);
    }

    @Override
    public TelecomInternetUsage getInternetUsage(long accountNumber, long agreementNumber, long dateMillis) throws DataProviderException {
        StringBuilder path = new StringBuilder(urlProvider.get()).append("/secured/usage/INTERNET/")
                .append(accountNumber).append("/")
                .append(agreementNumber);
        // A dateMillis of -1 means no date. Account 12, agreement 3 and dateMillis 500 give base +
        // /secured/usage/INTERNET/12/3?date=500, while -1 leaves the path ending at /3. The date
        // is appended to the path by hand, so this call uses the get overload that takes no
        // QueryParameters.
        if (dateMillis != -1) {
            path.append("?date=").append(dateMillis);
        }
        return restClientProvider.get().get(path.toString(), getInternetUsageResponseHandler());
    }

    @Override
    public TelecomInternetUsage getHourlyInternetUsage(long accountNumber, long agreementNumber, long startDateMillis, long endDateMillis) throws DataProviderException {
        // Unlike getInternetUsage, account and agreement are path segments while the start and end
        // times go in the query. Both times are always sent, with no -1 special case.
        String path = urlProvider.get() + "/secured/usage/HOURLY/INTERNET/" + accountNumber + "/" + agreementNumber;
        QueryParameters queryParameters = new QueryParameters.Builder().add("startDate", String.valueOf(startDateMillis))
                .add("endDate", String.valueOf(endDateMillis))
                .build();
        return restClientProvider.get().get(path, queryParameters, getInternetUsageResponseHandler());
    }

    @Override
    public TelecomInternetUsage getMonthlyInternetUsage(long accountNumber, long agreementNumber, long startDateMillis, long endDateMillis) throws DataProviderException {
        // Same shape as the hourly request with MONTHLY in the path, and it parses into the same
        // TelecomInternetUsage type.
        String path = urlProvider.get() + "/secured/usage/MONTHLY/INTERNET/" + accountNumber + "/" + agreementNumber;
        QueryParameters queryParameters = new QueryParameters.Builder().add("startDate", String.valueOf(startDateMillis))
                .add("endDate", String.valueOf(endDateMillis))
                .build();
        return restClientProvider.get().get(path, queryParameters, getInternetUsageResponseHandler());
    }

    @Override
    public TelecomApplicationUsage getInternetApplicationUsage(long accountNumber, long agreementNumber) throws DataProviderException {
        // No query parameters are sent; the account and agreement in the path alone select the
        // data.
        String path = urlProvider.get() + "/secured/account-usage-detail-utilization/" + accountNumber + "/" + agreementNumber;
        return restClientProvider.get().get(path, getInternetApplicationUsageResponseHandler());
    }

    /**
     * Returns a new handler on each call. The three internet-usage methods share it, so they all
     * parse into TelecomInternetUsage with fresh default objects.
     */
    private ResponseHandler<TelecomInternetUsage> getInternetUsageResponseHandler() {
        return new SimpleResponseHandler<>(TelecomInternetUsage.class, parser, new TelecomInternetUsage(), new TelecomInternetUsage());
    }

    private ResponseHandler<TelecomApplicationUsage> getInternetApplicationUsageResponseHandler() {
        return new SimpleResponseHandler<>(TelecomApplicationUsage.class, parser, new TelecomApplicationUsage(), new TelecomApplicationUsage());
    }
}
