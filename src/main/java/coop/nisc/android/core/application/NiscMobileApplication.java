/*
 * Base application that keeps process-wide state in static fields: the mode, build information,
 * preference manager and service-provider context. onCreate expects a subclass to have injected
 * its fields and set the build information first. It then configures logging, loads preferences,
 * runs a one-time preference migration, configures crash reporting, opens the database and applies
 * the auto-logout setting. The static helpers read this shared state, so they depend on onCreate
 * and setMode having run. The mode tests map the six Mode values onto four analytics tracking IDs.
 * The class also keeps named weak references to contexts and supplies the WorkManager
 * configuration.
 */
package coop.nisc.android.core.application;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import coop.nisc.android.core.AppOpenedFromBackgroundCallback;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.buildinformation.BuildInformation;
import coop.nisc.android.core.database.impl.NiscMobileDatabase;
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.intent.JobCode;
import coop.nisc.android.core.log.LoggerConfig;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.preference.PreferenceMigration;
import coop.nisc.android.core.receiver.AutoLogoutReceiver;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilFile;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.util.UtilUsage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Represents the base application for all nisc-mobile apps.
 * Any app based on the nisc-mobile library should extend this class.
 */
public abstract class NiscMobileApplication extends MultiDexApplication implements Configuration.Provider {

    private static PreferenceManager preferenceManager;
    private static ServiceProviderContext serviceProviderContext;
    /**
     * Null until setMode runs. The Mode.x.equals(...) helpers then return false, whereas
     * trackToProd, trackToProdWifi and getTrackingId call getMode().equals and require a mode to
     * be set.
     */
    private static Mode mode = null;
    /**
     * onCreate reads this in its crash-reporting step, so a subclass must call setBuildInformation
     * before super.onCreate.
     */
    private static BuildInformation buildInformation;

    public enum Mode {
        dev,
        prod,
        custom,
        wifi,
        customWifi,
        devWifi
    }

    @Inject
    UtilUsage utilUsage;

    @Inject
    UtilAccount utilAccount;

    @Inject
    UtilFile utilFile;

    @Inject
    Injector injector;

    /**
     * Keyed by name; each value is a weak reference, so a tracked context can still be garbage
     * collected, and getActiveContext drops the entries whose context is gone.
     */
    private final HashMap<String,WeakReference<Context>> contextObjects = new HashMap<>();

