/*
 * Drives the app's Wi-Fi screens end to end under Robolectric against a test server that is
 * started fresh for each test, then checks what the server holds for gateway CPE-1001, what the
 * local database stores, or what the screens show. Each test either signs in as the member or
 * walks the non-member start. It then follows each started intent with next(), which builds the
 * new screen and stops the one it covers, keeping their controllers in SCREENS. Background work
 * queued through AppTestSupport.QueuedWork is drained by runJobsUntil, which starts each Wi-Fi job
 * on its own thread, records it in RUNNING and polls a condition; finishJobs waits for those
 * threads after each test. Server state is read as JSON through gateway() and changed in place by
 * reflection on the server's own objects.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import coop.nisc.android.core.R;
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider;
import coop.nisc.android.core.pojo.gadget.HomeGadgets;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.settings.Acknowledgement;
import coop.nisc.android.core.smarthubwifi.database.dao.BedtimePcDAO;
import coop.nisc.android.core.smarthubwifi.database.repository.CpeConfigurationRepository;
import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem;
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration;
import coop.nisc.android.core.smarthubwifi.ui.activity.NonMemberAcknowledgementsActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.NonMemberSettingsActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.NonMemberWebViewActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIConnectedDevicesActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFICpeSelectActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIDeviceAlertActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIDeviceAlertListActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIDeviceDetailsActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIDeviceImageSelectorActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFILoginActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIManageDevicesHomeActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFINonMemberBrandSearchActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIParentalControlActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIRebootActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFISettingsActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFISlowInternetActivity;
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFISpeedTestActivity;
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFICpeOverviewFragment;
import coop.nisc.android.core.smarthubwifi.util.UtilWifi;
import coop.nisc.android.core.smarthubwifi.viewmodel.WIFISetupViewModel;
import coop.nisc.android.core.util.FragmentTags;
import coop.nisc.android.core.util.UtilNavigationDrawer;
import coop.nisc.android.core.viewmodel.LoadableResource;

/**
 * The member's Wi-Fi equipment, reached through the drawer's Wi-Fi group: the gateway's home screen, connected devices,
 * alerts, restart, network settings, speed test and bedtime.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.QueuedWork.class)
public class WifiTest {

    /**
     * MAC addresses under which the server's JSON lists the laptop and the console; openDevice
     * reaches the same devices on screen by their host names instead.
     */
    private static final String LAPTOP = "3C:22:FB:01:AA:01";
    private static final String CONSOLE = "DC:A6:32:04:DD:04";

    /**
     * Controllers of the screens that next() built, keyed by their activity, so a later next() can
     * pause and stop the screen it covers; static, so startServer clears it for each test.
     */
    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();
    /**
     * Threads that start() launched for job work; static, so finishJobs waits on them and empties
     * the list before the next test.
     */
    private static final List<Thread> RUNNING = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshServer();
        // As after a new start of the app: the JVM keeps the app's singletons, and with them an earlier test's work.
        UtilWifi.Companion.clearWifiManagers();
        // Screens from the previous test are dropped, so next() never stops a controller that
        // belongs to another test's app.
        SCREENS.clear();
    }

    /** Lets the job services still at work finish, so that none of them reports into the next test's app. */
    @After
    public void finishJobs() throws Exception {
        // Waits 30 seconds at most; a thread still alive after that is dropped from RUNNING and
        // left to run.
        long end = System.currentTimeMillis() + 30_000;
        while (RUNNING.stream().anyMatch(Thread::isAlive) && System.currentTimeMillis() < end) {
            // Queued main-thread work is run between checks while the job threads finish.
            AppTestSupport.idle();
            Thread.sleep(50);
        }
        RUNNING.clear();
    }

    @Test
    public void drawersWifiGroupOpensTheMembersGateway() throws Exception {
        Activity gateway = openWifiHome();

        // The label carries the gateway's alarm count; fixingAnAlertRunsItsScriptOnTheGateway
        // later expects the server's alarms list to be empty after its one alert is fixed.
        assertTrue(AppTestSupport.shows(gateway, "Alerts (1)"));
        // isShown checks the visibility of the view and of every ancestor, so each of the four
        // tiles must really be visible, not just present in the layout.
        for (int feature : new int[] {R.id.wifi_connected_devices, R.id.wifi_reboot_router, R.id.wifi_speed_test,
                R.id.wifi_settings}) {
            assertTrue(gateway.findViewById(feature).isShown());
        }
    }

    @Test
    public void pausingAConnectedDeviceReachesTheGateway() throws Exception {
        Activity details = openDevice("Kids-Console");
        AppTestSupport.tapText(details, details.getString(R.string.device_details_pause_device));

        // The first wait checks the server and the second checks the screen, so both the request
        // reaching the gateway and the button flipping afterwards are covered.
        runJobsUntil("the device paused on the gateway", () -> connectedDevice(CONSOLE).get("isPaused").getAsBoolean());
        runJobsUntil("the unpause button",
                () -> AppTestSupport.shows(details, details.getString(R.string.device_details_unpause_device)));
    }

    @Test
    public void hidingAConnectedDeviceReachesTheGateway() throws Exception {
        Activity details = openDevice("Kitchen-Tablet");
        AppTestSupport.tapText(details, details.getString(R.string.device_details_hide_device));

        // The hidden state lives in the device's hideDevice flag in the server's connectedDevices
        // list.
        runJobsUntil("the device hidden on the gateway",
                () -> connectedDevice("F0:99:B6:02:BB:02").get("hideDevice").getAsBoolean());
        runJobsUntil("the show button",
                () -> AppTestSupport.shows(details, details.getString(R.string.device_details_unhide_device)));
    }

    @Test
    public void renamingAConnectedDeviceReachesTheGateway() throws Exception {
        Activity details = openDevice("Pats-Laptop");
        // The details screen's settings menu item opens the image selector, where both the name
        // and the type are edited.
        shadowOf(details).clickMenuItem(R.id.settings);
        Activity image = next(details, WIFIDeviceImageSelectorActivity.class);
        editText(image.findViewById(R.id.device_name)).setText("Pat's laptop");
        tap(image.findViewById(R.id.save_button));

        // nickName goes through String.valueOf and quote removal, so a JSON string, a JSON null or
        // a missing field (which gives "null") all compare without throwing; "\"Pat's laptop\""
        // becomes Pat's laptop.
        runJobsUntil("the new name on the gateway",
                () -> "Pat's laptop".equals(String.valueOf(connectedDevice(LAPTOP).get("nickName")).replace("\"", "")));
        // The rename keeps deviceType at 1; choosing the media image below moves it to 2.
        assertEquals("still a computer", 1, connectedDevice(LAPTOP).get("deviceType").getAsInt());

        // The media image, beside the computer's: tapped, it scrolls to the middle and becomes the choice.
        RecyclerView images = image.findViewById(R.id.image_recycler_view);
        // Adapter position 2 is the media image; findViewHolderForAdapterPosition returns null
        // when that item is not laid out, which would stop the test at this line.
        tap(images.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.device_image));
        // Three seconds of main-looper time let the smooth scroll to the middle finish before the
        // label is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the media image's name in the list", showsWhole(images, image.getString(R.string.device_media)));
        tap(image.findViewById(R.id.save_button));
        runJobsUntil("the media type on the gateway", () -> connectedDevice(LAPTOP).get("deviceType").getAsInt() == 2);
    }

    @Test
    public void fixingAnAlertRunsItsScriptOnTheGateway() throws Exception {
        Activity gateway = openWifiHome();
        tap(gateway.findViewById(R.id.wifi_alerts));
        Activity alerts = next(gateway, WIFIDeviceAlertListActivity.class);
        AppTestSupport.tapText(alerts, "Crowded channel");
        AppTestSupport.idle();
        Activity alert = next(alerts, WIFIDeviceAlertActivity.class);
        assertTrue(AppTestSupport.shows(alert, "Move the 2.4 GHz radio to a quieter channel."));
        // The solution button queues the fix as Wi-Fi job work, which the following wait starts.
        tap(alert.findViewById(R.id.solution_action_button));

        runJobsUntil("the alert fixed",
                () -> AppTestSupport.shows(alert, alert.getString(R.string.device_alert_fixed)));
        // An empty alarms array on the server shows the alert was cleared on the gateway, not only
        // on screen.
        assertEquals(0, gateway().getAsJsonArray("alarms").size());
    }

    @Test
    public void rebootRestartsTheGateway() throws Exception {
        Activity gateway = openWifiHome();
        // Read before the restart so that the later boot time can be compared; the check below
        // needs it to be strictly greater.
        long booted = gateway().get("lastBootTime").getAsLong();
        tap(gateway.findViewById(R.id.wifi_reboot_router));
        Activity reboot = next(gateway, WIFIRebootActivity.class);
        tap(reboot.findViewById(R.id.reboot_button));

        runJobsUntil("the restart's success",
                () -> AppTestSupport.shows(reboot, reboot.getString(R.string.reboot_success)));
        assertTrue(gateway().get("lastBootTime").getAsLong() > booted);
    }

    @Test
    public void wifiSettingsSaveTheNewNetworkName() throws Exception {
        Activity gateway = openWifiHome();
        tap(gateway.findViewById(R.id.wifi_settings));
        FragmentActivity settings = (FragmentActivity) next(gateway, WIFISettingsActivity.class);
        AppTestSupport.waitFor("the networks", () -> AppTestSupport.shows(settings, "Member-Home-5G"));
        // The settings show one name field per band, and the one that already holds the 5 GHz
        // network's name is picked.
        TextView name = ssidField(settings, "Member-Home-5G");
        // An empty name must be refused: the validation error has to show before a valid name is
        // tried.
        name.setText("");
        tap(settings.findViewById(R.id.save_button));
        assertTrue(AppTestSupport.shows(settings, settings.getString(R.string.wifi_settings_ssid_validation_error)));
        name.setText("Cabin-5G");
        tap(settings.findViewById(R.id.save_button));
        // Saving opens a confirmation dialog under the settings-save tag, and its positive button
        // is pressed here.
        confirm(settings, FragmentTags.Companion.getWIFI_SAVE_SETTINGS());

        // The 5 GHz band's network name sits at featureSets.wifi_50G.uxData.ssid in the server's
        // JSON.
        runJobsUntil("the new name on the gateway", () -> "Cabin-5G".equals(gateway().getAsJsonObject("featureSets")
                .getAsJsonObject("wifi_50G").getAsJsonObject("uxData").get("ssid").getAsString()));
    }

    @Test
    public void speedTestMeasuresTheHomeAndThisDevice() throws Exception {
        Activity speedTest = openSpeedTest();
        // A speed counts as 0 until its text parses as a number, so this waits until all four
        // values are filled in.
        runJobsUntil("the four speeds", () -> speeds(speedTest).stream().allMatch(speed -> speed > 0));
        // Index 2 is the home's download, following the order speeds() builds: device download,
        // device upload, home download, home upload; the lower bound of 212 sits just under 85 %
        // of 250, which is 212.5.
        double home = speeds(speedTest).get(2);
        // The gateway's own test gives 85 to 100 % of the member's 250 Mbps plan.
        assertTrue("home download " + home, home >= 212 && home <= 250);
    }

    @Test
    public void deviceFarBelowTheHomeSpeedLeadsToSlowInternetHelp() throws Exception {
        // A plan far above what this device can reach on its own.
        setPlan("downloadMbps", 100_000);
        // The plan is changed before the screen opens, so the test compares the device against
        // 100,000 Mbps from the start.
        Activity speedTest = openSpeedTest();
        // The notice inside this device's card, not the one in the home card.
        View slow = speedTest.findViewById(R.id.device_cont).findViewById(R.id.internet_slow);
        runJobsUntil("the slow internet notice", slow::isShown);
        // Once the notice shows, clicking the device card leads to the help screen.
        speedTest.findViewById(R.id.device_cont).performClick();

        Activity help = next(speedTest, WIFISlowInternetActivity.class);
        assertTrue(AppTestSupport.shows(help, "restart your router"));
    }

    @Test
    public void bedtimeSavedForADeviceReachesTheGateway() throws Exception {
        Activity details = openDevice("Pats-Laptop");
        AppTestSupport.tapText(details, details.getString(R.string.device_details_parental_control));
        Activity bedtime = next(details, WIFIParentalControlActivity.class);
        // One tap turns bedtime on for the laptop, which the server's enabled flag confirms below.
        tap(bedtime.findViewById(R.id.disable_internet_switch));
        tap(bedtime.findViewById(R.id.save_button));

        // bedtime() returns null until the server holds a rule for this address.
        runJobsUntil("the laptop's bedtime on the gateway", () -> bedtime(LAPTOP) != null);
        assertTrue(bedtime(LAPTOP).get("enabled").getAsBoolean());
    }

    @Test
    public void bedtimeSavedTwiceOnOneScreenKeepsOneRuleForTheDevice() throws Exception {
        Activity details = openDevice("Pats-Laptop");
        AppTestSupport.tapText(details, details.getString(R.string.device_details_parental_control));
        Activity bedtime = next(details, WIFIParentalControlActivity.class);
        // Kept so each wait can also require the button to be disabled, which is taken here as the
        // sign that a save has finished.
        View save = bedtime.findViewById(R.id.save_button);
        tap(bedtime.findViewById(R.id.disable_internet_switch));
        tap(save);
        runJobsUntil("the first save's success", () -> bedtime(LAPTOP) != null && !save.isEnabled());
        // The second save turns the same rule off again; afterwards the local store must hold one
        // rule for the laptop, not one per save.
        tap(bedtime.findViewById(R.id.disable_internet_switch));
        tap(save);
        runJobsUntil("the second save's success", () -> !bedtime(LAPTOP).get("enabled").getAsBoolean() && !save.isEnabled());

        List<BedtimePCListItem> rules = new ArrayList<>();
        // Reads every bedtime rule in the app's local Room database, not the server's, and keeps
        // the laptop's.
        for (BedtimePCListItem rule : SmartHubToothpick.getInjector().getInstance(NiscMobileRoomDatabaseProvider.class).get()
                .bedTimePcDAO().getAllBedtimePCs()) {
            if (LAPTOP.equals(rule.getMacAddr())) {
                rules.add(rule);
            }
        }
        assertEquals("the laptop's stored rules", 1, rules.size());
        assertFalse(rules.get(0).getEnabled());
    }

    @Test
    public void aStoredBedtimeRuleIsKeptWhenItsIdIsInsertedAgain() throws Exception {
        openWifiHome();
        NiscMobileRoomDatabase database = SmartHubToothpick.getInjector().getInstance(NiscMobileRoomDatabaseProvider.class).get();
        BedtimePcDAO rules = database.bedTimePcDAO();

        // the gateway's screen refreshes its configuration after the live update, clearing and storing the rules
        // again, so the stored rule is read, inserted again and read back in one transaction
        AppTestSupport.waitFor("the console's stored rule", () -> database.runInTransaction(() -> {
            // Returning false when no rule is stored yet makes waitFor run the whole transaction
            // again.
            BedtimePCListItem stored = rules.getBedtimePcByMacAddress(CONSOLE);
            if (stored == null) {
                return false;
            }
            // Inserting a disabled rule that reuses the stored rule's id must return -1, the row
            // id Room reports for an insert ignored on conflict, and the stored enabled rule must
            // stay in place.
            assertEquals(-1, rules.insertBedtimePc(new BedtimePCListItem("1", false, CONSOLE, 22, 0, 6, 0, stored.getId())));
            assertTrue(rules.getBedtimePcByMacAddress(CONSOLE).getEnabled());
            return true;
        }));
    }

    @Test
    public void removingTheGatewaysConfigurationRemovesItsDeviceLinks() throws Exception {
        openWifiHome();
        NiscMobileRoomDatabase database = SmartHubToothpick.getInjector().getInstance(NiscMobileRoomDatabaseProvider.class).get();
        CpeConfigurationRepository repository = SmartHubToothpick.getInjector().getInstance(CpeConfigurationRepository.class);

        // the gateway's refresh after the live update clears the stored configuration, its devices first, and stores it
        // again, so a whole stored configuration is read, removed and its links counted in one transaction
        AppTestSupport.waitFor("the gateway's stored configuration", () -> database.runInTransaction(() -> {
            // getCpeConfiguration is a Kotlin suspend function; runBlocking calls it through this
            // block with its continuation and blocks the test thread until it returns.
            CpeConfiguration stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> repository.getCpeConfiguration("CPE-1001", continuation));
            // An empty device list means the refresh has not stored the devices yet, so there
            // would be no links whose removal could be shown.
            if (stored == null || stored.getConnectedDevices().isEmpty()) {
                return false;
            }
            repository.remove(stored);
            // Counts rows in the join table directly; zero rows for CPE-1001 means remove()
            // deleted the links together with the configuration.
            try (Cursor links = database.query("SELECT * FROM wifi_cpe_and_connected_devices WHERE cpe_id = ?", new Object[] {"CPE-1001"})) {
                assertEquals(0, links.getCount());
            }
            return true;
        }));
    }

    @Test
    public void aWifiTokenPastItsLifetimeIsRenewedBeforeTheGatewaysCalls() throws Exception {
        Activity home = AppTestSupport.signIn();
        SharedPreferences preferences =
                SmartHubToothpick.getInjector().getInstance(PreferenceManager.class).getProviderPreferences();
        String signedIn = preferences.getString("wifiToken", "");
        // Backdating the last refresh by the default refresh time makes the token at least one
        // full period old, so opening the Wi-Fi screens has to renew it first.
        preferences.edit().putLong("wifiTokenLatestRefreshTime",
                System.currentTimeMillis() - UtilWifi.Companion.getDEFAULT_REFRESH_TIME()).apply();
        openWifiHome(home);

        String renewed = preferences.getString("wifiToken", "");
        assertNotEquals(signedIn, renewed);
        // The server maps each token it issues to a user, and the renewed token must still belong
        // to the signed-in member.
        assertEquals(AppTestSupport.MEMBER, AppTestSupport.serverStore("userForWifiToken", renewed));
    }

    @Test
    public void restartingAnUnpluggedGatewaySaysTheRouterIsOffline() throws Exception {
        Activity gateway = openWifiHome();
        // The gateway goes offline only after its home screen has loaded, so the restart call is
        // the first one to see that.
        setGatewayState("OFFLINE");
        tap(gateway.findViewById(R.id.wifi_reboot_router));
        Activity reboot = next(gateway, WIFIRebootActivity.class);
        tap(reboot.findViewById(R.id.reboot_button));

        runJobsUntil("the offline message", () -> AppTestSupport.dialogShows(reboot.getString(R.string.cpe_offline)));
    }


    @Test
    @Config(application = FlatheadWifiApplication.class)
    public void nonMemberSignsInToTheirProvidersGateway() {
        Activity gateway = nonMemberGateway();
        // Zero alerts: the non-member's gateway starts with no alarms, unlike the member's.
        runJobsUntil("the gateway's features", () -> AppTestSupport.shows(gateway, "Alerts (0)"));
    }

    @Test
    @Config(application = FlatheadWifiApplication.class)
    public void nonMemberSettingsOpenTheProvidersSupportPageAndTheLicences() {
        Activity gateway = nonMemberGateway();
        // From the gateway's drawer, the settings item opens the non-member settings screen.
        AppTestSupport.openDrawerItem(gateway, HomeGadgets.SETTINGS_GADGET.getGadgetName(), null);
        Activity settings = next(gateway, NonMemberSettingsActivity.class);
        tap(settings.findViewById(R.id.contact_us));
        Activity support = next(settings, NonMemberWebViewActivity.class);
        // Contact us loads the provider's support page, read here from the web view shadow's last
        // loaded URL.
        assertEquals("https://lakesidefiber.example/support",
                shadowOf((WebView) support.findViewById(R.id.simple_web_view)).getLastLoadedUrl());

        tap(settings.findViewById(R.id.acknowledgements));
        Activity licences = next(settings, NonMemberAcknowledgementsActivity.class);
        // The licences list has one row for each Acknowledgement value.
        assertEquals(Acknowledgement.values().length, ((ListView) licences.findViewById(android.R.id.list)).getCount());
    }

    @Test
    @Config(application = FlatheadWifiApplication.class)
    public void aNonMembersWifiTokenPastItsLifetimeIsRenewedWithItsRefreshToken() {
        Activity gateway = nonMemberGateway();
        runJobsUntil("the gateway's features", () -> AppTestSupport.shows(gateway, "Alerts (0)"));
        SharedPreferences preferences =
                SmartHubToothpick.getInjector().getInstance(PreferenceManager.class).getProviderPreferences();
        String signedIn = preferences.getString("wifiToken", "");
        preferences.edit().putLong("wifiTokenLatestRefreshTime",
                System.currentTimeMillis() - UtilWifi.Companion.getDEFAULT_REFRESH_TIME()).apply();
        // A restart is a gateway call, so the expired token has to be renewed before it.
        tap(gateway.findViewById(R.id.wifi_reboot_router));
        Activity reboot = next(gateway, WIFIRebootActivity.class);
        tap(reboot.findViewById(R.id.reboot_button));

        // The renewal runs as job work, so this drives jobs until the stored token changes.
        runJobsUntil("the renewed token", () -> !signedIn.equals(preferences.getString("wifiToken", "")));
        // The renewed token must map to the same user who signed in, showing that the refresh
        // token kept the same account.
        assertEquals("lee@lakeside.example",
                AppTestSupport.serverStore("userForWifiToken", preferences.getString("wifiToken", "")));
    }

    /**
     * From the Wi-Fi-only variant's start (its application, then its first screen, the provider search), finds the
     * non-member's provider and signs in to its gateway's home screen.
     */
    private static Activity nonMemberGateway() {
        // Built directly rather than through next(), so it has no entry in SCREENS and is never
        // paused when the login screen covers it.
        Activity search = Robolectric.buildActivity(WIFINonMemberBrandSearchActivity.class).setup().get();
        // The cloud picker must stay hidden in this build.
        assertFalse("the dev-mode cloud picker", search.findViewById(R.id.cloud_selection).isShown());
        editText(search.findViewById(R.id.manual_search_utility_name)).setText("Lakeside");
        // The matching provider is waited for while queued job work runs.
        runJobsUntil("the provider", () -> AppTestSupport.shows(search, "Lakeside Fiber"));
        AppTestSupport.tapText(search, "Lakeside Fiber");
        AppTestSupport.idle();
        Activity login = next(search, WIFILoginActivity.class);
        editText(login.findViewById(R.id.login_user_name)).setText("lee@lakeside.example");
        editText(login.findViewById(R.id.login_password)).setText("Lakeside#2024");
        tap(login.findViewById(R.id.login_login_btn));
        return next(login, WIFIManageDevicesHomeActivity.class);
    }

    /** Signs in and opens the gateway's home screen. */
    private static Activity openWifiHome() throws Exception {
        return openWifiHome(AppTestSupport.signIn());
    }

    /** Opens the drawer's Wi-Fi group and follows the equipment picker to the gateway's home screen. */
    private static Activity openWifiHome(Activity home) {
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.SMARTHUB_WIFI, null);
        // The picker starts the gateway's home screen by itself, with no tap, and next() waits for
        // that intent.
        Activity select = next(home, WIFICpeSelectActivity.class);
        Activity gateway = next(select, WIFIManageDevicesHomeActivity.class);
        // The prefix "Alerts (" matches whatever alert count the gateway has.
        runJobsUntil("the gateway's features", () -> AppTestSupport.shows(gateway, "Alerts ("));
        // After sign-in, the first overview of the gateway (the home screen's Wi-Fi card or this one) asks for a live
        // update; its poll shares the gateway's poll results with the jobs that a test starts next, so it is let finish.
        runJobsUntil("the gateway's live update", () -> liveUpdateDone(home, gateway));
        return gateway;
    }

    /** Whether the live update that one of the screens' gateway overviews started has ended. */
    private static boolean liveUpdateDone(Activity... screens) {
        // Fragments of both screens are gathered, and their child fragments are appended below as
        // the loop walks the list.
        List<Fragment> fragments = new ArrayList<>();
        for (Activity screen : screens) {
            fragments.addAll(((FragmentActivity) screen).getSupportFragmentManager().getFragments());
        }
        boolean started = false;
        // The list grows while it is walked, so the index loop also reaches nested fragments,
        // breadth first.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof WIFICpeOverviewFragment) {
                // With the fragment as owner, ViewModelProvider returns the view model the
                // fragment already holds, so this reads the fragment's own update state.
                LoadableResource<?> update = new ViewModelProvider(fragments.get(i)).get(WIFISetupViewModel.class)
                        .getLiveUpdateFeatureSets().getValue();
                // Any overview still LOADING means not done yet; for example, one overview with a
                // null value and one with LOADING gives false.
                if (update != null && update.getStatus() == LoadableResource.Status.LOADING) {
                    return false;
                }
                started |= update != null;
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        // True only when at least one overview has a result and none is loading; with no update
        // started yet, the caller keeps waiting.
        return started;
    }

    /** Opens the connected device of the given host name from the gateway's home screen. */
    private static Activity openDevice(String hostName) throws Exception {
        Activity gateway = openWifiHome();
        tap(gateway.findViewById(R.id.wifi_connected_devices));
        Activity devices = next(gateway, WIFIConnectedDevicesActivity.class);
        AppTestSupport.waitFor("the connected devices", () -> AppTestSupport.shows(devices, hostName));
        AppTestSupport.tapText(devices, hostName);
        // Lets the tap's work run before next() looks for the started details screen.
        AppTestSupport.idle();
        return next(devices, WIFIDeviceDetailsActivity.class);
    }

    /** Joins the phone to the home network, opens the speed test and starts it. */
    private static Activity openSpeedTest() throws Exception {
        Activity gateway = openWifiHome();
        WifiInfo homeNetwork = ShadowWifiInfo.newInstance();
        // The phone is reported as joined to the home network, with the SSID in the quoted form
        // that WifiInfo uses.
        shadowOf(homeNetwork).setSSID("\"Member-Home\"");
        shadowOf((WifiManager) gateway.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(homeNetwork);
        // Location permissions are granted because Android gives an app the name of the connected
        // network only with location permission.
        shadowOf(gateway.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(gateway.findViewById(R.id.wifi_speed_test));
        Activity speedTest = next(gateway, WIFISpeedTestActivity.class);
        tap(speedTest.findViewById(R.id.speed_test_button));
        return speedTest;
    }

    /** The speeds shown: this device's download and upload, then the home's. */
    private static List<Double> speeds(Activity speedTest) {
        List<Double> speeds = new ArrayList<>();
        for (int card : new int[] {R.id.device_cont, R.id.home_cont}) {
            for (int speed : new int[] {R.id.download_speed, R.id.upload_speed}) {
                String shown = ((TextView) speedTest.findViewById(card).findViewById(speed)).getText().toString();
                // Text that is not made only of digits and dots, such as an empty field, counts as
                // 0; "94.3" gives 94.3.
                speeds.add(shown.matches("[0-9.]+") ? Double.parseDouble(shown) : 0);
            }
        }
        return speeds;
    }

    /**
     * Creates the screen that the given one started, and stops the given one as the system does when a screen covers
     * it (a covered screen's observers get no more results).
     */
    private static Activity next(Activity from, Class<? extends Activity> screen) {
        // A one-element array lets the lambda hand the found intent back out.
        Intent[] intent = new Intent[1];
        // Job work keeps running while the new screen's intent is looked for, since a job's result
        // may be what starts it.
        runJobsUntil(screen.getSimpleName(), () -> (intent[0] = AppTestSupport.startedIntent(from, screen)) != null);
        if (SCREENS.containsKey(from)) {
            // Only screens that next() built are paused and stopped; screens created elsewhere,
            // such as the signed-in home screen or the provider search, stay resumed.
            SCREENS.get(from).pause().stop();
        }
        // setup() runs the new screen through create, start and resume, so its views are ready to
        // read.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent[0]).setup();
        SCREENS.put(controller.get(), controller);
        // Lets the new screen's first posted work run before the test reads it.
        AppTestSupport.idle();
        return controller.get();
    }

    /**
     * Runs the work queued for the Wi-Fi job services as the system would, each in a new service on its own thread,
     * until the condition holds.
     */
    private static void runJobsUntil(String what, BooleanSupplier condition) {
        // A speed test measures this device for up to ten seconds each way, so this waits longer than waitFor.
        AppTestSupport.waitFor(what, 90_000, () -> {
            // The queue is copied and cleared under its lock, so work added meanwhile waits for
            // the next poll and no item starts twice.
            List<Intent> work;
            synchronized (AppTestSupport.QueuedWork.work) {
                work = new ArrayList<>(AppTestSupport.QueuedWork.work);
                AppTestSupport.QueuedWork.work.clear();
            }
            for (Intent intent : work) {
                // Only work for components in the smarthubwifi package starts; other queued work
                // is dropped, because the queue has already been cleared.
                if (intent.getComponent().getClassName().contains(".smarthubwifi.")) {
                    start(intent);
                }
            }
            // Evaluated after the new jobs start, so a job that ends quickly can satisfy the
            // condition on this same poll.
            return condition.getAsBoolean();
        });
    }

    /**
     * Each item gets its own thread, like a fresh service, and is recorded so that finishJobs can
     * wait for it.
     */
    private static void start(Intent intent) {
        Thread thread = new Thread(AppTestSupport.jobWork(intent));
        RUNNING.add(thread);
        thread.start();
    }

    /** Presses the positive button of the confirmation shown under the tag. */
    private static void confirm(FragmentActivity activity, String tag) {
        // Idling first lets the dialog fragment's transaction commit, so findFragmentByTag can
        // find it.
        AppTestSupport.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    /** The network-name field that shows the given name. */
    private static TextView ssidField(Activity settings, String ssid) {
        ViewGroup bands = settings.findViewById(R.id.wifi_settings_type_container);
        for (int i = 0; i < bands.getChildCount(); i++) {
            // Each child of the container is one band's block, holding its own network-name field.
            TextView field = editText(bands.getChildAt(i).findViewById(R.id.ssid_edit_text));
            if (field.getText().toString().equals(ssid)) {
                return field;
            }
        }
        // No band shows the name, so the test fails here instead of editing the wrong field.
        throw new AssertionError("no network " + ssid);
    }

    /** The text field inside one of the app's floating fields. */
    private static TextView editText(View field) {
        // Breadth-first search from the given view: children are appended to the list being
        // walked, so the first EditText returned is the shallowest one, or the view itself.
        List<View> views = new ArrayList<>();
        views.add(field);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof EditText) {
                return (TextView) views.get(i);
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) views.get(i)).getChildCount(); c++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no text field");
    }

    /** Clicks a view that the member can see. */
    private static void tap(View view) {
        // Fails with the view's resource name when the view is not shown, so a tap never lands on
        // a hidden view; the view must have an id for that name to be read.
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " shown", view.isShown());
        view.performClick();
        AppTestSupport.idle();
    }

    /** Whether a shown text view inside the group holds the text, not cut off by the group's edges. */
    private static boolean showsWhole(ViewGroup group, String text) {
        for (int c = 0; c < group.getChildCount(); c++) {
            View child = group.getChildAt(c);
            Rect shown = new Rect();
            // && binds tighter than ||, so a match either comes from a nested group or is a shown
            // text view with the exact text.
            if (child instanceof ViewGroup && showsWhole((ViewGroup) child, text)
                    || child instanceof TextView && child.isShown() && ((TextView) child).getText().toString().equals(text)
                    && child.getGlobalVisibleRect(shown) && shown.height() == child.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /** What the server holds for the gateway's connected device of the given MAC address. */
    private static JsonObject connectedDevice(String mac) {
        // Searches featureSets.connectedDevices.uxData by macAddr; an unknown address fails the
        // test instead of returning null.
        for (JsonElement device : gateway().getAsJsonObject("featureSets").getAsJsonObject("connectedDevices")
                .getAsJsonArray("uxData")) {
            if (mac.equals(device.getAsJsonObject().get("macAddr").getAsString())) {
                return device.getAsJsonObject();
            }
        }
        throw new AssertionError("no device " + mac);
    }

    /** The bedtime the server holds for the device of the given MAC address, or null. */
    private static JsonObject bedtime(String mac) {
        // Same search over the bedtimePC list, but a missing rule gives null, because the waits
        // above poll until a rule appears.
        for (JsonElement item : gateway().getAsJsonObject("featureSets").getAsJsonObject("bedtimePC").getAsJsonArray("uxData")) {
            if (mac.equals(item.getAsJsonObject().get("macAddr").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy of what the server holds for the member's gateway. */
    private static JsonObject gateway() {
        // Read again on each call, so every poll sees the server's latest state.
        return AppTestSupport.serverData().getAsJsonObject("wifiDevices").getAsJsonObject("CPE-1001");
    }

    /** Changes the server's own plan of the gateway before a test (the server's Gson classes are not the test's). */
    private static void setPlan(String name, Number value) {
        try {
            Object gateway = serverGateway();
            // The Gson methods are called by name because the server's objects cannot be cast to
            // the test's JsonObject; addProperty then changes the live plan that the server
            // answers from.
            Object plan = gateway.getClass().getMethod("getAsJsonObject", String.class).invoke(gateway, "plan");
            plan.getClass().getMethod("addProperty", String.class, Number.class).invoke(plan, name, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the server's own state of the gateway (ONLINE, or OFFLINE when it is unplugged). */
    private static void setGatewayState(String state) throws ReflectiveOperationException {
        Object gateway = serverGateway();
        // Changes the server's live object rather than a copy, so the gateway's next call sees the
        // new state.
        gateway.getClass().getMethod("addProperty", String.class, String.class).invoke(gateway, "state", state);
    }

    private static Object serverGateway() {
        try {
            Object data = AppTestSupport.serverStore("data");
            // The method found on the root object's class is reused for the nested step, since
            // both objects are the server's own JsonObject class.
            Method member = data.getClass().getMethod("getAsJsonObject", String.class);
            return member.invoke(member.invoke(data, "wifiDevices"), "CPE-1001");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
