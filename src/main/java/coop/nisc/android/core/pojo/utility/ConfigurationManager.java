package coop.nisc.android.core.pojo.utility;

import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.contactus.ContactOption;
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd;
import coop.nisc.android.core.pojo.trouble.TmsCommunicationServiceType;
import coop.nisc.android.core.pojo.trouble.TmsSubscriberReportCd;
import coop.nisc.android.core.server.response.DataProviderException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads and holds cooperative configuration, contact options and trouble-report codes. Members
 * marked deprecated are kept only for existing callers.
 */
public interface ConfigurationManager {

    @Deprecated
    void initUserPermissions() throws Exception;

    @Deprecated
    boolean hasPermission(String permission);

    void initSmarthubSettings() throws DataProviderException;

    /**
     * The overload that takes an email address allows the configuration to be loaded for a
     * specific user.
     */
    void initCoopConfiguration() throws Exception;

    void initCoopConfiguration(String emailAddress) throws Exception;

    @Deprecated
    void initCoopDetail() throws DataProviderException;

    CoopConfiguration getCoopConfiguration() throws Exception;

    /**
     * Discards the held configuration; a later getCoopConfiguration call may then need to load it
     * again.
     */
    void clearCoopConfiguration();

    @Deprecated
    CoopDetail getCoopDetail();

    void initContactUsOptions() throws DataProviderException, IOException;

    /**
     * Returns the options already held locally, while getContactUsOptions may fetch from the
     * server and can fail with DataProviderException or IOException.
     */
    List<ContactOption> getLocalContactUsOptions();

    List<ContactOption> getContactUsOptions() throws DataProviderException, IOException;

    Map<String, List<SubscriberReportCd>> getSubscriberReportCds() throws DataProviderException, IOException;

    /**
     * @return Map of list of TmsSubscriberReportCd
     */
    Map<String, List<TmsSubscriberReportCd>> getTmsSubscriberReportCds() throws DataProviderException, IOException;

    /**
     * Fetches and returns the CommunicationServiceTypes belonging the Accounts within the provided array list of Accounts
     * @param accountArrayList of Accounts that will be used to retrieve the applicable TmsCommunicationServiceTypes
     * @return List of TmsCommunicationServiceType objects belonging to specified Accounts
     */
    List<TmsCommunicationServiceType> getTmsCommunicationServiceTypes(ArrayList<Account> accountArrayList) throws DataProviderException, IOException;

    void clearContactTrackingOptions();

}
