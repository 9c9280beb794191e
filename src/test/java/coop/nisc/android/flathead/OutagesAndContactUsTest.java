/*
 * Robolectric tests that sign a member in against a fresh fake server, walk the app's outage,
 * trouble-ticket, contact-us and chat screens, and check either the text a screen shows or the
 * JSON the server holds afterwards. Screens are chained by handing each started intent to the next
 * step, mostly through the fromDrawer, inquiry, customForm, pickLocation and outageReportFor
 * helpers. Server data is shared by every step of a test, and any change to it through serverSet
 * or serverAdd is made before signIn, so the signed-in app sees it. serverList reads a list back
 * and treats a missing key as empty.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.preference.ContactUsPreferences;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.ui.activity.ContactUsActivity;
import coop.nisc.android.core.ui.activity.ContactUsHomeActivity;
import coop.nisc.android.core.ui.activity.DispatchCommentActivity;
import coop.nisc.android.core.ui.activity.GeneralInquiryActivity;
import coop.nisc.android.core.ui.activity.HomeActivity;
import coop.nisc.android.core.ui.activity.MapLocationActivity;
import coop.nisc.android.core.ui.activity.OutageContactSettingsActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForContactUsActivity;
import coop.nisc.android.core.ui.activity.SendContactConfirmationActivity;
import coop.nisc.android.core.ui.activity.SelectServiceLocationForTroubleReportActivity;
import coop.nisc.android.core.ui.activity.TrackCommunicationsIssueActivity;
import coop.nisc.android.core.ui.activity.TroubleTicketCreateActivity;
import coop.nisc.android.core.ui.activity.TrackIssueStatusActivity;
import coop.nisc.android.core.ui.activity.TrackPowerOutageActivity;
import coop.nisc.android.core.ui.activity.TrackServiceRequestActivity;
import coop.nisc.android.core.ui.activity.TroubleTicketDetailActivity;
import coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.HintSpinner;
import zendesk.classic.messaging.MessagingActivity;

/**
 * Outages, trouble tickets, contact us and live chat: each job from sign-in, its screen reached
 * through the navigation drawer's Contact Us entries where the drawer offers it, else by the screen's launch intent.
 */
@RunWith(RobolectricTestRunner.class)
public class OutagesAndContactUsTest {

    static final String BASE = "https://flatheadelectric.prod-portal.example/services";

    @Before
    public void startServer() throws Exception {
        // Runs before each test, so the counts asserted later start from the same seeded data
        // whatever the test order; for example, serviceRequests holds one entry until a form is
        // sent.
        AppTestSupport.freshServer();
    }

    @Test
    public void trackIssueStatusShowsOutagesTheirDispatchCommentsAndServiceRequests() throws Exception {
        // Each container click on the status screen starts a child screen, which startedScreen
        // then takes from the status activity.
        Activity status = fromDrawer(AppTestSupport.signIn(), "Track Issue Status", TrackIssueStatusActivity.class);
        status.findViewById(R.id.power_outage_container).performClick();
        Activity outages = AppTestSupport.startedScreen(status, TrackPowerOutageActivity.class);
        AppTestSupport.waitFor("the current outage", () -> AppTestSupport.shows(outages, "61001"));
        AppTestSupport.tapText(outages, "61001");
        Activity comments = AppTestSupport.startedScreen(outages, DispatchCommentActivity.class);
        AppTestSupport.waitFor("the crew's comments", () -> AppTestSupport.shows(comments, "Crew dispatched."));

        // The outages activity is still usable after its comments screen was started, so its
        // second tab (index 1) is selected on it directly.
        TabLayout tabs = outages.findViewById(R.id.tab_layout);
        tabs.selectTab(tabs.getTabAt(1));
        AppTestSupport.waitFor("the past outage", () -> AppTestSupport.shows(outages, "60877"));

        status.findViewById(R.id.service_request_container).performClick();
        Activity requests = AppTestSupport.startedScreen(status, TrackServiceRequestActivity.class);
        AppTestSupport.waitFor("the service request", () -> AppTestSupport.shows(requests, "Energy audit"));
        // Both words must be on the requests screen, so a request listed without its Closed status
        // fails the assert.
        assertTrue("the closed request is listed as past", AppTestSupport.shows(requests, "Past") && AppTestSupport.shows(requests, "Closed"));
    }

