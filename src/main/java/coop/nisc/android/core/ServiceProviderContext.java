/*
 * Keeps the selected coop sub domain and cloud environment in global SharedPreferences. It also
 * keeps a set of every provider that was ever selected, stored as "domain,address" strings.
 * setCurrent writes the keys that getCurrent and hasCurrentServiceProvider read. getAvailable
 * parses the stored set back into ServiceProvider objects. remove drops one entry from that set,
 * along with its preferences and the local database.
 */
package coop.nisc.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import coop.nisc.android.core.annotation.Global;
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase;
import coop.nisc.android.core.pojo.domain.CloudEnvironment;
import coop.nisc.android.core.pojo.utility.ServiceProvider;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.util.UtilString;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class ServiceProviderContext {

    private final SharedPreferences globalPreferences;
    private static final String DELIMITER = ",";

    @Inject
    public ServiceProviderContext(@Global SharedPreferences globalPreferences) {
        this.globalPreferences = globalPreferences;
    }

    public boolean hasCurrentServiceProvider() {
        // getCurrentCloud falls back to PRODUCTION when nothing is stored. It can return null only
        // if CloudEnvironment.get gives null for a stored address.
        return !UtilString.isNullOrEmpty(getCurrentDomain()) && getCurrentCloud() != null;
    }

    public String getCurrentDomain() {
        return globalPreferences.getString("coopSubDomain", null);
    }

    public CloudEnvironment getCurrentCloud() {
        String prodAddress = globalPreferences.getString("selectedDomain", null);
        return !UtilString.isNullOrEmpty(prodAddress) ? CloudEnvironment.get(prodAddress) : CloudEnvironment.PRODUCTION;
    }

    public ServiceProvider getCurrent() {
        String coopSubDomain = getCurrentDomain();
        CloudEnvironment cloudEnvironment = getCurrentCloud();
        return new ServiceProvider(coopSubDomain, cloudEnvironment);
    }

    /**
     * Sets the coopSubDomain, cloudEnvironment, availableServiceProviderDomains preferences
     *
     * @param coopSubDomain the new coop sub domain
     */
    public void setCurrent(String coopSubDomain) {
        // Only the sub domain changes here; the currently stored cloud environment is kept.
        ServiceProvider serviceProvider = new ServiceProvider(coopSubDomain, getCurrentCloud());
        setCurrent(serviceProvider);
    }

    /**
     * Sets the coopSubDomain, cloudEnvironment, availableServiceProviderDomains preferences
     *
     * @param serviceProvider the new serviceProvider
     */
    public void setCurrent(ServiceProvider serviceProvider) {
        final Set<String> availableServiceProviderDomains =
                new HashSet<>(globalPreferences.getStringSet("availableServiceProviderDomains", new HashSet<>()));
        final String coopSubDomain = serviceProvider != null ? serviceProvider.getDomain() : "";
        final CloudEnvironment cloudEnvironment = serviceProvider != null ? serviceProvider.getCloudEnvironment() : null;
        // A null provider, an empty domain or a null cloud removes both current keys. The
        // available set is left untouched in that case.
        if (UtilString.isNullOrEmpty(coopSubDomain) || cloudEnvironment == null) {
            globalPreferences.edit()
                    .remove("coopSubDomain")
                    .remove("selectedDomain")
                    .apply();
        } else {
            // Example: domain "d" in a cloud whose address is "a" is stored as "d,a". Adding the
            // same provider twice keeps one entry.
            availableServiceProviderDomains.add(toDelimitedString(serviceProvider));
            globalPreferences.edit()
                    .putString("coopSubDomain", coopSubDomain)
                    .putString("selectedDomain", cloudEnvironment.getAddress())
                    .putStringSet("availableServiceProviderDomains", availableServiceProviderDomains)
                    .apply();
        }
    }

    public void clearCurrent() {
        // An empty domain with a null cloud takes the clearing branch of setCurrent.
        setCurrent(new ServiceProvider("", null));
    }

    /**
     * The current-provider keys are not touched here. The database deleted is the single name from
     * NiscMobileRoomDatabase, whichever provider is passed.
     */
    public void remove(ServiceProvider serviceProvider, Context appContext) {
        final Set<String> availableServiceProviderDomains =
                new HashSet<>(globalPreferences.getStringSet("availableServiceProviderDomains", new HashSet<>()));
        // Remove serviceProvider from availableServiceProviderDomains attribute
        availableServiceProviderDomains.remove(toDelimitedString(serviceProvider));
        globalPreferences.edit()
                .putStringSet("availableServiceProviderDomains", availableServiceProviderDomains)
                .apply();

        // Remove coop config preferences
        PreferenceManager.removePreferences(serviceProvider, appContext);

        // Remove local DB
        appContext.deleteDatabase(NiscMobileRoomDatabase.Companion.getDatabaseName());
    }

    /**
     * The returned set is a new HashSet, so changing it does not alter the stored preferences.
     */
    public Set<ServiceProvider> getAvailable() {
        final Set<String> serviceProviderDomains = globalPreferences.getStringSet("availableServiceProviderDomains", new HashSet<>());
        Set<ServiceProvider> availableServiceProviders = new HashSet<>();
        for (String domain : serviceProviderDomains) {
            availableServiceProviders.add(fromDelimitedString(domain));
        }
        return availableServiceProviders;
    }

    public void setNegril(boolean isNegril) {
        globalPreferences.edit().putBoolean("negril", isNegril).apply();
    }

    public boolean isNegril() {
        return globalPreferences.getBoolean("negril", false);
    }

    static String toDelimitedString(ServiceProvider serviceProvider) {
        // A null provider becomes the empty string, which matches no stored entry.
        return serviceProvider != null ? serviceProvider.getDomain() + DELIMITER + serviceProvider.getCloudEnvironment().getAddress() : "";
    }

    private static ServiceProvider fromDelimitedString(String delimitedString) {
        if (UtilString.isNullOrEmpty(delimitedString)) {
            // An empty entry maps to a provider with an empty domain and no cloud.
            return new ServiceProvider("", null);
        }
        // The part before the comma is the sub domain, and the part after it is resolved as a
        // cloud address.
        String[] split = delimitedString.split(DELIMITER);
        String subDomain = split[0];
        CloudEnvironment cloudEnvironment = CloudEnvironment.get(split[1]);
        return new ServiceProvider(subDomain, cloudEnvironment);
    }
}
