/*
 * Fetches miscellaneous-receivable customer records for one email address from the secured web
 * service. The constructor keeps the application context, the base URL source, a provider of the
 * Secured RestClient and a Parser. getCustomerByEmail checks connectivity, builds the URL with the
 * email as a matrix parameter, and sends a GET through a RestClient taken from the provider on
 * each call. A SimpleResponseHandler parses the body into a List of Customer.
 */
package coop.nisc.android.core.server.provider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.R;
import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilNetwork;
import coop.nisc.android.core.util.UtilUrlKt;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class WebServiceCustomerProvider {

    private static final String MISCELLANEOUS_RECEIVABLE_CUSTOMER_PATH = "/secured/aggregate/miscellaneousReceivable";

    private final Context context;
    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final Parser parser;

    @Inject
    public WebServiceCustomerProvider(Context context,
                                      UrlProvider urlProvider,
                                      @Secured Provider<RestClient> restClientProvider,
                                      Parser parser) {
        this.urlProvider = urlProvider;
        // Keeping the application context instead of the one passed in avoids holding a
        // shorter-lived context, such as an Activity, for as long as this provider lives.
        this.context = context.getApplicationContext();
        this.restClientProvider = restClientProvider;
        this.parser = parser;
    }

    public List<Customer> getCustomerByEmail(String email) throws DataProviderException {
        // With no network the call fails before any URL is built. It throws the localized
        // no-connection message with status 400 (HTTP_BAD_REQUEST).
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw new DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection),
                    HttpURLConnection.HTTP_BAD_REQUEST);
        }

        // The email is sent under the key userId, which appendMatrixParams attaches to the base
        // URL followed by the miscellaneousReceivable path.
        final String urlString = UtilUrlKt
                .appendMatrixParams(urlProvider.get() + MISCELLANEOUS_RECEIVABLE_CUSTOMER_PATH,
                        Collections.singletonMap("userId",
                        email));
        // The anonymous TypeToken subclass keeps the List<Customer> type argument that erasure
        // would otherwise drop. A new empty ArrayList is built on each call, so no list instance
        // is shared between calls.
        return restClientProvider.get().get(urlString,
                new SimpleResponseHandler<>(new TypeToken<List<Customer>>() {
        }, parser, new ArrayList<Customer>()));
    }
}