    @Test
    public void outageMapListsTheCoopsOffices() throws Exception {
        // All three texts are checked inside one condition, so the wait ends only once every
        // office detail has arrived.
        Activity map = fromDrawer(AppTestSupport.signIn(), "Locations", MapLocationActivity.class);

        AppTestSupport.waitFor("the offices", () -> AppTestSupport.shows(map, "Libby office") && AppTestSupport.shows(map, "312 Main Ave")
                && AppTestSupport.shows(map, "Headquarters"));
    }

    @Test
    public void troubleTicketOpensWithTheCoopsComments() throws Exception {
        AppTestSupport.signIn();
        // The screen is built from its launch intent after signIn rather than reached through the
        // drawer.
        Activity issues = Robolectric.buildActivity(TrackCommunicationsIssueActivity.class).setup().get();
        AppTestSupport.waitFor("the past ticket", () -> AppTestSupport.shows(issues, "55001"));
        AppTestSupport.tapText(issues, "55001");
        Activity ticket = AppTestSupport.startedScreen(issues, TroubleTicketDetailActivity.class);

        AppTestSupport.waitFor("the ticket's comments",
                () -> AppTestSupport.shows(ticket, "Loose connection at the meter base repaired."));
        // Each value reads right under its own label.
        List<String> shown = AppTestSupport.shownTexts(ticket);
        // If a label were missing, indexOf would give -1 and get(0) would compare the screen's
        // first text, so the assert fails instead of throwing.
        assertEquals("Pat Member", shown.get(shown.indexOf("Reported By") + 1));
        assertEquals("Lights flicker in the evening.", shown.get(shown.indexOf("Your Comments") + 1));
        assertEquals("Loose connection at the meter base repaired.", shown.get(shown.indexOf("Co-op Comments") + 1));
    }

    @Test
    public void contactUsHomeShowsTheCoopsContactDetails() throws Exception {
        AppTestSupport.signIn();
        Activity contact = Robolectric.buildActivity(ContactUsHomeActivity.class).setup().get();

        AppTestSupport.waitFor("the co-op's details", () -> AppTestSupport.shows(contact, "help@flatheadelectric.example")
                && AppTestSupport.shows(contact, "4065550100"));
    }

    @Test
    public void generalInquiryReachesTheServer() throws Exception {
        // "Billing question" opens the location picker, and picking the 200102 location leads
        // straight to the confirmation screen.
        Activity locations = inquiry("Billing question");
        Activity confirm = pickLocation(locations, "200102", SendContactConfirmationActivity.class);
        ((TextView) confirm.findViewById(R.id.report_problem_confirm_comments)).setText("Why is my bill higher?");
        AppTestSupport.tapOnScreen(confirm, R.id.report_problem_confirm_confirm_btn);

        // serverList gives an empty array until the key exists, so this waits until exactly one
        // inquiry has been stored.
        AppTestSupport.waitFor("the inquiry", () -> serverList("contactTracking").size() == 1);
        JsonObject inquiry = serverList("contactTracking").get(0).getAsJsonObject();
        // The reason code the server received for the "Billing question" option is BILLQ.
        assertEquals("BILLQ", inquiry.getAsJsonObject("contactReason").get("contactTrackingReasonCode").getAsString());
        assertEquals("Why is my bill higher?", inquiry.get("comments").getAsString());
    }

    @Test
    public void customFormSendsAServiceOrder() throws Exception {
        Activity form = customForm();
        sendForAServiceDateInFiveDays(form);

        // The fresh server already holds one service request, so a count of 2 means one new order,
        // read back at index 1.
        AppTestSupport.waitFor("the service order", () -> serverList("serviceRequests").size() == 2);
        JsonObject order = serverList("serviceRequests").get(1).getAsJsonObject();
        assertEquals("DISC", order.get("soTypeCd").getAsString());
        assertEquals("200101", order.get("account").getAsString());
    }

