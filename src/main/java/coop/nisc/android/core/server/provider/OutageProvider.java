/*
 * Declares reporting an outage for a system code with a phone number, carrier and username, which
 * returns a boolean. It also declares registering a callback number for an account number; both
 * calls throw DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.server.response.DataProviderException;

public interface OutageProvider {
    boolean reportOutage(long systemCode, String phoneNumber, String phoneNumberCarrier, String username) throws DataProviderException;

    void registerCallBackNumber(String authData, String accountNumber) throws DataProviderException;
}
