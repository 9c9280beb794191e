/*
 * Fetches and submits manual meter readings through the secured manualReadings endpoint.
 * getConsumerReadMeters sends a GET carrying one accountNumber query parameter per distinct
 * account. A SimpleResponseHandler then uses the injected Parser to turn the reply into reading
 * summaries. setMeterReadings posts the readings and reads the reply body as a single number.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public final class WebServiceReadMeterProvider implements ReadMeterProvider {

    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final Parser parser;

    @Inject
    public WebServiceReadMeterProvider(final UrlProvider urlProvider,
                                       @Secured Provider<RestClient> restClientProvider,
                                       Parser parser) {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.parser = parser;
    }

    @Override
    public List<ConsumerReadMeterSummary> getConsumerReadMeters(List<Account> accounts) throws DataProviderException {
        final String url = urlProvider.get() + "/secured/manualReadings";
        QueryParameters.Builder builder = new QueryParameters.Builder (accounts.size());

        final List<String> ids = new ArrayList<>();

        // Null entries are skipped, and each account number is added only once. For example,
        // accounts numbered 1001, 1001 and 1002 produce two accountNumber parameters. The ids list
        // is searched linearly, so this loop grows quadratically with the number of accounts.
        for(final Account account : accounts) {
            if(account == null) {
                continue;
            }
            final String accountNumber = String.valueOf(account.getSummary().getId().getAcctNbr());
            if (!ids.contains(accountNumber)) {
                builder.add("accountNumber", accountNumber);
                ids.add(accountNumber);
            }
        }

        QueryParameters params = builder.build();

        // The anonymous TypeToken subclass keeps the generic List element type, which a plain
        // class literal would lose to erasure.
        SimpleResponseHandler<List<ConsumerReadMeterSummary>> handler =
                new SimpleResponseHandler<>(new TypeToken<List<ConsumerReadMeterSummary>>(){}, parser,
                        new ArrayList<ConsumerReadMeterSummary>());

        return restClientProvider.get().get(url, params, handler);
    }

    @Override
    public Long setMeterReadings(final List<ConsumerReadMeterSummary> consumerReadMeterSummaries) throws DataProviderException {
        final String url = urlProvider.get() + "/secured/manualReadings";
        return restClientProvider.get().post(url, consumerReadMeterSummaries, new ResponseHandler<Long>() {
            @Override
            public Long onSuccess(InputStream inputStream) throws Exception {
                // The whole body is read line by line and joined, which drops line breaks; that is
                // harmless for a single number.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String temp = bufferedReader.readLine();

                while(temp != null) {
                    stringBuilder.append(temp);
                    temp = bufferedReader.readLine();
                }
                inputStreamReader.close();
                bufferedReader.close();
                // Every double quote is removed, so a JSON string reply such as "42" parses the
                // same as a bare 42.
                String t = stringBuilder.toString().replaceAll("\"", "");

                // A body that is not a number yields null
                try {
                    return Long.valueOf(t);
                } catch (NumberFormatException e) {
                    return null;
                }
            }

            @Override
            public Long onEmptyResponse() throws Exception {
                // An empty reply gives null, the same result as a body that is not a number.
                return null;
            }
        });
    }
}