    @Test
    public void customFormSendsTheServiceOrderForThePickedLocation() throws Exception {
        // The member's Home account also serves a second location, Lake, which the member picks.
        JsonArray locations = AppTestSupport.serverData().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonObject("detail").getAsJsonArray("servLocs");
        // deepCopy keeps the edits below off the first location, which stays in the array next to
        // the new one.
        JsonObject lake = locations.get(0).getAsJsonObject().deepCopy();
        lake.getAsJsonObject("id").addProperty("serviceLocation", "100102");
        lake.getAsJsonObject("address").addProperty("addr1", "9 Lake Rd");
        lake.getAsJsonObject("address").addProperty("description", "Lake");
        lake.addProperty("location", "9 Lake Rd, Kalispell");
        locations.add(lake);
        // The whole array is written back as JSON text at that dotted path; the 0 is the Home
        // account.
        AppTestSupport.serverSet("accounts.0.detail.servLocs", locations.toString());
        Activity form = inquiry("Stop or move service");
        // The picker row is found by the new location's description, "Lake", which was set just
        // above.
        AppTestSupport.waitFor("the locations", () -> AppTestSupport.shows(form, "Lake"));
        AppTestSupport.tapText(form, "Lake");
        AppTestSupport.waitFor("the form", () -> AppTestSupport.shows(form, "Select Date"));
        sendForAServiceDateInFiveDays(form);

        AppTestSupport.waitFor("the service order", () -> serverList("serviceRequests").size() == 2);
        // 100102 is the id given to the Lake copy, so this proves the order used the picked
        // location rather than the Home one.
        assertEquals("100102", serverList("serviceRequests").get(1).getAsJsonObject().get("serviceLocation").getAsString());
    }

    @Test
    public void theLocationChoiceShownAsADialogListsTheMembersLocations() throws Exception {
        // The location screen's intent carries the extras the dialog fragment needs, so the
        // fragment is built from the same data the screen was given.
        AppCompatActivity locations = (AppCompatActivity) inquiry("Billing question");
        ContactUsServiceLocationSelectionFragment choice = ContactUsServiceLocationSelectionFragment.create(
                locations.getIntent().getParcelableExtra("coop.nisc.android.core.ContactOption"),
                locations.getIntent().getParcelableExtra("coop.nisc.android.core.AccountServiceMap"));
        // Showing the fragment on the activity's support fragment manager displays it as a dialog
        // over the picker.
        choice.show(locations.getSupportFragmentManager(), "locationDialog");

        // The dialog's rows are searched in its own window's decor view, since they are not part
        // of the activity's view tree.
        AppTestSupport.waitFor("the locations in the dialog", () -> choice.getDialog().isShowing()
                && AppTestSupport.holds(choice.getDialog().getWindow().getDecorView(), "200102"));
    }

