/*
 * Loads the miscellaneous-receivable invoice history for one account from the secured web service.
 * getInvoicesByAccountId fails fast when offline and builds the history URL with the account id as
 * a matrix parameter. It sends a GET through a Secured RestClient with an inline ResponseHandler.
 * An empty body becomes an empty list; otherwise the Parser reads the stream into a List of
 * Invoice.
 */
package coop.nisc.android.core.server.provider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.R;
import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilNetwork;
import coop.nisc.android.core.util.UtilUrlKt;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class WebServiceInvoiceProvider {

    private static final String MISCELLANEOUS_RECEIVABLE_INVOICE_PATH = "/secured/aggregate/miscellaneousReceivable/history";

    private final Context context;
    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    /**
     * Not private; the anonymous handler's onSuccess reads it.
     */
    final Parser parser;

    @Inject
    public WebServiceInvoiceProvider(Context context,
                                     UrlProvider urlProvider,
                                     @Secured Provider<RestClient> restClientProvider,
                                     Parser parser) {
        this.urlProvider = urlProvider;
        // Keeping the application context avoids holding a shorter-lived context, such as an
        // Activity, for as long as this provider lives.
        this.context = context.getApplicationContext();
        this.restClientProvider = restClientProvider;
        this.parser = parser;
    }

    public List<Invoice> getInvoicesByAccountId(String accountId) throws DataProviderException {
        // When offline it throws before building the URL, with the localized no-connection text
        // and status 400 (HTTP_BAD_REQUEST).
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw new DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection),
                    HttpURLConnection.HTTP_BAD_REQUEST);
        }

        // The account id is sent under the key accountId, attached to the history path by
        // appendMatrixParams.
        final String urlString = UtilUrlKt
                .appendMatrixParams(urlProvider.get() + MISCELLANEOUS_RECEIVABLE_INVOICE_PATH,
                        Collections.singletonMap("accountId",
                        accountId));
        return restClientProvider.get().get(urlString,
                new ResponseHandler<List<Invoice>>() {
            @Override
            public List<Invoice> onEmptyResponse() throws Exception {
                // An empty reply gives a new mutable list, so callers can add to the result
                // without affecting other calls.
                return new ArrayList<>();
            }

            @Override
            public List<Invoice> onSuccess(InputStream stream) throws Exception {
                // The anonymous TypeToken subclass keeps the List<Invoice> type argument, which
                // erasure would otherwise lose, so the Parser receives the element type.
                return parser.parse(stream, new TypeToken<List<Invoice>>() {});
            }
        });
    }
}
