/*
 * Declares telecom usage queries keyed by system code and service id: wireless usage, internet
 * usage at an epoch, monthly and hourly internet usage, and per-application internet usage. It
 * also declares listing the services of a telecom account string. Every method throws
 * DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.service.TelecomService;
import coop.nisc.android.core.pojo.usage.TelecomApplicationUsage;
import coop.nisc.android.core.pojo.usage.TelecomInternetUsage;
import coop.nisc.android.core.pojo.usage.TelecomWirelessUsage;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.ArrayList;

public interface TelecomUsageProvider {
    TelecomWirelessUsage getWirelessUsage(long systemCode, long serviceId) throws DataProviderException;

    TelecomInternetUsage getInternetUsage(long systemCode, long serviceId, long epoch) throws DataProviderException;

    /**
     * The monthly and hourly queries both return TelecomInternetUsage from a start epoch. The only
     * difference is that the count means bills in the monthly query and hours in the hourly one.
     */
    TelecomInternetUsage getMonthlyInternetUsage(long systemCode, long serviceId, long startEpoch, long numberOfBills)
            throws DataProviderException;

    TelecomInternetUsage getHourlyInternetUsage(long systemCode, long serviceId, long startEpoch, long numberOfHours)
            throws DataProviderException;

    TelecomApplicationUsage getInternetApplicationUsage(long systemCode, long serviceId) throws DataProviderException;

    /**
     * Unlike the usage queries, this call takes a telecom account string rather than a system code
     * and service id.
     */
    ArrayList<TelecomService> getServices(String telecomAccount) throws DataProviderException;
}
