/*
 * Declares fetching ConsumerReadMeterSummary entries for a list of accounts, and submitting
 * summaries back as meter readings. The submission returns a boxed Long, which may be null, and
 * both calls throw DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.List;

public interface ReadMeterProvider {
    List<ConsumerReadMeterSummary> getConsumerReadMeters(List<Account> naccts) throws DataProviderException;
    Long setMeterReadings(List<ConsumerReadMeterSummary> summaries) throws DataProviderException;
}