    /** Picks a service date five days ahead on the custom form and sends it. */
    private static void sendForAServiceDateInFiveDays(Activity form) {
        AppTestSupport.tapText(form, "Select Date");
        // The form is expected to open a DatePickerDialog, and ShadowDialog records the latest
        // dialog shown.
        AppTestSupport.waitFor("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar rolls over month and year ends; from 28 June, adding 5 days gives 3 July.
        day.add(Calendar.DAY_OF_MONTH, 5);
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the values pass
        // through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets the form take the chosen date before confirm is
        // tapped.
        AppTestSupport.idle();
        AppTestSupport.tapOnScreen(form, R.id.custom_form_confirm_btn);
    }

    @Test
    public void liveChatOpensWithTheMembersDetails() throws Exception {
        // A String value picks the addProperty(String, String) overload in serverSet, and both
        // values are set before signIn.
        serverSet("configuration", "configurations", "chatType", "ZENDESK");
        serverSet("configuration", "configurations", "chatSiteId", "chat-key");
        Activity chat = fromDrawer(AppTestSupport.signIn(), "Chat with us", MessagingActivity.class);

        // The chat screen must show the member's name and email together with the pre-chat
        // setting, as one text.
        assertTrue(AppTestSupport.shows(chat, "Name: Pat Member\nEmail: member@example.com\nPre-chat form: off"));
    }

    @Test
    public void reportACommunicationsIssueAndTrackIt() throws Exception {
        // A Boolean value makes serverSet call addProperty(String, Boolean).
        serverSet("configuration", "configurations", "tmsAvailable", true);
        // The service ties account 200102 to provider FECNET; Gson's JsonParser.parseString reads
        // these single-quoted strings.
        serverAdd("communicationServices", "{'communicationService': {'id': 'CS1', 'description': 'Fiber internet', 'accountId': '200102',"
                + " 'providerId': 'FECNET', 'serviceLocationId': '100201', 'revenueAreaId': '', 'servicePointId': '', 'connectedOn': 0,"
                + " 'originalConnectedOn': 0, 'vital': false, 'groupId': '', 'industry': 'INTERNET', 'status': 'ACTIVE',"
                + " 'applySecondaryVacationRates': false}, 'address': '45 Mill Rd', 'phoneNumber': '', 'providerDescription': 'Flathead Net'}");
        // The issue lists FECNET among its providerIds, matching the service added above.
        serverAdd("tmsReportedIssues", "{'id': 'NOINT', 'description': 'No internet', 'providerIds': ['FECNET'], 'excludeFromPrediction': false,"
                + " 'outOfService': true, 'inactive': false, 'workflowTemplateId': 'W1', 'smartHubEnabled': true,"
                + " 'smartHubDescription': 'No internet', 'counter': 0}");
        reportCommunicationsIssue();

        // tmsTickets has no entries until a ticket is sent, so a count of 1 means the ticket just
        // reported.
        AppTestSupport.waitFor("the ticket", () -> serverList("tmsTickets").size() == 1);
        JsonObject entry = serverList("tmsTickets").get(0).getAsJsonObject()
                .getAsJsonArray("ticketSummarySubEntries").get(0).getAsJsonObject();
        assertEquals("No internet", entry.get("issueReportedDescription").getAsString());
        // The callback number is the one reportCommunicationsIssue types after its first refused
        // send.
        assertEquals("4065550177", entry.get("secondaryCallbackNumber").getAsString());
        assertEquals("45 Mill Rd", entry.get("serviceAddress").getAsString());

        // The ticket is then listed among the member's pending communication issues, and opens.
        Activity issues = Robolectric.buildActivity(TrackCommunicationsIssueActivity.class).setup().get();
        AppTestSupport.waitFor("the pending ticket", () -> AppTestSupport.shows(issues, "No internet"));
        AppTestSupport.tapText(issues, "No internet");
        Activity ticket = AppTestSupport.startedScreen(issues, TroubleTicketDetailActivity.class);
        // The stored 4065550177 is shown formatted as "(406) 555-0177" on the detail screen.
        AppTestSupport.waitFor("the ticket's details",
                () -> AppTestSupport.shows(ticket, "(406) 555-0177") && AppTestSupport.shows(ticket, "No internet"));
    }

    @Test
    public void reportACommunicationsIssueToTheTelecomBillingSystem() throws Exception {
        // A co-op that bills its telecom services in SIS, without TMS: the ticket on the internet service is one of SIS's.
        AppTestSupport.serverSet("configuration.availableSystems", "['SIS']");
        // Account index 1 is 200102; the value is JSON text, so a string carries its own quotes,
        // like the array above.
        AppTestSupport.serverSet("accounts.1.detail.servLocs.0.servicePoints.0.serviceType", "'I'");
        reportCommunicationsIssue();

        // One trouble ticket is already on the server, so the new one is at index 1.
        AppTestSupport.waitFor("the ticket", () -> serverList("troubleTickets").size() == 2);
        JsonObject ticket = serverList("troubleTickets").get(1).getAsJsonObject();
        // acctNbr is read as a number, unlike the account strings elsewhere.
        assertEquals(200102, ticket.get("acctNbr").getAsLong());
        assertEquals("NOINT", ticket.get("tmSubRptCd").getAsString());
        assertEquals("4065550177", ticket.get("contactAgmtIdNbr").getAsString());
    }

    // ---- rules and error paths ----

    @Test
    public void anOutageReportWithoutItsDescriptionIsNotSent() throws Exception {
        // outageReportFor fills only the callback number, so the confirmation screen has no
        // description when confirm is tapped.
        Activity confirm = outageReportFor("200101");
        AppTestSupport.tapOnScreen(confirm, R.id.report_problem_confirm_confirm_btn);
        AppTestSupport.idle();
        // Idling first lets the refusal show its error message.
        assertTrue(confirm.findViewById(R.id.spinner_error_message).isShown());
        // A missing outageCalls key also reads as empty, so 0 holds whether the list was never
        // created or stayed empty.
        assertEquals(0, serverList("outageCalls").size());
    }

    @Test
    public void aCustomFormWithoutItsRequiredDateIsNotSent() throws Exception {
        // customForm stops at the form, before any date is picked.
        Activity form = customForm();
        AppTestSupport.tapOnScreen(form, R.id.custom_form_confirm_btn);
        AppTestSupport.idle();

        assertTrue(form.findViewById(R.id.required_error_message).isShown());
        // Still 1: only the seeded request, so the refused form added nothing.
        assertEquals(1, serverList("serviceRequests").size());
    }

    /** Report an Outage from the drawer, the location of the account, and a one-time callback number. */
    static Activity outageReportFor(String accountNumber) throws Exception {
        // signIn runs inside the call, so any server change a caller needs must come before
        // outageReportFor.
        Activity report = fromDrawer(AppTestSupport.signIn(), "Report an Outage", ContactUsActivity.class);
        report.findViewById(R.id.power_outage).performClick();
        Activity locations = AppTestSupport.startedScreen(report, SelectAccountForContactUsActivity.class);
        // The picker must start OutageContactSettingsActivity, and pickLocation asserts the
        // account it passes on.
        Activity callback = pickLocation(locations, accountNumber, OutageContactSettingsActivity.class);
        ((FloatingEditText) callback.findViewById(R.id.onetime_callback_number)).getEditText().setText("4065550199");
        // The number goes into the EditText inside the FloatingEditText; continue then starts the
        // confirmation screen returned here.
        AppTestSupport.tapOnScreen(callback, R.id.outage_contact_settings_continue);
        return AppTestSupport.startedScreen(callback, SendContactConfirmationActivity.class);
    }

    /**
     * The member's second account (200102) a telecom one, which the co-op's contact options then offer: Report an
     * Outage → the communications issue → that account's location; its first service and issue, sent with a callback
     * number.
     */
    private static void reportCommunicationsIssue() throws Exception {
        // Index 1 is account 200102; setting it before signIn makes the contact options treat it
        // as a telecom account.
        AppTestSupport.serverSet("accounts.1.summary.id.systemID.systemOfRecord", "'TELECOM'");
        Activity report = fromDrawer(AppTestSupport.signIn(), "Report an Outage", ContactUsActivity.class);
        // open clicks the communications entry and returns the started trouble-report location
        // screen.
        Activity locations = AppTestSupport.open(report, R.id.communications, SelectServiceLocationForTroubleReportActivity.class);
        // The row is awaited by the bare number but tapped by its full text, which puts the
        // provider first.
        AppTestSupport.waitFor("the account", () -> AppTestSupport.shows(locations, "200102"));
        AppTestSupport.tapText(locations, "Flathead Electric Cooperative — 200102"); // the provider before the number
        Activity create = AppTestSupport.startedScreen(locations, TroubleTicketCreateActivity.class);
        // "Select Type" shows once the services are loaded; position 1 is then used for the first
        // service.
        AppTestSupport.waitFor("the services", () -> AppTestSupport.shows(create, "Select Type"));
        ((HintSpinner) create.findViewById(R.id.service_type_spinner)).setSelection(1);
        // Idling after the service choice lets the issue spinner fill before its own position 1 is
        // picked.
        AppTestSupport.idle();
        ((HintSpinner) create.findViewById(R.id.issue_spinner)).setSelection(1);
        AppTestSupport.idle();
        create.findViewById(R.id.continue_btn).performClick();
        AppTestSupport.idle();
        AppTestSupport.tapOnScreen(create, R.id.send_btn); // no contact number yet: refused, with its message
        // The check follows the refused send directly, before any number is entered.
        assertTrue(AppTestSupport.shows(create, "Please enter a valid phone number."));
        ((TextView) create.findViewById(R.id.contact_nbr)).setText("4065550177");
        ((CompoundButton) create.findViewById(R.id.disclaimer_switch)).setChecked(true); // the co-op's disclaimer
        // The second send has a contact number and the disclaimer switched on.
        AppTestSupport.tapOnScreen(create, R.id.send_btn);
    }

    /** Report an Outage → General Inquiry → the option; returns the location choice it opens. */
    private static Activity inquiry(String option) throws Exception {
        Activity report = fromDrawer(AppTestSupport.signIn(), "Report an Outage", ContactUsActivity.class);
        // Each option of General Inquiry is looked up by its visible text after the list loads.
        report.findViewById(R.id.general_inquiry).performClick();
        Activity inquiry = AppTestSupport.startedScreen(report, GeneralInquiryActivity.class);
        AppTestSupport.waitFor(option, () -> AppTestSupport.shows(inquiry, option));
        AppTestSupport.tapText(inquiry, option);
        // Every option used here leads to the same account picker, which is returned for the
        // caller to choose a location.
        return AppTestSupport.startedScreen(inquiry, SelectAccountForContactUsActivity.class);
    }

    /** The co-op's "Stop or move service" form for the member's Home location. */
    private static Activity customForm() throws Exception {
        Activity form = inquiry("Stop or move service");
        // 200101 is the Home location; "Select Date" appearing on the same activity means the form
        // replaced the picker's list.
        AppTestSupport.waitFor("the locations", () -> AppTestSupport.shows(form, "200101"));
        AppTestSupport.tapText(form, "200101");
        AppTestSupport.waitFor("the form", () -> AppTestSupport.shows(form, "Select Date"));
        return form;
    }

    /** The member lets the app use the camera and takes a photo on the report screen. */
    static void takePhoto(Activity report) throws Exception {
        // As on a phone, the shared Pictures folder lies in the external storage (Robolectric puts them apart).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The permission is granted before the click, so tapping the photo container goes on to
        // start the camera.
        shadowOf(report.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        report.findViewById(R.id.take_photo_container).performClick();
        // Started-for-result intents are drained in order until one with ACTION_IMAGE_CAPTURE
        // turns up; others are skipped, and camera stays null if none does.
        Intent camera = null;
        for (ShadowActivity.IntentForResult next; camera == null
                && (next = shadowOf(report).getNextStartedActivityForResult()) != null; ) {
            camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction()) ? next.intent : null;
        }
        // A temporary file stands for the picture the camera would have written.
        File photo = File.createTempFile("damage", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 bitmap compressed at quality 90 gives a real JPEG for the screen to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered against the camera intent with RESULT_OK and the photo's file
        // URI as data.
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView preview = report.findViewById(R.id.report_problem_image);
        // The preview must be visible and hold a drawable, so a missing or empty image keeps the
        // wait going.
        AppTestSupport.waitFor("the photo's preview", () -> preview.isShown() && preview.getDrawable() != null);
    }

    /**
     * Taps the drawer's entry of the given text and opens the screen it starts. The drawer lists the Contact Us
     * entries once home has stored the co-op's contact options, so it is taken from the home screen that the app
     * opens next (the drawer's own entries go home first).
     */
    private static Activity fromDrawer(Activity signedIn, String entry, Class<? extends Activity> screen) {
        // The PreferenceManager comes from the same injector the app uses, so it reads what
        // sign-in stored.
        PreferenceManager preferences = SmartHubToothpick.getInjector().getInstance(PreferenceManager.class);
        // Without this wait the home screen could build its drawer before the contact-us options
        // exist.
        AppTestSupport.waitFor("the contact-us options",
                () -> ContactUsPreferences.Companion.getCoopContactUsOptions(signedIn, preferences) != null);
        // Home is started with the signed-in screen's intent, so it carries the same extras.
        Activity home = Robolectric.buildActivity(HomeActivity.class, signedIn.getIntent()).setup().get();
        ExpandableListView menu = home.findViewById(R.id.navigationMenu);
        // A one-element array carries the found position out of the lambda, which can only assign
        // to an effectively final local.
        long[] packed = new long[1];
        AppTestSupport.waitFor("the drawer's " + entry, () -> {
            ExpandableListAdapter adapter = menu.getExpandableListAdapter();
            // The adapter can still be null while the drawer is being built; that pass then
            // returns false and is retried.
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    // Children are compared as String.valueOf text; the first child whose text
                    // matches wins.
                    if (entry.equals(String.valueOf(adapter.getChild(g, c)))) {
                        // Group and child are packed into one long, which ExpandableListView can
                        // later map to a flat row.
                        packed[0] = ExpandableListView.getPackedPositionForChild(g, c);
                        return true;
                    }
                }
            }
            return false;
        });
        // The drawer is built again as the screen's data arrives; the entry is tapped at once.
        menu.expandGroup(ExpandableListView.getPackedPositionGroup(packed[0]));
        // A child has a flat list position only while its group is expanded, which is why
        // expandGroup comes first.
        int flat = menu.getFlatListPosition(packed[0]);
        // No row view is passed; the click goes through the list's listener with the row's
        // position and id.
        menu.performItemClick(null, flat, menu.getItemIdAtPosition(flat));
        // Whatever the drawer entry starts is taken from the home activity, not from the signed-in
        // one.
        return AppTestSupport.startedScreen(home, screen);
    }

