/*
 * Looks up SharedPreferences through the Injector: the @Global-qualified store, the unqualified
 * binding, and one store per available provider opened directly from the Context.
 * getPreferencesFilename builds file names from a provider's domain and cloud environment, so each
 * domain/environment pair has its own file. removePreferences empties one such file.
 */
package coop.nisc.android.core.preference;

import android.content.Context;
import android.content.SharedPreferences;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.annotation.Global;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.pojo.utility.ServiceProvider;
import coop.nisc.android.core.util.UtilString;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PreferenceManager {

    private final Injector injector;

    public static final String UNKNOWN_FILENAME_KEY = "UNKNOWN";

    @Inject
    public PreferenceManager(final Injector injector) {
        this.injector = injector;
    }

    public SharedPreferences getGlobalPreferences() {
        return injector.getInstance(SharedPreferences.class, Global.class);
    }

    public SharedPreferences getProviderPreferences() {
        return injector.getInstance(SharedPreferences.class);
    }

    public Map<ServiceProvider, SharedPreferences> getAllProviderPreferences(final Context context) {
        final ServiceProviderContext serviceProviderContext = injector.getInstance(ServiceProviderContext.class);
        final Map<ServiceProvider, SharedPreferences> preferencesMap = new HashMap<>();
        // A fresh map is built on each call, and providers equal under equals() collapse into one
        // entry.
        for (final ServiceProvider serviceProvider : serviceProviderContext.getAvailable()) {
            preferencesMap.put(serviceProvider, context.getSharedPreferences(getPreferencesFilename(serviceProvider),
                                                                             Context.MODE_PRIVATE));
        }
        return preferencesMap;
    }

    public String getCurrentProviderPreferencesFilename() {
        return getPreferencesFilename(injector.getInstance(ServiceProviderContext.class).getCurrent());
    }

    public static String getPreferencesFilename(final ServiceProvider provider) {
        // A missing provider, domain or environment maps to UNKNOWN, so all such providers share
        // one file. A domain "abc" with an environment constant FOO gives "abc_FOO".
        if (provider == null || UtilString.isNullOrEmpty(provider.getDomain()) ||
            provider.getCloudEnvironment() == null) {
            return UNKNOWN_FILENAME_KEY;
        } else {
            return provider.getDomain() + "_" + provider.getCloudEnvironment().name();
        }
    }

    public static void removePreferences(final ServiceProvider serviceProvider, final Context context) {
        // clear() empties the keys but the file itself stays, and apply() writes in the
        // background.
        context.getSharedPreferences(getPreferencesFilename(serviceProvider), Context.MODE_PRIVATE).edit().clear()
                .apply();
    }
}