    // Coroutine scope to use for the application lifecycle
    private final CoroutineScope applicationScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));

    /**
     * Return the application scoped coroutine scope.
     */
    public CoroutineScope getApplicationScope() {
        return applicationScope;
    }

    public static final int API_LEVEL = 67;
    public static final String PRODUCTION_ANALYTICS_ID = "UA-00000000-4";
    public static final String WIFI_PRODUCTION_ANALYTICS_ID = "UA-00000000-5";
    public static final String DEVELOPMENT_ANALYTICS_ID = "UA-00000001-3";
    public static final String WIFI_DEVELOPMENT_ANALYTICS_ID = "UA-00000001-5";

    public static boolean shouldRefreshConfig;
    public static boolean shouldSelectProvider;
    public static boolean shouldSendToMarket;

    /**
     * Gets the mode/environment of the application
     */
    public static Mode getMode() {
        return mode;
    }

    /**
     * Set the mode/environment of the application
     */
    public void setMode(Mode mode) {
        // Writes the static field, so the mode is shared across the whole process rather than held
        // per instance.
        NiscMobileApplication.mode = mode;
    }

    protected void setBuildInformation(BuildInformation buildInformation) {
        NiscMobileApplication.buildInformation = buildInformation;
    }

    protected abstract LoggerConfig getLoggerConfiguration();

    /**
     * Run when the application is created.
     * This method initializes expensive static resources/singletons.
     * These are typically things that cannot be created lazily
     * without introducing hidden side-effects and loss of control.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Logging is configured first, so every later Logger call in startup uses the subclass's
        // configuration.
        Logger.setConfiguration(getLoggerConfiguration());

        // Initialize the preference manager
        preferenceManager = injector.getInstance(PreferenceManager.class);

        final SharedPreferences providerSharedPreferences = preferenceManager.getProviderPreferences();
        final SharedPreferences globalSharedPreferences = preferenceManager.getGlobalPreferences();

        // Migrate shared preferences
        SharedPreferences prepaidSharedPreferences = getSharedPreferences("prepaid_preferences.xml", MODE_PRIVATE);
        migrateSharedPreferences(this, globalSharedPreferences, providerSharedPreferences, prepaidSharedPreferences);

        // Set up the provider context (current/previous)
        serviceProviderContext = injector.getInstance(ServiceProviderContext.class);

        // Initialize crash reporting
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

            // When enabled, a flag is also stored in the global preferences, and the user ID comes
            // from the provider preference "user", falling back to the literal text "null" when
            // that preference is absent.
            if (buildInformation.isCrashReportingEnabled()) {
                // Permanently store value that Crashlytics has actually been enabled prior
                globalSharedPreferences.edit().putBoolean("crashReportingEnabled", true).apply();

                crashlytics.setCrashlyticsCollectionEnabled(true);
                crashlytics.setUserId(providerSharedPreferences.getString("user", "null"));
                crashlytics.setCustomKey("domain", serviceProviderContext.getCurrentDomain());
            } else {
                crashlytics.setCrashlyticsCollectionEnabled(false);
            }
        } catch (IllegalStateException e) {
            // FirebaseCrashlytics.getInstance throws IllegalStateException when Firebase has not
            // been initialized; the exception is logged and startup continues without crash
            // reporting being configured.
            Logger.e(getClass(), "Firebase not initialized", e);
        }

        // Set up the database
        Executor databaseExecutor = NiscMobileDatabase.Companion.getExecutor();
        String databaseName = NiscMobileDatabase.Companion.getDatabaseName();
        // Calling getReadableDatabase opens the database during startup instead of at its first
        // query.
        NiscMobileDatabase.Companion.getInstance(databaseExecutor, databaseName, NiscMobileRoomDatabase.Companion.getInstance(this), this).getReadableDatabase();

        // Apply the autologout state
        AutoLogoutReceiver.setAutoLogout(globalSharedPreferences.getBoolean("auto_logout", false));

        // Registers the callback once for the application's lifetime.
        setupActivityCallbacks();
    }

    private static void migrateSharedPreferences(Context context,
                                                 SharedPreferences globalSharedPreferences,
                                                 SharedPreferences providerSpecificSharedPreferences,
                                                 SharedPreferences prepaidSharedPreferences) {
        // The flag is written only after migrate returns, so migration runs at most once per
        // install, and if migrate throws it runs again on the next start.
        if (!globalSharedPreferences.getBoolean("migratedSharedPreferences", false)) {
            PreferenceMigration.migrate(context,
                                        globalSharedPreferences,
                                        providerSpecificSharedPreferences,
                                        prepaidSharedPreferences);

            globalSharedPreferences.edit().putBoolean("migratedSharedPreferences", true).apply();
        }
    }

    private void setupActivityCallbacks() {
        registerActivityLifecycleCallbacks(new AppOpenedFromBackgroundCallback());
    }

    /**
     * Returns null both for an unknown name and for a context that has been collected, and in the
     * second case also removes the stale entry. It is synchronized with setActiveContext because
     * both methods change the same HashMap.
     */
    public synchronized Context getActiveContext(String name){ // for tracking so we don't leak
        WeakReference<Context> context = contextObjects.get(name);
        if (context == null) {
            return null;
        } else {
            Context c = context.get();

            if (c == null) {
                contextObjects.remove(name);
            }

            return c;
        }
    }

    /**
     * Replaces any earlier entry under the same name. Only a weak reference is kept, so the caller
     * must keep the context reachable for a later lookup to return it.
     */
    public synchronized void setActiveContext(String name, Context context){ // for tracking so we don't leak
        WeakReference<Context> contextRef = new WeakReference<Context>(context);
        contextObjects.put(name, contextRef);
    }

    public static boolean coopSelected() {
        // Requires onCreate to have stored serviceProviderContext.
        return serviceProviderContext.hasCurrentServiceProvider();
    }

    public static boolean shouldLogout() {
        SharedPreferences providerSharedPreferences = preferenceManager.getProviderPreferences();
        // Logout is wanted when the provider preference "shouldLogout" is true, or when no
        // non-empty "user" is stored. For example, with shouldLogout false and user missing, the
        // result is still true.
        return providerSharedPreferences.getBoolean("shouldLogout", false)
                || UtilString.isNullOrEmpty(providerSharedPreferences.getString("user", null));
    }

    public static void setShouldLogout(boolean shouldLogout) {
        preferenceManager.getProviderPreferences().edit().putBoolean("shouldLogout", shouldLogout).apply();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager may use JobScheduler IDs from JobCode.MIN_WORK_MANAGER_CODE up to
        // Integer.MAX_VALUE, so its jobs never take an ID below that minimum.
        return new Configuration.Builder()
                .setJobSchedulerJobIdRange(JobCode.MIN_WORK_MANAGER_CODE, Integer.MAX_VALUE)
                .build();
    }

    public static SharedPreferences getApplicationSharedPreferences() {
        // Returns null instead of dereferencing the manager when onCreate has not yet set it.
        return preferenceManager == null ? null : preferenceManager.getProviderPreferences();
    }

    public static boolean isCustomApp() {
        // custom and customWifi both count as custom; a null mode counts as neither.
        return Mode.custom.equals(getMode()) || Mode.customWifi.equals(getMode());
    }

    public static boolean isWifiApp() {
        // Three of the six modes count as Wi-Fi: wifi, devWifi and customWifi. For example, custom
        // gives false here but true in isCustomApp.
        return Mode.wifi.equals(getMode()) || Mode.devWifi.equals(getMode()) || Mode.customWifi.equals(getMode());
    }

    public static boolean isWifiDevApp() {
        return Mode.devWifi.equals(getMode());
    }

    public static boolean isWifiCustomApp() {
        return Mode.customWifi.equals(getMode());
    }

    public static boolean isWifiProdApp() {
        return Mode.wifi.equals(getMode());
    }

    public static boolean trackToProd() {
        // Production tracking covers prod and custom; customWifi, for example, is false here and
        // true in trackToProdWifi.
        return (getMode().equals(Mode.prod) || getMode().equals(Mode.custom));
    }

    public static boolean trackToProdWifi() {
        return (getMode().equals(Mode.wifi) || getMode().equals(Mode.customWifi));
    }

    public static String getTrackingId() {
        // The checks run in this order, giving each mode one ID. prod and custom get the
        // production ID, wifi and customWifi the Wi-Fi production ID, devWifi the Wi-Fi
        // development ID, and dev falls through to the development ID.
        if (trackToProd()) {
            return PRODUCTION_ANALYTICS_ID;
        } else if (trackToProdWifi()) {
            return WIFI_PRODUCTION_ANALYTICS_ID;
        } else if (isWifiDevApp()) {
            return WIFI_DEVELOPMENT_ANALYTICS_ID;
        } else {
            return DEVELOPMENT_ANALYTICS_ID;
        }
    }

    public static String getApplicationName(Context context) {
        // Requires the application label to be declared as a string resource, since labelRes is
        // used as a resource ID.
        return context.getString(context.getApplicationInfo().labelRes);
    }

    public static boolean isCrashReportingEnabled() {
        // Return true if the build information has been initialized and crash reporting is enabled in it
        return buildInformation != null && (buildInformation.isCrashReportingEnabled());
    }

    public static boolean isDevMode() {
        // Same test as isWifiDevApp plus dev; it reads the field directly, so a null mode gives
        // false.
        return (Mode.dev.equals(mode) || Mode.devWifi.equals(mode));
    }
}
