/*
 * Walks from sign-in through usage graphs, the usage widget page, telecom usage, alert settings,
 * meter descriptions and meter readings, and checks what the screens show and what the server
 * replacement then holds. Each screen is reached by tapping, then taking the activity the previous
 * screen started. Work that the app hands to the system is run by hand, either from the QueuedWork
 * shadow's list or from Robolectric's record of started services, and a test must run it before it
 * waits for the results. The helpers at the end read the graph's bars from the view tree and
 * flatten the server's JSON subscriptions into strings that the assertions compare whole.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import coop.nisc.android.core.R;
import coop.nisc.android.core.graph.GraphEntryData;
import coop.nisc.android.core.intent.IntentExtra;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.pojo.usage.Series;
import coop.nisc.android.core.pojo.usage.TelecomInternetUsage;
import coop.nisc.android.core.receiver.TelecomUsageReceiver;
import coop.nisc.android.core.repository.oauth.ShwaWebViewOauthTokenStorage;
import coop.nisc.android.core.server.service.ReadMeterService;
import coop.nisc.android.core.server.service.TelecomUsageProviderService;
import coop.nisc.android.core.ui.activity.BidgelyWidgetActivity;
import coop.nisc.android.core.ui.activity.BudgetAlertCreationActivity;
import coop.nisc.android.core.ui.activity.DisplayBudgetAlertActivity;
import coop.nisc.android.core.ui.activity.DisplayPaymentReminderActivity;
import coop.nisc.android.core.ui.activity.DisplayPowerUsageActivity;
import coop.nisc.android.core.ui.activity.DisplayPrepaidBalanceActivity;
import coop.nisc.android.core.ui.activity.EditSettingsActivity;
import coop.nisc.android.core.ui.activity.EnterMeterReadingActivity;
import coop.nisc.android.core.ui.activity.ManageNotificationsActivity;
import coop.nisc.android.core.ui.activity.PowerUsageSelectThresholdActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForMeterDescriptionActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForPowerUsageAlertActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForUsageActivity;
import coop.nisc.android.core.ui.activity.SelectMeterForPowerUsageAlertActivity;
import coop.nisc.android.core.ui.activity.SelectOptionForUsageActivity;
import coop.nisc.android.core.ui.activity.TelecomUsageActivity;
import coop.nisc.android.core.ui.activity.UsageGraphActivity;
import coop.nisc.android.core.ui.activity.UsageHomeActivity;
import coop.nisc.android.core.ui.activity.UsageMeterSelectActivity;
import coop.nisc.android.core.ui.fragment.TelecomInternetUsageFragment;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilNavigationDrawer;

/**
 * Usage, meters and alerts: usage graphs, the usage widget page, telecom usage, alert settings, meter
 * descriptions and meter readings, each from sign-in the way a member reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.QueuedWork.class)
public class UsageAndAlertsTest {

    @Before
    public void startServer() throws Exception {
        // Resets the server's data for each test; several assertions read the first user or the
        // first manual-read meter, or expect exactly one saved subscription.
        AppTestSupport.freshServer();
    }

    @Test
    public void usageGraphsShowTheServersReadingsOfTheChosenMeters() throws Exception {
        // usageOptions goes through the drawer to the first account's location, keeps its meters
        // ticked and lands on the usage option screen.
        Activity options = usageOptions(AppTestSupport.signIn());
        options.findViewById(R.id.usage_overview).performClick();
        Activity usage = AppTestSupport.startedScreen(options, UsageHomeActivity.class);
        AppTestSupport.waitFor("the usage menu", () -> AppTestSupport.shows(usage, "Usage Yesterday"));

        AppTestSupport.tapText(usage, "Usage Yesterday");
        Activity day = AppTestSupport.startedScreen(usage, UsageGraphActivity.class);
        // 24 bars, one for each hour of yesterday; bars returns 0 until a shown chart has bar
        // data, so this wait also covers the loading.
        AppTestSupport.waitFor("the hourly graph", () -> bars(day) == 24);
        assertTrue(AppTestSupport.shows(day, "Hourly Usage"));

        // Taps the usage menu again; the yearly graph is a new UsageGraphActivity, separate from
        // the daily one.
        AppTestSupport.tapText(usage, "Usage This Year");
        Activity year = AppTestSupport.startedScreen(usage, UsageGraphActivity.class);
        AppTestSupport.waitFor("the monthly graph", () -> bars(year) > 0);
        assertTrue(AppTestSupport.shows(year, "Billed Usage"));
        // An empty list means every billed bar of the year sits at the month of its period's
        // closing read; on a failure the list names the misplaced bars.
        assertEquals("this year's graph holds this year's periods, each at its month", List.of(), periodsAtAnotherMonth(year));

        // the info button flips the graph over to its summary and details
        AppTestSupport.tap(year.findViewById(R.id.info_button));
        View pages = year.findViewById(R.id.view_pager);
        // The pager counts as flipped in only once it is shown and laid out with a height.
        AppTestSupport.waitFor("the summary and details", () -> pages.isShown() && pages.getHeight() > 0);
        assertFalse(year.findViewById(R.id.usage_graph_chart_container).isShown());
        assertTrue(year.findViewById(R.id.summary_information_weather_title).isShown());
        ((TabLayout) year.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second tab holds the details, listed by period; a Feb label shows that the periods
        // have loaded.
        AppTestSupport.waitFor("the details' periods", () -> AppTestSupport.shows(year, "Feb"));
    }

    @Test
    public void usageUnbilledIsOfferedForAnAccountWithoutTimeOfUse() throws Exception {
        // 200103's one meter has no time of use: its billing periods come from its readings alone
        Activity options = AppTestSupport.startedScreen(usageLocation(AppTestSupport.signIn(), "200103"), SelectOptionForUsageActivity.class);
        // usageLocation picked 200103's row, and for it the picker started the option screen
        // directly, with no meter selection step between.
        options.findViewById(R.id.usage_overview).performClick();
        Activity usage = AppTestSupport.startedScreen(options, UsageHomeActivity.class);
        AppTestSupport.waitFor("the usage menu", () -> AppTestSupport.shows(usage, "Usage This Year"));
        // The menu's shown texts serve as the failure message, so a failure lists what was offered
        // instead.
        assertTrue(AppTestSupport.shownTexts(usage).toString(), AppTestSupport.shows(usage, "Usage Unbilled"));

        AppTestSupport.tapText(usage, "Usage Unbilled");
        Activity unbilled = AppTestSupport.startedScreen(usage, UsageGraphActivity.class);
        AppTestSupport.waitFor("the unbilled days' graph", () -> bars(unbilled) > 0);
    }

    @Test
    public void usageWidgetPageLoadsTheWidgetAddressWithTheSignInToken() throws Exception {
        Activity options = usageOptions(AppTestSupport.signIn());
        // energy_detail opens the widget page, which is a WebView.
        options.findViewById(R.id.energy_detail).performClick();
        Activity widget = AppTestSupport.startedScreen(options, BidgelyWidgetActivity.class);

        WebView web = widget.findViewById(R.id.bidgely_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The address must hold the portal's widget path and end with the first account's numbers
        // and the ELECTRIC service.
        assertTrue(url, url.startsWith("https://flatheadelectric.prod-portal.example/ui/#/bidgelyMobile/"));
        assertTrue(url, url.endsWith("/200101/100101/ELECTRIC"));
        // Robolectric's WebView loads nothing, so the test calls the client's onPageStarted
        // itself; the script evaluated there must carry the token.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // The expected token is the authorizationToken of the sign-in response stored for the web
        // view, so the comparison uses what this sign-in produced.
        String token = JsonParser.parseString(ShwaWebViewOauthTokenStorage.INSTANCE.getLoginResponseJson())
                .getAsJsonObject().get("authorizationToken").getAsString();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(token));
    }

    @Test
    public void telecomUsageShowsTheInternetServicesUsage() throws Exception {
        // A co-op that bills in its telecom system (SIS): the drawer's usage is the telecom usage.
        AppTestSupport.serverSet("configuration.availableSystems", "['SIS']");
        // availableSystems is set to SIS alone before sign-in, so the app reads it when it loads
        // its configuration and routes the drawer's usage item to the telecom screen.
        Activity home = AppTestSupport.signIn();
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.USAGE, null);
        Activity telecom = AppTestSupport.startedScreen(home, TelecomUsageActivity.class);
        // Each call drains every service start recorded so far and runs the
        // TelecomUsageProviderService ones; the second call picks up starts made after the first
        // call's results were handled.
        runStartedServices(telecom, TelecomUsageProviderService.class);
        runStartedServices(telecom, TelecomUsageProviderService.class);

        AppTestSupport.waitFor("the internet usage", () -> AppTestSupport.shows(telecom, "Fiber Internet 250"));
        AppTestSupport.waitFor("the billing cycle's usage", () -> AppTestSupport.shows(telecom, "Accumulated Usage Fiber Internet 250"));
    }

    @Test
    public void telecomUsageOnTheBillingCyclesLastDayShowsTheAccumulatedUsage() throws Exception {
        AppTestSupport.serverSet("configuration.availableSystems", "['SIS']");
        Activity home = AppTestSupport.signIn();
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.USAGE, null);
        FragmentActivity telecom = (FragmentActivity) AppTestSupport.startedScreen(home, TelecomUsageActivity.class);
        runStartedServices(telecom, TelecomUsageProviderService.class);
        runStartedServices(telecom, TelecomUsageProviderService.class);
        AppTestSupport.waitFor("the billing cycle's usage", () -> AppTestSupport.shows(telecom, "Accumulated Usage Fiber Internet 250"));

        // On the cycle's last day no day is left to estimate: the service hands back the cycle's usage with empty estimates.
        Field shown = TelecomInternetUsageFragment.class.getDeclaredField("accumulatedUsage");
        // The fragment keeps the usage it shows in a private field; reflection reads it so that
        // the same usage can be sent again with only the estimates emptied.
        shown.setAccessible(true);
        TelecomInternetUsage usage = (TelecomInternetUsage) shown.get(
                telecom.getSupportFragmentManager().findFragmentById(R.id.usage_details_container));
        Series series = usage.getUsageSubtypeSummaryMap().getBroadband().getSeries();
        // Empty lists, not null: this is the case of a cycle with no estimated day left.
        series.getEstimatedAccumulativeDownload().setUsageDataPoints(new ArrayList<>());
        series.getEstimatedAccumulativeUpload().setUsageDataPoints(new ArrayList<>());
        Bundle result = new Bundle();
        // The result goes straight to the receiver fragment under INTERNET_USAGE_RESULT, as a
        // service run would deliver it, without running the service again.
        result.putParcelable(IntentExtra.INTERNET_USAGE, usage);
        ((TelecomUsageReceiver) telecom.getSupportFragmentManager().findFragmentByTag(TelecomUsageReceiver.TAG))
                .onReceiveResult(ResultCode.INTERNET_USAGE_RESULT, result);
        // Runs what the receiver posted to the main looper before the screen is checked again.
        AppTestSupport.idle();

        // The accumulated usage must still be shown after the empty estimates are handled.
        assertTrue(AppTestSupport.shows(telecom, "Accumulated Usage Fiber Internet 250"));
    }

    @Test
    public void alertSettingsSavedAreWhatTheServerReturnsNext() throws Exception {
        Activity notifications = simpleNotifications(AppTestSupport.signIn());
        // editAlert finds the row titled Billing on the simple tab and opens its
        // EditSettingsActivity.
        Activity edit = editAlert(notifications, "Billing", EditSettingsActivity.class);
        ((CompoundButton) edit.findViewById(R.id.sms_cont).findViewById(R.id.contact_switch)).setChecked(true);
        // Saves with SMS switched on; the wait below polls the server's BILLING subscriptions
        // until SMS appears.
        edit.findViewById(R.id.save_contacts_button).performClick();

        AppTestSupport.waitFor("the saved subscription", () -> subscribed("BILLING").contains("SMS"));
        // Both transports must be held for BILLING after the save.
        assertTrue(subscribed("BILLING").contains("EMAIL"));
    }

    @Test
    public void paymentReminderDaysSavedAreWhatTheServerReturnsNext() throws Exception {
        Activity notifications = simpleNotifications(AppTestSupport.signIn());
        Activity reminder = editAlert(notifications, "Payment reminder", DisplayPaymentReminderActivity.class);
        Spinner days = reminder.findViewById(R.id.reminder_days_spinner);
        // Waits until the spinner shows the member's stored 3 days, so the selection below is made
        // on the loaded value.
        AppTestSupport.waitFor("the member's reminder days", () -> Integer.valueOf(3).equals(days.getSelectedItem()));
        // Position 6 must hold 7, the value asserted on the server below.
        days.setSelection(6);
        // Lets the selection's handling run before Continue is tapped.
        AppTestSupport.idle();
        reminder.findViewById(R.id.continue_btn).performClick();
        Activity edit = AppTestSupport.startedScreen(reminder, EditSettingsActivity.class);
        ((CompoundButton) edit.findViewById(R.id.email_cont).findViewById(R.id.contact_switch)).setChecked(true);
        edit.findViewById(R.id.save_contacts_button).performClick();

        AppTestSupport.waitFor("the saved reminder", () -> AppTestSupport.dialogShows("Success"));
        JsonObject saved = AppTestSupport.serverData().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("messenger")
                .getAsJsonObject("paymentReminderDays");
        // The reminder days are stored per account number, here under the first account, 200101.
        assertEquals(7, saved.get("200101").getAsInt());
        // complex gives one line per paymentReminder subscription; contains allows other lines,
        // and the string itself is the failure message.
        assertTrue(complex("paymentReminder"), complex("paymentReminder").contains("EMAIL member@example.com accountNbr=200101"));
    }

    @Test
    public void powerUsageAlertThresholdIsWhatTheServerHolds() throws Exception {
        Activity notifications = simpleNotifications(AppTestSupport.signIn());
        Activity alerts = editAlert(notifications, "Usage alert", DisplayPowerUsageActivity.class);
        // The add button may not exist yet when the screen opens, so the test waits for it.
        AppTestSupport.waitFor("the add button", () -> alerts.findViewById(R.id.new_subscription) != null);
        alerts.findViewById(R.id.new_subscription).performClick();
        Activity accounts = AppTestSupport.startedScreen(alerts, SelectAccountForPowerUsageAlertActivity.class);
        // Ticks row 1 of the account list; the filter asserted at the end shows that this row is
        // account 200101.
        check(accounts, 1);
        accounts.findViewById(R.id.continue_button).performClick();
        Activity meters = AppTestSupport.startedScreen(accounts, SelectMeterForPowerUsageAlertActivity.class);
        ListView meterList = meters.findViewById(android.R.id.list);
        // Waits for more than two rows; Continue keeps the ticked meters, and the filter at the
        // end must name both of them.
        AppTestSupport.waitFor("the location's two meters, both ticked", () -> meterList.getAdapter() != null && meterList.getCount() > 2);
        meters.findViewById(R.id.continue_button).performClick();
        Activity threshold = AppTestSupport.startedScreen(meters, PowerUsageSelectThresholdActivity.class);
        ((EditText) threshold.findViewById(R.id.daily_high_value)).setText("42");
        threshold.findViewById(R.id.continue_btn).performClick();
        Activity edit = AppTestSupport.startedScreen(threshold, EditSettingsActivity.class);
        ((CompoundButton) edit.findViewById(R.id.email_cont).findViewById(R.id.contact_switch)).setChecked(true);
        edit.findViewById(R.id.save_contacts_button).performClick();

        AppTestSupport.waitFor("the saved alert", () -> !complex("POWER_USAGE_ALERT").isEmpty());
        // The whole string is compared, so this must be the only POWER_USAGE_ALERT subscription,
        // its filter leaves in this order and a single trailing newline.
        assertEquals("EMAIL member@example.com dailyHighUsageKwhThreshold=42 extMtrBaseId=10010101 extMtrBaseId=10010102"
                + " accountNbr=200101\n", complex("POWER_USAGE_ALERT"));
    }

    @Test
    public void budgetAlertIsWhatTheServerHolds() throws Exception {
        Activity notifications = simpleNotifications(AppTestSupport.signIn());
        Activity alerts = editAlert(notifications, "Budget alert", DisplayBudgetAlertActivity.class);
        AppTestSupport.waitFor("the add button", () -> alerts.findViewById(R.id.new_subscription) != null);
        alerts.findViewById(R.id.new_subscription).performClick();
        Activity creation = AppTestSupport.startedScreen(alerts, BudgetAlertCreationActivity.class);
        AppTestSupport.waitFor("the accounts", () -> AppTestSupport.shows(creation, "Account 200101"));
        // Picks account 200101 by its shown text; the idle call lets the pick settle before
        // Continue.
        AppTestSupport.tapText(creation, "Account 200101");
        AppTestSupport.idle();
        // BudgetAlertCreationActivity steps through account, threshold and contacts within the
        // same activity, so each Continue is followed by a wait for the next step's view rather
        // than for a started screen.
        creation.findViewById(R.id.continue_button).performClick();
        AppTestSupport.waitFor("the threshold", () -> creation.findViewById(R.id.budget_threshold_value) != null);
        ((EditText) creation.findViewById(R.id.budget_threshold_value)).setText("150");
        AppTestSupport.idle();
        creation.findViewById(R.id.continue_button).performClick();
        AppTestSupport.waitFor("the contacts", () -> creation.findViewById(R.id.email_cont) != null);
        ((CompoundButton) creation.findViewById(R.id.email_cont).findViewById(R.id.contact_switch)).setChecked(true);
        creation.findViewById(R.id.save_contacts_button).performClick();

        AppTestSupport.waitFor("the saved alert", () -> !complex("budgetAlert").isEmpty());
        // budgetCost=150 is the threshold typed, stored with account 200101 and the ELECTRIC fuel
        // type.
        assertEquals("EMAIL member@example.com accountId=200101 fuelType=ELECTRIC budgetCost=150\n", complex("budgetAlert"));
    }

    @Test
    public void prepaidBalanceAlertIsWhatTheServerHolds() throws Exception {
        Activity notifications = simpleNotifications(AppTestSupport.signIn());
        Activity balance = editAlert(notifications, "Prepaid low balance", DisplayPrepaidBalanceActivity.class);
        AppTestSupport.waitFor("the notice balance", () -> balance.findViewById(R.id.balance) != null);
        ((EditText) balance.findViewById(R.id.balance)).setText("-$12.00");
        // The notice balance is typed as the app displays it, negative and with its currency sign;
        // the server must then hold -12.
        balance.findViewById(R.id.continue_btn).performClick();
        Activity edit = AppTestSupport.startedScreen(balance, EditSettingsActivity.class);
        ((CompoundButton) edit.findViewById(R.id.email_cont).findViewById(R.id.contact_switch)).setChecked(true);
        edit.findViewById(R.id.save_contacts_button).performClick();

        AppTestSupport.waitFor("the saved alert", () -> !complex("PREPAID_LOW_BALANCE_ABOVE_CUTOFF").isEmpty());
        // The alert goes to 200103, the prepaid account, although no account was picked on this
        // screen.
        assertEquals("EMAIL member@example.com accountNbr=200103\n", complex("PREPAID_LOW_BALANCE_ABOVE_CUTOFF"));
        // Only account 200103's summary is checked and the others are skipped; if no account
        // matched, the loop would assert nothing.
        for (com.google.gson.JsonElement each : AppTestSupport.serverData().getAsJsonArray("accounts")) {
            JsonObject summary = each.getAsJsonObject().getAsJsonObject("summary");
            if (summary.getAsJsonObject("id").get("acctNbr").getAsLong() == 200103) {
                assertEquals(-12, summary.get("prepaidNoticeBalance").getAsDouble(), 0);
            }
        }
    }

    @Test
    public void meterDescriptionIsSavedToTheProfile() throws Exception {
        Activity home = AppTestSupport.signIn();
        // The picker is built from an intent rather than reached through the drawer; setup takes
        // it through create, start and resume.
        Activity picker = Robolectric.buildActivity(SelectAccountForMeterDescriptionActivity.class,
                new Intent(home, SelectAccountForMeterDescriptionActivity.class)).setup().get();
        // the picker's list comes with its fragment, once the accounts are in
        AppTestSupport.waitFor("the locations", () -> picker.findViewById(android.R.id.list) != null
                && picker.<ListView>findViewById(android.R.id.list).getCount() > 1);
        // Clicks position 1, which the wait above guarantees exists.
        picker.<ListView>findViewById(android.R.id.list).performItemClick(null, 1, 1);
        Activity descriptions = AppTestSupport.nextStartedActivity(picker);
        AppTestSupport.waitFor("the meter", () -> AppTestSupport.shows(descriptions, "10010101"));

        // The id names a TextInputLayout; editText reaches the field inside it.
        editText(descriptions.findViewById(R.id.meter_descrption_floating_edit_text)).setText("Main house");
        descriptions.findViewById(R.id.btn_save).performClick();

        // The description is saved into the member's profile, under customMeterDescriptionMap and
        // keyed by meter number.
        AppTestSupport.waitFor("the saved description", () -> "Main house".equals(profile(AppTestSupport.MEMBER)
                .getAsJsonObject("customMeterDescriptionMap").get("10010101").getAsString()));
    }

    @Test
    public void meterReadingIsSentForTheChosenMeter() throws Exception {
        // enterReadingScreen opens the form for the member's one manual-read meter, 10020101.
        Activity reading = enterReadingScreen(AppTestSupport.signIn());
        editText(reading.findViewById(R.id.enter_meter_read_value)).setText("48615");
        reading.findViewById(R.id.confirm_meter_read_button).performClick();
        // The confirm tap only starts ReadMeterService; nothing reaches the server until the test
        // runs it here.
        runStartedServices(reading, ReadMeterService.class);

        // unprocessedMeterReading stays JSON null until a reading arrives, so isJsonPrimitive
        // marks its arrival.
        AppTestSupport.waitFor("the reading on the server", () -> manualMeter().get("unprocessedMeterReading").isJsonPrimitive());
        assertEquals(48615, manualMeter().get("unprocessedMeterReading").getAsLong());
        AppTestSupport.waitFor("the success message", () -> AppTestSupport.dialogShows("Success"));
    }

    // ---- rules and error paths

    @Test
    public void meterReadingsOutsideTheMetersRangeAreRefusedOrConfirmedFirst() throws Exception {
        Activity reading = enterReadingScreen(AppTestSupport.signIn());
        TextInputLayout field = reading.findViewById(R.id.enter_meter_read_value);
        // An empty reading is refused at once with an error on the field, with no dialog and no
        // service.
        field.getEditText().setText("");
        reading.findViewById(R.id.confirm_meter_read_button).performClick();
        assertEquals(reading.getString(R.string.bill_pay_dialog_meter_reading_error_message), String.valueOf(field.getError()));

        editText(reading.findViewById(R.id.enter_meter_read_value)).setText("123456");
        reading.findViewById(R.id.confirm_meter_read_button).performClick();
        AppTestSupport.waitFor("the dial error", () -> AppTestSupport.dialogShows("cannot be greater than 5 digits"));
        // Running the started services after the dial error must still send nothing, so the
        // six-digit value never reaches the server.
        runStartedServices(reading, ReadMeterService.class);
        assertTrue(manualMeter().get("unprocessedMeterReading").isJsonNull());

        // Dismisses the dial error so that the next dialogShows check sees the range confirmation.
        ShadowDialog.getLatestDialog().dismiss();
        // 2,000 kWh since the last reading, against an average of 410: the member is asked to confirm it.
        editText(reading.findViewById(R.id.enter_meter_read_value)).setText("50215");
        reading.findViewById(R.id.confirm_meter_read_button).performClick();
        AppTestSupport.waitFor("the confirmation", () -> AppTestSupport.dialogShows("outside your normal range"));
        // Until the member confirms, no reading is sent, even when the started services are run.
        runStartedServices(reading, ReadMeterService.class);
        assertTrue(manualMeter().get("unprocessedMeterReading").isJsonNull());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's handling run; the service it starts is run on the next line.
        AppTestSupport.idle();
        runStartedServices(reading, ReadMeterService.class);
        AppTestSupport.waitFor("the reading on the server", () -> manualMeter().get("unprocessedMeterReading").isJsonPrimitive());
        // The confirmed reading is sent as typed.
        assertEquals(50215, manualMeter().get("unprocessedMeterReading").getAsLong());
    }

    @Test
    public void usageNeedsAMeterPicked() throws Exception {
        Activity meters = meterSelection(AppTestSupport.signIn());
        ViewGroup list = meters.findViewById(R.id.meter_container);
        // Unticks the meter_number checkbox in every row of the container.
        for (int i = 0; i < list.getChildCount(); i++) {
            ((CompoundButton) list.getChildAt(i).findViewById(R.id.meter_number)).setChecked(false);
        }
        meters.findViewById(R.id.continue_btn).performClick();

        AppTestSupport.waitFor("the message",
                () -> AppTestSupport.dialogShows(meters.getString(R.string.usage_meter_select_no_meters_selected)));
        // No screen is started when no meter is ticked; only the message appears.
        assertEquals(null, shadowOf(meters).getNextStartedActivity());
    }

    // ---- how a member gets there

    /** The usage options of the first location's meters, all kept. */
    private static Activity usageOptions(Activity home) throws Exception {
        Activity meters = meterSelection(home);
        // Continues with every meter still ticked, as meterSelection leaves them.
        meters.findViewById(R.id.continue_btn).performClick();
        return AppTestSupport.startedScreen(meters, SelectOptionForUsageActivity.class);
    }

    /** Home's drawer → usage → the first location (200101, two meters), whose readings are fetched → its meters. */
    private static Activity meterSelection(Activity home) throws Exception {
        return AppTestSupport.startedScreen(usageLocation(home, "200101"), UsageMeterSelectActivity.class);
    }

    /** Home's drawer → usage → the location of the account, whose readings are fetched; the picker, which opens its usage. */
    private static Activity usageLocation(Activity home, String account) throws Exception {
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.USAGE, null);
        Activity picker = AppTestSupport.startedScreen(home, SelectAccountForUsageActivity.class);
        ListView list = picker.findViewById(android.R.id.list);
        // Waits for more than one row before the search starts.
        AppTestSupport.waitFor("the locations", () -> list.getCount() > 1);
        int row = 0;
        // Builds each row's view from the adapter and checks it for the account text; the loop has
        // no upper bound, so the account must be among the rows.
        while (!AppTestSupport.holds(list.getAdapter().getView(row, null, list), account)) {
            row++;
        }
        list.performItemClick(null, row, row);
        // The location's readings are fetched by enqueued work, which runs only when the test
        // drains it here, before the next screen is looked for.
        runQueuedUsageFetch();
        return picker;
    }

    /** Home's drawer → Bill & Pay → Enter Meter Readings: the member's only manually read meter opens at once. */
    private static Activity enterReadingScreen(Activity home) throws Exception {
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.BILL_AND_PAY, "Enter Meter Readings");
        Activity reading = AppTestSupport.startedScreen(home, EnterMeterReadingActivity.class);
        AppTestSupport.waitFor("the reading form", () -> AppTestSupport.shows(reading, "10020101"));
        return reading;
    }

    /** Settings' manage notifications screen, on its simple tab. */
    private static Activity simpleNotifications(Activity home) {
        // Built from an intent and taken to resumed, not reached through the settings screens.
        Activity notifications = Robolectric.buildActivity(ManageNotificationsActivity.class,
                new Intent(home, ManageNotificationsActivity.class)).setup().get();
        // The Simple tab label shows that the screen has loaded; the simple tab is index 1.
        AppTestSupport.waitFor("the notifications", () -> AppTestSupport.shows(notifications, "Simple"));
        ((TabLayout) notifications.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppTestSupport.waitFor("the simple list", () -> AppTestSupport.shows(notifications, "All Accounts"));
        return notifications;
    }

    /** Taps the edit button of the notification row with the given title, and opens the screen it starts. */
    private static Activity editAlert(Activity notifications, String title, Class<? extends Activity> screen) {
        ListView list = notifications.findViewById(R.id.condensed_mode_list);
        // Rows are built from the adapter instead of read from the list's children, so rows that
        // are not laid out are found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.contentEquals(((TextView) row.findViewById(R.id.notification_title)).getText())) {
                row.findViewById(R.id.edit_button).performClick();
                return AppTestSupport.startedScreen(notifications, screen);
            }
        }
        // A title absent from the list fails the test and names the title.
        throw new AssertionError("No notification " + title);
    }

    // ---- work the app hands to the system

    /** Runs the enqueued work of the app's usage fetch services, in order, until none is left (other work is left). */
    static void runQueuedUsageFetch() throws Exception {
        // The shared list that the QueuedWork shadow fills; removing entries from it here means
        // each piece of work runs once.
        List<Intent> work = AppTestSupport.QueuedWork.work;
        for (int i = 0; i < work.size(); ) {
            Intent next = work.get(i);
            // Work for other services is skipped and stays in the list.
            if (!next.getComponent().getClassName().endsWith("UsageFetchService")) {
                i++;
                continue;
            }
            // Removed before it runs, because running it can enqueue more work.
            work.remove(i);
            AppTestSupport.jobWork(next).run();
            AppTestSupport.idle();
            // Restarts the scan at 0 after each run, since work the run enqueued may sit before
            // index i. For example, [A, fetch1]: A is skipped and fetch1 runs; if it enqueues
            // fetch2, [A, fetch2] is scanned from 0 again. The loop ends once a full scan finds no
            // usage fetch left.
            i = 0;
        }
    }

    /** Runs what the screen asked of an intent service, as the system would. */
    private static void runStartedServices(Activity from, Class<? extends Service> service) throws Exception {
        // getNextStartedService hands out each recorded start once, so the loop drains them;
        // starts for other services are taken and dropped without running.
        for (Intent next; (next = shadowOf(from.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(service.getName())) {
                // onHandleIntent is protected on IntentService, so it is called through
                // reflection, on a freshly created service and on this thread rather than the
                // service's worker thread.
                Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                onHandleIntent.setAccessible(true);
                onHandleIntent.invoke(Robolectric.buildService(service).create().get(), next);
                // Lets what the handler posted to the main looper run before the next intent is
                // handled.
                AppTestSupport.idle();
            }
        }
    }

    // ---- what the screens show and the server holds

    /** Ticks the row of the screen's list at the position, as a tap on it does. */
    private static void check(Activity screen, int position) {
        ListView list = screen.findViewById(android.R.id.list);
        // Waits until the list has a row at the position.
        AppTestSupport.waitFor("the list", () -> list.getAdapter() != null && list.getCount() > position);
        // Passes the row's built view as the clicked view, so listeners that read the view see a
        // real row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppTestSupport.idle();
    }

    /** The text field inside a floating-label field. */
    private static EditText editText(View field) {
        return ((TextInputLayout) field).getEditText();
    }

    /** The number of bars of the usage graph shown. */
    private static int bars(Activity graph) {
        BarData bars = barData(graph);
        // Counts the first data set only; 0 while no shown chart has bar data.
        return bars == null ? 0 : bars.getDataSetByIndex(0).getEntryCount();
    }

    /**
     * The bars of this year's graph whose period was not read in the bar's month of this year (a period is billed in
     * the month of its closing read), as "month index: end of the period"; the unbilled bar, the last, aside.
     */
    private static List<String> periodsAtAnotherMonth(Activity graph) {
        // The year comes from the server calendar, the same one used below to place each read.
        int thisYear = UtilDate.getServerCalendarInstance().get(Calendar.YEAR);
        List<String> misplaced = new ArrayList<>();
        BarData bars = barData(graph);
        for (int set = 0; set < bars.getDataSetCount(); set++) {
            for (int i = 0; i < bars.getDataSetByIndex(set).getEntryCount(); i++) {
                BarEntry bar = bars.getDataSetByIndex(set).getEntryForIndex(i);
                // Bar x positions are month indexes, 0 for January to 11 for December; the
                // unbilled bar, at 12 or above, is skipped.
                int month = Math.round(bar.getX());
                // Bars without GraphEntryData carry no period to check.
                if (month < 12 && bar.getData() instanceof GraphEntryData) {
                    Calendar read = UtilDate.getServerCalendarInstance(((GraphEntryData) bar.getData()).getEntryInterval().getEnd());
                    // Calendar.MONTH counts from 0, so a period ending in March of this year
                    // belongs at x 2; found at x 1, it is listed as "1: " followed by the end
                    // date.
                    if (read.get(Calendar.YEAR) != thisYear || read.get(Calendar.MONTH) != month) {
                        misplaced.add(month + ": " + read.getTime());
                    }
                }
            }
        }
        return misplaced;
    }

    /** The bars of the usage graph shown (null if none). */
    private static BarData barData(Activity graph) {
        // A breadth-first walk of the window's view tree, with the list used as a queue that grows
        // as groups add their children.
        List<View> views = new ArrayList<>();
        views.add(graph.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // Only a shown chart whose data is CombinedData counts, so hidden charts are skipped,
            // such as the one hidden while the summary is flipped in.
            if (view instanceof Chart && view.isShown() && ((Chart<?>) view).getData() instanceof CombinedData) {
                return ((CombinedData) ((Chart<?>) view).getData()).getBarData();
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        // No such chart in the tree; bars treats this as 0 bars.
        return null;
    }

    /**
     * Finds the server's user by username and returns its profile object; an unknown user fails
     * the test.
     */
    private static JsonObject profile(String user) {
        for (com.google.gson.JsonElement each : AppTestSupport.serverData().getAsJsonArray("users")) {
            if (user.equals(each.getAsJsonObject().get("username").getAsString())) {
                return each.getAsJsonObject().getAsJsonObject("profile");
            }
        }
        throw new AssertionError("No user " + user);
    }

    /** The transports by which the member is subscribed to an event category, as the server holds them. */
    private static String subscribed(String category) {
        StringBuilder transports = new StringBuilder();
        // The first user on the server is taken to be the member.
        JsonObject messenger = AppTestSupport.serverData().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("messenger");
        for (com.google.gson.JsonElement each : messenger.getAsJsonArray("eventCategorySubscriptions")) {
            if (category.equals(each.getAsJsonObject().get("categoryId").getAsString())) {
                // Each matching transport is followed by a space, so callers test the result with
                // contains.
                transports.append(each.getAsJsonObject().get("messengerTransportType").getAsString()).append(' ');
            }
        }
        return transports.toString();
    }

    /** The member's subscriptions to a complex alert, as the server holds them: transport, address and filter. */
    private static String complex(String event) {
        StringBuilder held = new StringBuilder();
        // As in subscribed, the first user's messenger holds the member's subscriptions.
        JsonObject messenger = AppTestSupport.serverData().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("messenger");
        for (com.google.gson.JsonElement each : messenger.getAsJsonArray("complexEventSubscriptions")) {
            JsonObject subscription = each.getAsJsonObject();
            if (event.equals(subscription.get("eventName").getAsString())) {
                JsonObject transport = subscription.getAsJsonObject("transport");
                // A subscription becomes its type and address, then key=value for each child of
                // the filter's root node, then a newline, so each subscription gives one line.
                held.append(transport.get("type").getAsString()).append(' ').append(transport.get("address").getAsString());
                for (com.google.gson.JsonElement leaf : subscription.getAsJsonObject("filter").getAsJsonObject("rootNode")
                        .getAsJsonArray("children")) {
                    held.append(' ').append(leaf.getAsJsonObject().get("key").getAsString()).append('=')
                            .append(leaf.getAsJsonObject().get("value").getAsString());
                }
                held.append('\n');
            }
        }
        return held.toString();
    }

    private static JsonObject manualMeter() {
        // The first manual-read meter on the server, the one the reading form shows.
        return AppTestSupport.serverData().getAsJsonArray("manualReadMeters").get(0).getAsJsonObject();
    }
}
