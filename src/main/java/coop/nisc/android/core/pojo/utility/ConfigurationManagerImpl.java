/*
 * Holds the current provider's configuration data in memory and mirrors it in the provider
 * SharedPreferences: coop configuration, coop detail, user permissions, trouble-report code maps
 * and contact-us options. Each dataset is filled either from a network provider and parser pair
 * obtained through the Injector or from JSON already stored in preferences, and each stored JSON
 * has a companion "...Age" timestamp key that drives refreshes. All public instance methods are
 * synchronized on the one singleton, so a fill and a read of the shared fields never interleave.
 * The static helpers write or remove groups of preference keys and need no instance.
 */
package coop.nisc.android.core.pojo.utility;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.annotation.APILevel;
import coop.nisc.android.core.annotation.Cloud;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.contactus.ContactOption;
import coop.nisc.android.core.pojo.permissions.Permission;
import coop.nisc.android.core.pojo.settings.SettingType;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings;
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd;
import coop.nisc.android.core.pojo.trouble.TmsCommunicationServiceType;
import coop.nisc.android.core.pojo.trouble.TmsSubscriberReportCd;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository;
import coop.nisc.android.core.server.consumer.ContactConsumer;
import coop.nisc.android.core.server.consumer.CoopConfigurationConsumer;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.consumer.TroubleTicketConsumer;
import coop.nisc.android.core.server.provider.ContactProvider;
import coop.nisc.android.core.server.provider.CoopConfigurationProvider;
import coop.nisc.android.core.server.provider.CoopDetailProvider;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;
import coop.nisc.android.core.server.provider.TroubleTicketProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilAuth;
import coop.nisc.android.core.util.UtilObject;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.util.UtilVersion;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ConfigurationManagerImpl implements ConfigurationManager {

    private final PreferenceManager preferenceManager;
    /**
     * Compared with the configuration's minimum services version in initCoopConfiguration to
     * decide whether this client is too old.
     */
    private final int clientAPILevel;
    private final Gson gson;
    private final Injector injector;
    private final Parser parser;
    private final ServiceProviderContext serviceProviderContext;
    /**
     * Filled by initCoopConfiguration or lazily by getCoopConfiguration, and also read by
     * initContactUsOptions for its version check.
     */
    private CoopConfiguration coopConfiguration;
    private CoopDetail coopDetail;
    private List<Permission> permissions;
    private Map<String, List<SubscriberReportCd>> subscriberReportCds;
    private Map<String, List<TmsSubscriberReportCd>> tmsSubscriberReportCds;
    private List<ContactOption> contactTrackingOptions;
    private TermsAndConditionsSettings termsAndConditions;
    /**
     * TypeToken captures the generic list type for Gson, because List<Permission>.class cannot be
     * written in Java.
     */
    private static final Type permissionListType = new TypeToken<List<Permission>>(){}.getType();
    private static final Type contactOptionListType = new TypeToken<List<ContactOption>>(){}.getType();

    // Should only be constructed by Factory
    @Inject ConfigurationManagerImpl(
            @APILevel Integer clientAPILevel,
            Gson gson,
            Injector injector,
            PreferenceManager preferenceManager,
            Parser parser,
            ServiceProviderContext serviceProviderContext) {
        this.injector = injector;
        this.preferenceManager = preferenceManager;
        // Auto-unboxing of the Integer, so a null API level binding throws NullPointerException
        // here.
        this.clientAPILevel = clientAPILevel;
        this.gson = gson;
        this.parser = parser;
        this.serviceProviderContext = serviceProviderContext;
    }

    @Override
    public synchronized List<ContactOption> getContactUsOptions() throws DataProviderException, IOException {
        // An empty list counts as not loaded, so when the provider returns no options every call
        // goes to the network again.
        if (contactTrackingOptions == null || contactTrackingOptions.isEmpty()) {
            initContactUsOptions();
        }
        return contactTrackingOptions;
    }

    @Override
    public synchronized List<ContactOption> getLocalContactUsOptions() {
        if (contactTrackingOptions == null || contactTrackingOptions.isEmpty()) {
            // Reads only the stored JSON, never the network. With no stored key, getString returns
            // null and Gson's fromJson returns null for null input, so this method can return
            // null.
            contactTrackingOptions = gson.fromJson(preferenceManager.getProviderPreferences().getString("contactTrackingJson", null), contactOptionListType);
        }
        return contactTrackingOptions;
    }

    @Override
    public synchronized Map<String, List<SubscriberReportCd>> getSubscriberReportCds() throws DataProviderException, IOException {
        // Same null-or-empty rule as the contact options. A populated map is returned as is,
        // without the day-based age check that initSubscriberReportCds applies.
        if (subscriberReportCds == null || subscriberReportCds.isEmpty()) {
            initSubscriberReportCds();
        }
        return subscriberReportCds;
    }

    @Override
    public synchronized Map<String, List<TmsSubscriberReportCd>> getTmsSubscriberReportCds() throws DataProviderException, IOException {
        if (tmsSubscriberReportCds == null || tmsSubscriberReportCds.isEmpty()) {
            initTmsSubscriberReportCds();
        }
        return tmsSubscriberReportCds;
    }

    @Override
    public synchronized List<TmsCommunicationServiceType> getTmsCommunicationServiceTypes(ArrayList<Account> accounts) throws DataProviderException, IOException {
        // Not cached: every call goes straight to the TroubleTicketProvider for the given
        // accounts.
        return injector.getInstance(TroubleTicketProvider.class).getTmsCommunicationServiceTypes(accounts);
    }

    public synchronized void initSubscriberReportCds() throws DataProviderException, IOException {
        SharedPreferences sp = preferenceManager.getProviderPreferences();
        // Defaults to -1 when no fetch was ever stored, which makes the age test true. The age
        // lives in preferences while the map lives in memory.
        long cachedDate = sp.getLong("subscriberReportCdsJsonAge", -1);
        // Refetches when the map is missing or empty, or when the stored fetch is over a day old.
        // For example, stored at T with a populated map, a call at T+23h skips the fetch and a
        // call at T+25h refetches.
        if (subscriberReportCds == null || subscriberReportCds.isEmpty() || System.currentTimeMillis() - cachedDate > DateUtils.DAY_IN_MILLIS) {
            TroubleTicketProvider ticketProvider = injector.getInstance(TroubleTicketProvider.class);
            TroubleTicketConsumer ticketConsumer = injector.getInstance(TroubleTicketConsumer.class);

            String json = ticketProvider.getSubscriberReportCdsJson();
            subscriberReportCds = ticketConsumer.getSubscriberReportCds(json);
            // An empty result removes the stored JSON but leaves the age key, so the timestamp
            // still shows the last non-empty fetch.
            if (!subscriberReportCds.isEmpty()) {
                sp.edit().putString("subscriberReportCdsJson", json).putLong("subscriberReportCdsJsonAge", System.currentTimeMillis()).apply();
            } else {
                sp.edit().remove("subscriberReportCdsJson").apply();
            }
        }
    }

    /**
     * Same flow as initSubscriberReportCds, using the tms provider and parser calls and the
     * tms-prefixed preference keys.
     */
    public synchronized void initTmsSubscriberReportCds() throws DataProviderException, IOException {
        SharedPreferences sp = preferenceManager.getProviderPreferences();
        long cachedDate = sp.getLong("tmsSubscriberReportCdsJsonAge", -1);
        if (tmsSubscriberReportCds == null || tmsSubscriberReportCds.isEmpty() || System.currentTimeMillis() - cachedDate > DateUtils.DAY_IN_MILLIS) {
            TroubleTicketProvider ticketProvider = injector.getInstance(TroubleTicketProvider.class);
            TroubleTicketConsumer ticketConsumer = injector.getInstance(TroubleTicketConsumer.class);

            String json = ticketProvider.getTmsSubscriberReportCdsJson();
            tmsSubscriberReportCds = ticketConsumer.getTmsSubscriberReportCds(json);
            if (!tmsSubscriberReportCds.isEmpty()) {
                sp.edit().putString("tmsSubscriberReportCdsJson", json).putLong("tmsSubscriberReportCdsJsonAge", System.currentTimeMillis()).apply();
            } else {
                sp.edit().remove("tmsSubscriberReportCdsJson").apply();
            }
        }
    }

    @Override
    public synchronized void initContactUsOptions() throws DataProviderException, IOException {
        SharedPreferences sp = preferenceManager.getProviderPreferences();
        long cachedDate = sp.getLong("contactTrackingJsonAge", -1);
        // Same refresh rule as the report codes, but the window is one hour instead of one day.
        if (contactTrackingOptions == null || contactTrackingOptions.isEmpty() || System.currentTimeMillis() - cachedDate > DateUtils.HOUR_IN_MILLIS) {
            ContactProvider ticketProvider = injector.getInstance(ContactProvider.class);
            ContactConsumer ticketConsumer = injector.getInstance(ContactConsumer.class);

            String json = ticketProvider.getOptionsJson();
            contactTrackingOptions = ticketConsumer.getOptions(json);
            // Custom form options are appended only when UtilVersion.isAtLeast accepts "2.21" and
            // "CONSUMER" for the coopConfiguration field. That field is read as it stands and is
            // not loaded first.
            if (UtilVersion.isAtLeast("2.21", "CONSUMER", coopConfiguration)) {
                // Any failure fetching or converting the form settings is printed and swallowed,
                // so the base options from getOptions are still kept.
                try {
                    List<ContactOption> smarthubOptions = ContactOption.fromContactUsFormSettings(ticketProvider.getCustomFormSettings());
                    filterMobileEnabledOptions(smarthubOptions);
                } catch (Exception e) {
                    // Fail quietly
                    e.printStackTrace();
                }
            }

            // The stored JSON is only the base options response. Appended form options are not in
            // it, so getLocalContactUsOptions, when it has to parse, rebuilds the list without
            // them.
            if (!contactTrackingOptions.isEmpty()) {
                sp.edit().putString("contactTrackingJson", json).putLong("contactTrackingJsonAge", System.currentTimeMillis()).apply();
            }
        }
    }

    /**
     * Appends to the contactTrackingOptions field in place, keeping only options whose form
     * settings exist and are marked mobile-enabled. It takes no lock of its own and is called from
     * the synchronized initContactUsOptions.
     */
    private void filterMobileEnabledOptions(List<ContactOption> smarthubOptions) {
        for (ContactOption contactOption : smarthubOptions) {
            if (contactOption.getContactUsFormSettings() != null && contactOption.getContactUsFormSettings().getMobileEnabled()) {
                contactTrackingOptions.add(contactOption);
            }
        }
    }

    @Override
    public synchronized void initUserPermissions() throws Exception {
        try {
            CoopConfigurationProvider coopConfigurationProvider = injector.getInstance(CoopConfigurationProvider.class);
            SharedPreferences sp = preferenceManager.getProviderPreferences();

            permissions = coopConfigurationProvider.getPermissions(sp.getString("email", null), serviceProviderContext.getCurrentDomain());
            sp.edit().putString("userPermissions", gson.toJson(permissions, permissionListType)).apply();
        } catch (Exception e) {
            clearPermissions();
            throw e;
        }
    }

    @Override
    public synchronized void initCoopConfiguration() throws Exception {
        CoopConfigurationProvider configurationProvider = injector.getInstance(CoopConfigurationProvider.class);
        String json = configurationProvider.getCoopConfigurationJson(serviceProviderContext.getCurrentDomain());
        initCoopConfiguration(json);
    }

    @Override
    public synchronized void initSmarthubSettings(){
        SmarthubSettingsRepository smarthubSettingsRepository = injector.getInstance(SmarthubSettingsRepository.class);
        try {
            smarthubSettingsRepository.getSettingBlocking(SettingType.AutoPay.INSTANCE);
            smarthubSettingsRepository.refreshSettingBlocking(SettingType.NavigationLabels.INSTANCE);
        } catch (Exception e) {
            Logger.e(ConfigurationManagerImpl.class.getClass(), "Failed to get smarthub setting", e);
        }
    }

    @Override
    public synchronized void initCoopConfiguration(String json) throws Exception {
        SharedPreferences sp = preferenceManager.getProviderPreferences();

        try {
            final CoopConfigurationConsumer ccConsumer = injector.getInstance(CoopConfigurationConsumer.class);
            coopConfiguration = ccConsumer.getCoopConfiguration(json);

            // A null parse result falls through silently: nothing is saved and the field stays
            // null.
            if (coopConfiguration != null) {
                // A server minimum above clientAPILevel (for example 12 against 10) requests
                // logout and the market redirect, then returns before anything is saved. The new
                // configuration is then in memory only.
                if (coopConfiguration.getMinServicesVersion() > clientAPILevel) {
                    NiscMobileApplication.setShouldLogout(true);
                    NiscMobileApplication.shouldSendToMarket = true;
                    return;
                }

                // The old configuration must be read from coopConfigJson before saveCoopConfig
                // overwrites that key below. Otherwise the comparison would be against the new
                // JSON and readings would never be dropped.
                CoopConfiguration oldConfig = ccConsumer.getCoopConfiguration(sp.getString("coopConfigJson", null));
                boolean shouldDeleteUsageData = shouldDeleteUsageData(oldConfig, coopConfiguration);

                if (shouldDeleteUsageData) {
                    Logger.d(this.getClass(), "Dropping reads due to configuration changes");
                    // Stored interval readings are deleted so graphs are rebuilt under the changed
                    // settings. A failure here goes to the catch block like any other.
                    injector.getInstance(DatabaseIntervalReadingProvider.class).deleteAllReadingsBlocking();
                }
                saveCoopConfig(sp, coopConfiguration, json);
                NiscMobileApplication.shouldRefreshConfig = false;

                // Hostname is the configuration's domain, a dot, and the String bound under the
                // Cloud qualifier name; for example, domain "a" with cloud value "b" gives "a.b".
                String host = coopConfiguration.getDomain() + "." + injector.getProvider(String.class, Cloud.class.getName()).get();
                sp.edit().putString("coopHostname", host).apply();
            }
        } catch (Exception e) {
            clearCoopConfiguration();
            NiscMobileApplication.setShouldLogout(true);
            throw e;
        }
    }

    /**
     * True when any of nine graph, cost or reading settings differs between the two
     * configurations. A missing configuration on either side gives false, for example when no
     * configuration JSON was stored yet. getSettings must be non-null on both, because its getters
     * are called directly.
     */
    private synchronized boolean shouldDeleteUsageData(CoopConfiguration oldConfig, CoopConfiguration newConfig) {
        if (oldConfig == null || newConfig == null) {
            return false;
        }

        CoopSettings os = oldConfig.getSettings();
        CoopSettings ns = newConfig.getSettings();

        // The inner parentheses group the first six checks but do not change the result, since
        // every term is joined by ||.
        return
                (!UtilObject.equals(os.getIncludeCostOnGraph(), ns.getIncludeCostOnGraph()) ||
                !UtilObject.equals(os.getRateSchedulesThatMayViewDemandUsageList(), ns.getRateSchedulesThatMayViewDemandUsageList()) ||
                !UtilObject.equals(os.getNetMeterRateSchedules(), ns.getNetMeterRateSchedules()) ||
                !UtilObject.equals(os.getTypesOfServiceToIncludeOnGraph(), ns.getTypesOfServiceToIncludeOnGraph()) ||
                !UtilObject.equals(os.getRateSchedulesToExcludeFromCost(), ns.getRateSchedulesToExcludeFromCost()) ||
                !UtilObject.equals(os.getAdditionalChargeCodesForCostCalculation(), ns.getAdditionalChargeCodesForCostCalculation())) ||
                !UtilObject.equals(os.getRateSchedulesToExcludeEstimatedEditedReadings(), ns.getRateSchedulesToExcludeEstimatedEditedReadings()) ||
                !UtilObject.equals(os.getShowEstimatedReadings(), ns.getShowEstimatedReadings()) ||
                !UtilObject.equals(os.getShowEditedReadings(), ns.getShowEditedReadings());
    }

    @Override
    public synchronized void initCoopDetail() throws DataProviderException {
        CoopDetailProvider coopDetailProvider = injector.getInstance(CoopDetailProvider.class);
        SmarthubSettingsRepository smarthubSettingsRepository = injector.getInstance(SmarthubSettingsRepository.class);
        // Cleared before the provider check, so a throw below leaves no earlier detail in the
        // field.
        coopDetail = null;

        if (!serviceProviderContext.hasCurrentServiceProvider()) {
            throw new DataProviderException("Unable to determine service provider to get coop detail.");
        }

        coopDetail = coopDetailProvider.getCoopDetailByDomain(serviceProviderContext.getCurrentDomain());
        if (coopDetail != null) {
            SharedPreferences sp = preferenceManager.getProviderPreferences();
            // saveCoopDetail also sets the current service provider to the detail's domain.
            saveCoopDetail(sp, coopDetail, gson, serviceProviderContext);
        }
        // The theme refresh runs even when no detail was found, but not when the fetch throws.
        smarthubSettingsRepository.refreshSettingBlocking(SettingType.DefaultTheme.INSTANCE);
    }

    /**
     * Loads the list from the userPermissions JSON only while the field is null. Names must match
     * exactly, and null is returned when there is no match or no stored list.
     */
    private synchronized Permission getPermission(String permissionName) {
        if (permissions == null) {
            SharedPreferences sp = preferenceManager.getProviderPreferences();
            String permissionsJson = sp.getString("userPermissions", null);
            permissions = gson.fromJson(permissionsJson, permissionListType);
        }

        if (permissions != null) {
            for (Permission permission : permissions) {
                if (permission.getName().equals(permissionName)) {
                    return permission;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized boolean hasPermission(String permission) {
        return getPermission(permission) != null;
    }


    @Override
    public synchronized CoopConfiguration getCoopConfiguration() throws Exception {
        if (coopConfiguration == null) {
            try {
                final SharedPreferences sp = preferenceManager.getProviderPreferences();
                final CoopConfigurationConsumer ccConsumer = injector.getInstance(CoopConfigurationConsumer.class);
                coopConfiguration = ccConsumer.getCoopConfiguration(sp.getString("coopConfigJson", null));
            } catch (Exception e) {
                clearCoopConfiguration();
                NiscMobileApplication.setShouldLogout(true);
            }
        }
        return coopConfiguration;
    }

    @Override
    public synchronized CoopDetail getCoopDetail() {
        try {
            SharedPreferences sp = preferenceManager.getProviderPreferences();
            String coopDetailJson = sp.getString("coopDetail", null);

            coopDetail = parser.parse(coopDetailJson, CoopDetail.class);
            return coopDetail;
        } catch (Exception e) {
            Logger.e(ConfigurationManager.class, "Unable to get CoopDetail.", e);
            return null;
        }
    }

    @Override
    public synchronized void clearCoopConfiguration() {
        coopConfiguration = null;
        preferenceManager.getProviderPreferences().edit().remove("coopConfigJson").remove("coopConfigJsonAge").apply();
    }

    public synchronized void clearPermissions() {
        permissions = null;
        preferenceManager.getProviderPreferences().edit().remove("userPermissions").apply();
    }

    @Override
    public synchronized void clearContactTrackingOptions() {
        contactTrackingOptions = null;
    }

    /**
     * A null JSON is stored as "" with age -1. auth_source is generated from the available systems
     * only when no non-empty value is stored, so an existing value is kept across refreshes.
     * getConsumerGlobalInformation must be non-null.
     */
    public static void saveCoopConfig(SharedPreferences sharedPrefs, CoopConfiguration coopConfiguration, String coopConfigurationJson) {
        sharedPrefs.edit()
                .putString("coopConfigJson", coopConfigurationJson == null ? "" : coopConfigurationJson)
                .putLong("coopConfigJsonAge", coopConfigurationJson == null ? -1 : System.currentTimeMillis())
                .putString("coopEmail", coopConfiguration.getEmail())
                .putString("companyId", coopConfiguration.getCompanyId())
                .putString("gatewayURL", coopConfiguration.getGatewayURL())
                .putString("gatewayCompanyId", coopConfiguration.getGatewayCompanyId())
                .putString("auth_source", UtilString.isNullOrEmpty(sharedPrefs.getString("auth_source", null)) ? UtilAuth.generateSource(coopConfiguration.getAvailableSystems()) : sharedPrefs.getString("auth_source", null))
                .putString("serverTimeZone", coopConfiguration.getConsumerGlobalInformation().getTimeZone())
                .apply();
    }

    @Deprecated
    public static void saveCoopDetail(SharedPreferences sharedPrefs, CoopDetail coopDetail, Gson gson, ServiceProviderContext serviceProviderContext) {
        serviceProviderContext.setCurrent(coopDetail.getDomain());
        String json = gson.toJson(coopDetail);
        sharedPrefs
                .edit()
                .putString("coopDetail", json == null ? "" : json)
                .putString("coopName", coopDetail.getName())
                .putString("coopPhone", coopDetail.getPhoneNumber())
                .putString("coopImageResource", coopDetail.getImageResource())
                .apply();
    }

    /**
     * Removes the configuration JSON, its age and the values saveCoopConfig derives from it.
     * companyId is left for clearCoopDetail to remove.
     */
    public static void clearCoopConfig(SharedPreferences sharedPrefs) {
        sharedPrefs.edit()
                .remove("coopConfigJson")
                .remove("coopConfigJsonAge")
                .remove("coopEmail")
                .remove("gatewayURL")
                .remove("gatewayCompanyId")
                .remove("auth_source")
                .remove("serverTimeZone")
                .apply();
    }

    /**
     * Also clears the current service provider, undoing the side effect of saveCoopDetail.
     */
    public static void clearCoopDetail(SharedPreferences sharedPrefs, ServiceProviderContext serviceProviderContext) {
        serviceProviderContext.clearCurrent();
        sharedPrefs.edit()
                .remove("coopDetail")
                .remove("coopPhone")
                .remove("coopImageResource")
                .remove("coopName")
                .remove("companyId")
                .apply();
    }
}