    /** Taps the picker's row of the account's service location and opens the screen of the given class that it starts. */
    private static Activity pickLocation(Activity picker, String accountNumber, Class<? extends Activity> screen) {
        // The picker is expected to list the account number once its locations load.
        AppTestSupport.waitFor("the locations", () -> AppTestSupport.shows(picker, accountNumber));
        AppTestSupport.tapText(picker, accountNumber);
        // peekNextStartedActivity leaves the intent in place, so startedScreen can still take it
        // below.
        Intent intent = shadowOf(picker).peekNextStartedActivity();
        Account account = intent.getParcelableExtra("coop.nisc.android.core.Account");
        // String.valueOf lets the account number be compared as text, as the test passes it.
        assertEquals(accountNumber, String.valueOf(account.getSummary().getId().getAcctNbr()));
        // The started screen must be of the given class; outage reports and inquiries pass
        // different ones.
        return AppTestSupport.startedScreen(picker, screen);
    }

    /** What the server holds under the key. */
    static JsonArray serverList(String key) {
        // Tests read lists straight from the server store, so they see what the app sent.
        JsonElement list = AppTestSupport.serverData().get(key);
        // A missing key reads as a new empty array that is not stored, so size checks give 0
        // instead of throwing.
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** Sets a value in the server's data (under the two keys) before sign-in downloads it. */
    private static void serverSet(String key, String child, String name, Object value) throws Exception {
        // The store comes back as a plain Object, so every Gson call on it is made by reflection.
        Object data = AppTestSupport.serverStore("data");
        // The value goes under data[key][child], and both objects must already exist.
        Object parent = data.getClass().getMethod("getAsJsonObject", String.class).invoke(data, key);
        Object object = parent.getClass().getMethod("getAsJsonObject", String.class).invoke(parent, child);
        // The class picks the addProperty overload: true uses Boolean, 5 uses Number, "ZENDESK"
        // uses String; any other type falls back to String and the call fails.
        Class<?> type = value instanceof Number ? Number.class : value instanceof Boolean ? Boolean.class : String.class;
        object.getClass().getMethod("addProperty", String.class, type).invoke(object, name, value);
    }

    /** Adds an entry (JSON) to a list of the server's data. */
    private static void serverAdd(String key, String json) throws Exception {
        Object data = AppTestSupport.serverStore("data");
        // The named list must already exist in the data; key names the top-level array.
        Object list = data.getClass().getMethod("getAsJsonArray", String.class).invoke(data, key);
        // JsonParser is loaded through the store's class loader, so the parsed entry is the same
        // JsonElement type the store's array accepts.
        Object entry = Class.forName("com.google.gson.JsonParser", true, data.getClass().getClassLoader())
                .getMethod("parseString", String.class).invoke(null, json);
        // parseString's result, a JsonObject here, has JsonElement as its superclass, which
        // matches JsonArray.add(JsonElement).
        list.getClass().getMethod("add", entry.getClass().getSuperclass()).invoke(list, entry);
    }
}
