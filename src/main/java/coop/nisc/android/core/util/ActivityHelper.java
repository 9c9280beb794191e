/*
 * Centralizes the navigation and session-teardown steps that activities share: going home, the
 * login paths, security settings, the provider picker and the store listing, plus turning
 * data-provider errors into dialogs. Each helper gets its preferences, provider context and
 * usage-fetch manager from the injector when it is built. The activity and the usage-fetch manager
 * are kept in static fields, so the most recently built helper decides which activity every
 * instance acts on. Logout runs endCurrentSession, which clears notifications, usage fetching,
 * caches, Wi-Fi work and account summaries, and then opens login in a cleared task. The
 * application's shouldLogout flag is set only when an auth error is handled, and the login-type
 * paths reset it.
 */
package coop.nisc.android.core.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.database.repository.CustomerRepository;
import coop.nisc.android.core.database.repository.HomeScreenUsageRepository;
import coop.nisc.android.core.database.repository.NotificationRepository;
import coop.nisc.android.core.database.repository.PaymentExtensionRepository;
import coop.nisc.android.core.database.repository.PrepaidHistoryRepository;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.utility.ConfigurationManagerImpl;
import coop.nisc.android.core.pojo.utility.ServiceProvider;
import coop.nisc.android.core.pojo.utility.UsageFetchManager;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.preference.SelectedAccountUsagePreferences;
import coop.nisc.android.core.repository.oauth.OAuthRepository;
import coop.nisc.android.core.repository.payment.PaymentRepository;
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository;
import coop.nisc.android.core.server.cache.OutagesInMemCache;
import coop.nisc.android.core.server.cache.TroubleTicketInMemCache;
import coop.nisc.android.core.server.provider.CacheWeatherProvider;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.server.service.NotificationService;
import coop.nisc.android.core.smarthubwifi.pojo.Cpe;
import coop.nisc.android.core.smarthubwifi.pojo.Subscriber;
import coop.nisc.android.core.smarthubwifi.server.WIFIAlertActionService;
import coop.nisc.android.core.smarthubwifi.server.WIFIHideConnectedDeviceService;
import coop.nisc.android.core.smarthubwifi.server.WIFIPauseConnectedDeviceService;
import coop.nisc.android.core.smarthubwifi.server.WIFIPollService;
import coop.nisc.android.core.smarthubwifi.server.WIFIRebootService;
import coop.nisc.android.core.smarthubwifi.server.WIFISettingsService;
import coop.nisc.android.core.smarthubwifi.server.WIFISpeedTestService;
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateBedtimePCService;
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesService;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFICpeSelectActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIManageDevicesHomeActivity;
import coop.nisc.android.core.smarthubwifi.util.UtilWifi;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.activity.HomeActivity;
import coop.nisc.android.core.ui.activity.LoginActivity;
import coop.nisc.android.core.ui.activity.SecuritySettingsActivity;
import coop.nisc.android.core.ui.activity.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {

    /**
     * Identifiers passed as the last argument of showMessageDialog in maybeHandleException, one
     * for each error kind handled there.
     */
    private final static String INVALID_AUTH = "invalidAuth";
    private final static String NO_CONNECTION = "noConnection";
    private final static String SLOW_CONNECTION = "slowConnection";
    private final static String SERVER_ERROR = "serverError";
    private final static String SERVER_UNAVAILABLE = "serverUnavailable";

    /**
     * Read once from the global preferences at construction, so a later change to that preference
     * does not affect a helper that already exists.
     */
    protected boolean crashReportingEnabled;

    /**
     * Static: every constructor call overwrites it, so all helper instances act on the activity
     * given to the newest one.
     */
    protected static Activity activity;
    protected Injector injector;
    protected PreferenceManager preferenceManager;
    private ServiceProviderContext serviceProviderContext;
    /**
     * Static so loginToExistingServiceProvider can use it without an instance. Only the
     * constructor sets it, so a helper must have been built earlier in the process before that
     * static method runs.
     */
    private static UsageFetchManager usageFetchManager;

    public static ActivityHelper createInstance(Activity activity, Injector injector) {
        return new ActivityHelper(activity, injector);
    }

    /**
     * The preference manager is fetched before the crash-reporting flag because that flag is read
     * from it.
     */
    protected ActivityHelper(Activity activity, Injector injector) {
        ActivityHelper.activity = activity;
        this.injector = injector;
        this.preferenceManager = injector.getInstance(PreferenceManager.class);
        this.crashReportingEnabled = preferenceManager.getGlobalPreferences()
                .getBoolean("crashReportingEnabled", false);
        this.serviceProviderContext = injector.getInstance(ServiceProviderContext.class);
        ActivityHelper.usageFetchManager = injector.getInstance(UsageFetchManager.class);
    }

    /**
     * Does nothing when already on the home screen, so home never restarts itself. Otherwise
     * CLEAR_TOP brings an existing home instance forward and drops the activities above it, and
     * the current activity finishes.
     */
    public void goHome() {
        if(activity instanceof HomeActivity)
            return;

        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * User initiated logout (will clear account)
     */
    public void logout(Context context, boolean logoutGlobally) {
        // The global-logout flag goes into the global preferences, which clearCache does not
        // touch, so it remains after the provider-level data is wiped.
        SharedPreferences pref = preferenceManager.getGlobalPreferences();
        if (logoutGlobally)
            pref.edit().putBoolean("globallyLoggedOut", true).apply();

        // Resets the pending-logout flag that maybeHandleException sets on an auth failure,
        // because this logout handles it.
        NiscMobileApplication.setShouldLogout(false);
        endCurrentSession(context);

        // The login intent clears the whole task, so no earlier screen stays behind the login
        // screen even though this activity is not finished here.
        Intent intent = createLoginIntent(activity);
        activity.startActivity(intent);
    }

    /**
     * Tears down everything tied to the signed-in user without navigating anywhere. Crashlytics is
     * touched only when reporting is on and a Firebase app exists, because
     * FirebaseCrashlytics.getInstance requires an initialized Firebase app.
     */
    public void endCurrentSession(Context context) {
        if (crashReportingEnabled
            && !FirebaseApp.getApps(context).isEmpty()) {
            // An empty id detaches later crash reports from the previous user.
            FirebaseCrashlytics.getInstance().setUserId("");
        }
        usageFetchManager.resetUsageFetch();

        //always clear all notifications on logout
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        clearCache(context);
        clearWifiManagersAndServices();
        // The static account and summary data held by BaseActivity is cleared last, after the
        // provider-level caches.
        BaseActivity.clearAccountsAndSummaries();
    }

    /**
     * NEW_TASK with CLEAR_TASK starts login as the only activity in a fresh task. NEW_TASK also
     * lets a context that is not an activity start it.
     */
    private static Intent createLoginIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * After a successful login, sends the user home and passes the login response as an extra.
     * CLEAR_TASK removes the login screen from the back stack. The OK result is set for any caller
     * waiting on this activity.
     */
    public void login(LoginResponse loginResponse) {
        //Go to the home menu
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("coop.nisc.android.core.loginResponse", loginResponse);
        activity.setResult(Activity.RESULT_OK);

        NiscMobileApplication.setShouldLogout(false);
        SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        // Tags crash reports with the stored user name and the current provider domain. A missing
        // user name becomes an empty id.
        if (crashReportingEnabled
                && !FirebaseApp.getApps(activity).isEmpty()) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(providerPreferences.getString("user", ""));
            crashlytics.setCustomKey("domain", serviceProviderContext.getCurrentDomain());
        }

        Context appContext = activity.getApplicationContext();

        // Any pending email-change state is reset for the new session.
        providerPreferences.edit().putBoolean("changeEmailInProgress", false).apply();

        // Queues a forced notification fetch on the application context, which outlives the
        // activity that finishes below.
        NotificationService.enqueueWork(appContext, IntentFactory.getPullNotificationIntent(appContext, true));

        // clear any cached in memory data
        injector.getInstance(TroubleTicketInMemCache.class).clear();
        injector.getInstance(OutagesInMemCache.class).clear();

        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * A login path that lands on Wi-Fi device screens instead of home, routed by the total number
     * of CPEs across all subscribers. Example: two subscribers with one CPE each give two CPEs, so
     * the select page opens. One subscriber with one CPE plus one with none give one CPE, so that
     * CPE's devices page opens with its id. Zero CPEs, including an empty subscriber list, also
     * lead to the select page.
     */
    public void wifiNonMemberLogin(List<Subscriber> subscribers) {
        // flatten all CPEs for all subscribers
        List<Cpe> cpes = new ArrayList<>();
        for (Subscriber subscriber : subscribers) {
            if (!subscriber.getCpes().isEmpty())
                cpes.addAll(subscriber.getCpes());
        }

        Intent intent;
        // a single CPE goes straight to its devices page, otherwise go to the select page
        if (cpes.size() == 1) {
            String cpeId = cpes.get(0).getCpeId();
            intent = new Intent(activity, WIFIManageDevicesHomeActivity.class);
            intent.putExtra("cpeId", cpeId);
        } else {
            intent = new Intent(activity, WIFICpeSelectActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Unlike login, no login response is passed, and no notification fetch or in-memory cache
        // clearing happens.
        activity.setResult(Activity.RESULT_OK);

        NiscMobileApplication.setShouldLogout(false);
        SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        if (crashReportingEnabled
                && !FirebaseApp.getApps(activity).isEmpty()) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(providerPreferences.getString("user", ""));
            crashlytics.setCustomKey("domain", serviceProviderContext.getCurrentDomain());
        }

        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * Opens security settings with the same OK result and logout-flag reset as login, but without
     * CLEAR_TASK, so the rest of the existing task is kept.
     */
    public void changePW() {
        Intent intent = new Intent(activity, SecuritySettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.setResult(Activity.RESULT_OK);

        NiscMobileApplication.setShouldLogout(false);

        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * Shows a dialog that back and outside touches cannot dismiss; its only button opens this
     * app's store listing. If an auth failure left a logout pending, the flag is reset and the
     * cache is cleared first.
     */
    public void sendToMarket(Context context) {
        if(NiscMobileApplication.shouldLogout()) {
            NiscMobileApplication.setShouldLogout(false);
            clearCache(context);
        }

        String message = activity.getString(R.string.generic_dialog_msg_unsupported_api_level);
        String buttonText = activity.getString(R.string.generic_btn_close_and_launch_market);

        // Captured as final so the click listener below can use it.
        final PackageManager packageManager = activity.getPackageManager();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setCancelable(false)
                .setNeutralButton(buttonText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                        // only start if the provided intent is supported
                        if(!packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                            activity.startActivity(intent);
                            // The activity finishes only when a store app accepted the intent.
                            // Otherwise the dialog closes on the click and the activity stays
                            // open.
                            activity.finish();
                        }
                    }

                }).show();

    }

    /**
     * Returns to the welcome screen so another provider can be picked. The Crashlytics domain key
     * is blanked, the cache is cleared, the credential keys are removed, and then the current
     * provider is dropped.
     */
    public void selectProvider(Context context) {
        if (crashReportingEnabled
                && !FirebaseApp.getApps(context).isEmpty()) {
            FirebaseCrashlytics.getInstance().setCustomKey("domain", "");
        }
        this.clearCache(context);
        preferenceManager.getProviderPreferences().edit()
            .remove("email")
            .remove("secondaryEmail")
            .remove("password")
            .apply();
        serviceProviderContext.clearCurrent();
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        activity.finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Registers this activity with the application under its canonical class name.
        // Applications of any other type are ignored.
        if (activity.getApplication() instanceof NiscMobileApplication)
            ((NiscMobileApplication) activity.getApplication())
                    .setActiveContext(activity.getClass().getCanonicalName(), activity);
    }

    /**
     * Returns true when the item is consumed. The notifications item is reported as handled with
     * no action here. The home button navigates up to the declared parent, or just finishes when
     * no parent is declared. Any other item returns false, so the activity can handle it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.options_menu_notifications)
            return true;

        // handle app icon in action bar
        if(id == android.R.id.home) {
            if (NavUtils.getParentActivityName(activity) != null)
                NavUtils.navigateUpFromSameTask(activity);
            else
                activity.finish();

            return true;
        }

        return false;
    }

    /**
     * Wipes provider-level user data in this order: admin session and cookies, stored credentials
     * and cached server JSON, coop configuration, database readings and weather, repositories and
     * in-memory caches, the account's usage selection, and then the cache directories. The current
     * user name is saved as last_used_email before the user key is removed. Its value is read at
     * once in the same statement, so the removal does not affect it.
     */
    public void clearCache(Context context) {
        Logger.w(ActivityHelper.class, "Clearing cache");
        // if logged in as admin, need to reset session to remove admin's jsessionid cookie
        if (UtilAuth.isAdminMode(preferenceManager.getProviderPreferences())) {
            // Logs out through OAuth and then removes all web cookies; flush writes the removal to
            // storage immediately.
            injector.getInstance(OAuthRepository.class).logout();
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }

        SharedPreferences.Editor accountEditor = preferenceManager.getProviderPreferences().edit();
        accountEditor.putString("last_used_email", preferenceManager.getProviderPreferences().getString("user", ""))
            .remove("email")
            .remove("secondaryEmail")
            .remove("user")
            .remove("password")
            .remove("contactTrackingJsonAge")
            .remove("contactTrackingJson")
            .remove("subscriberReportCdsJsonAge")
            .remove("subscriberReportCdsJson")
            .remove("timestampOfLastNotificationCheck")
            .remove("userProfileJson")
            .remove("userProfileJsonAge")
            .remove("userPermissions")
            .remove("selectedUsageMeterHash")
            .remove("paperlessBillingPrompted")
            .remove("sentPushTokenToCloudPortal")
            .apply();
        // The coop configuration is cleared apart from the provider preference keys above.
        ConfigurationManagerImpl.clearCoopConfig(preferenceManager.getProviderPreferences());

        // Each blocking delete has its own try, so if one fails the error is logged and the other
        // delete and the rest of the clearing still run.
        try {
            injector.getInstance(DatabaseIntervalReadingProvider.class).deleteAllReadingsBlocking();
        } catch (Exception e) {
            Logger.e(ActivityHelper.class, e.getMessage(), e);
        }

        try {
            injector.getInstance(CacheWeatherProvider.class).deleteAllWeatherBlocking();
        } catch (Exception e) {
            Logger.e(ActivityHelper.class, e.getMessage(), e);
        }

        injector.getInstance(AccountRepository.class).clear();
        injector.getInstance(NotificationRepository.class).clear();
        injector.getInstance(TroubleTicketInMemCache.class).clear();
        injector.getInstance(OutagesInMemCache.class).clear();
        injector.getInstance(CustomerRepository.class).clear();
        injector.getInstance(PaymentExtensionRepository.class).clear();
        injector.getInstance(PrepaidHistoryRepository.class).clear();
        injector.getInstance(HomeScreenUsageRepository.class).clear();
        injector.getInstance(PaymentRepository.class).unsafeClear();
        injector.getInstance(SmarthubSettingsRepository.class).clearCache();
        // Removes the usage selection stored for the account, using the static activity as the
        // context.
        SelectedAccountUsagePreferences.Companion.wipeAccount(activity, preferenceManager);

        // Both the internal and the external cache directories are cleared with the given context.
        UtilFile.clearInternalCache(context);
        UtilFile.clearExternalCache(context);
    }

    /**
     * Clear any data associated with a specific user. This excludes settings and personalization.
     */
    public void clearUserCache() {
        // Narrower than clearCache: credentials, coop configuration, files and most repositories
        // stay in place. Failures in the two deletes below are ignored without logging.
        SharedPreferences.Editor accountEditor = preferenceManager.getProviderPreferences().edit();

        try {
            injector.getInstance(DatabaseIntervalReadingProvider.class).deleteAllReadingsBlocking();
        } catch (Exception e) {}

        try {
            injector.getInstance(CacheWeatherProvider.class).deleteAllWeatherBlocking();
        } catch (Exception e) {}

        injector.getInstance(AccountRepository.class).clear();
        injector.getInstance(NotificationRepository.class).clear();
        // This is the only change made through the editor opened above; it removes just the
        // notification-check timestamp.
        accountEditor.remove("timestampOfLastNotificationCheck")
                .apply();
        injector.getInstance(TroubleTicketInMemCache.class).clear();
        injector.getInstance(OutagesInMemCache.class).clear();
    }

    /**
     * Shows a standard error dialog and returns true for the DataProviderException codes listed.
     * Returns false for null, for other exception types and for unlisted codes, leaving those to
     * the caller. Any non-null exception is logged first. The activity must be a BaseActivity
     * whenever a DataProviderException arrives, because it is cast without a check.
     */
    public boolean maybeHandleException(Exception e) {
        if (e == null)
            return false;

        Logger.e(ActivityHelper.class, e.getMessage(), e);
        if (e instanceof DataProviderException) {
            DataProviderException dpe = (DataProviderException) e;
            BaseActivity baseActivity = (BaseActivity) activity;

            switch (dpe.getResultCode()) {
                case ResultCode.NO_CONNECTION: {
                    baseActivity.showMessageDialog(baseActivity.getString(R.string.generic_dialog_title_error),
                            baseActivity.getString(R.string.generic_dialog_msg_no_connection),
                            true, NO_CONNECTION);
                    return true;
                }
                case ResultCode.SERVER_UNAVAILABLE: {
                    baseActivity.showMessageDialog(baseActivity.getString(R.string.generic_dialog_title_error),
                            baseActivity.getString(R.string.generic_dialog_msg_server_unavailable),
                            true, SERVER_UNAVAILABLE);
                    return true;
                }
                case ResultCode.SLOW_CONNECTION: {
                    baseActivity.showMessageDialog(baseActivity.getString(R.string.generic_dialog_title_error),
                            baseActivity.getString(R.string.generic_dialog_msg_slow_connection),
                            true, SLOW_CONNECTION);
                    return true;
                }
                // Not-found and server-error codes share the server-error message and identifier.
                case ResultCode.NOT_FOUND:
                case ResultCode.SERVER_ERROR: {
                    baseActivity.showMessageDialog(baseActivity.getString(R.string.generic_dialog_title_error),
                            baseActivity.getString(R.string.contact_dialog_msg_server_error),
                            true, SERVER_ERROR);
                    return true;
                }
                case ResultCode.INVALID_AUTH: {
                    // Only auth failures set the pending-logout flag. sendToMarket and the login
                    // paths reset it later.
                    NiscMobileApplication.setShouldLogout(true);
                    baseActivity.showMessageDialog(baseActivity.getString(R.string.generic_dialog_title_error),
                            baseActivity.getString(R.string.generic_dialog_msg_invalid_auth),
                            true, INVALID_AUTH);
                    return true;
                }
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Static so it can run without a helper. It clears the Wi-Fi managers and cancels the
     * scheduled work of each Wi-Fi service listed.
     */
    public static void clearWifiManagersAndServices() {
        UtilWifi.Companion.clearWifiManagers();

        WIFIPollService.Companion.cancelWork();
        WIFIRebootService.Companion.cancelWork();
        WIFIUpdateConnectedDevicesService.Companion.cancelWork();
        WIFIHideConnectedDeviceService.Companion.cancelWork();
        WIFIPauseConnectedDeviceService.Companion.cancelWork();
        WIFIUpdateBedtimePCService.Companion.cancelWork();
        WIFIAlertActionService.Companion.cancelWork();
        WIFISettingsService.Companion.cancelWork();
        WIFISpeedTestService.Companion.cancelWork();
    }

    /**
     * Switches to a known provider and opens login in a fresh task. It repeats part of
     * endCurrentSession (notifications, usage fetch and Wi-Fi) but not clearCache or the account
     * summaries. It relies on the static usageFetchManager, so a helper must have been built
     * earlier.
     */
    public static void loginToExistingServiceProvider(ServiceProvider serviceProvider,
                                                      ServiceProviderContext serviceProviderContext,
                                                      Context context) {
        // always clear all notifications on logout
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        usageFetchManager.resetUsageFetch();
        clearWifiManagersAndServices();

        // The provider is set before login starts, so it is already current when the login screen
        // opens.
        serviceProviderContext.setCurrent(serviceProvider);
        context.startActivity(createLoginIntent(context));
    }

}
