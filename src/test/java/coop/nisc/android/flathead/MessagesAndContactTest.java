/*
 * Robolectric tests that drive the app's inbox, contact-method, document, program-form and
 * web-page screens against a test server, then check both what the screens show and what the
 * server's JSON data holds afterward. Each test signs in through AppTestSupport and reaches its
 * screen by a click, a drawer item or a directly built activity. It then polls with waitFor until
 * asynchronous loads appear. The server's state is read back through serverMember, serverContacts
 * and serverNotification, which all walk the "users" array of AppTestSupport.serverData(). Work
 * the app queues for the job scheduler is run by hand through jobWork, using the intent the app
 * itself would queue.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.notification.NiscNotification;
import coop.nisc.android.core.pojo.VaultDocument;
import coop.nisc.android.core.receiver.DocumentDownloadCancelReceiver;
import coop.nisc.android.core.receiver.DocumentDownloadReceiver;
import coop.nisc.android.core.server.service.DocumentDownloadService;
import coop.nisc.android.core.ui.activity.AddEmailContactActivity;
import coop.nisc.android.core.ui.activity.CustomGadgetWebViewActivity;
import coop.nisc.android.core.ui.activity.AddPhoneContactActivity;
import coop.nisc.android.core.ui.activity.EditPhoneContactActivity;
import coop.nisc.android.core.ui.activity.HomeActivity;
import coop.nisc.android.core.ui.activity.MakeAPaymentHomeActivity;
import coop.nisc.android.core.ui.activity.ManageContactsActivity;
import coop.nisc.android.core.ui.activity.MyServicesWebViewActivity;
import coop.nisc.android.core.ui.activity.NotificationActivity;
import coop.nisc.android.core.ui.activity.ProgramFormActivity;
import coop.nisc.android.core.ui.activity.SelectDocumentTypeActivity;
import coop.nisc.android.core.ui.activity.VerifyContactActivity;
import coop.nisc.android.core.ui.adapter.DocVaultAdapter;
import coop.nisc.android.core.ui.adapter.LocationAdapter;
import coop.nisc.android.core.ui.adapter.RegisteredContactAdapter;
import coop.nisc.android.core.ui.jsinterface.NewAccountJavaScriptInterface;
import coop.nisc.android.core.ui.jsinterface.NewUserJavaScriptInterface;
import coop.nisc.android.core.ui.jsinterface.NewUtilJavaScriptInterface;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.util.IntentFactory;
import coop.nisc.android.core.util.NotificationHelper;
import coop.nisc.android.core.util.UtilNavigationDrawer;

/**
 * The member's messages and ways of contact: the notification inbox, contact methods, documents, program forms
 * and the my-services and custom gadget web pages; then the rules and error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndContactTest {

    /**
     * Runs before every test. The tests below add, edit and delete contacts and mark notifications
     * read, so each relies on the server state this call sets up rather than on what an earlier
     * test left behind.
     */
    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshServer();
    }

    @Test
    public void notificationBellListsTheMembersNotifications() throws Exception {
        Activity home = AppTestSupport.signIn();
        // Clicks the options-menu bell through the activity's shadow, the same path a tap on the
        // toolbar item takes, which starts the inbox screen.
        shadowOf(home).clickMenuItem(R.id.options_menu_notifications);
        // Home may also restart itself meanwhile; the bell's screen is the one looked for.
        Activity inbox = AppTestSupport.startedScreen(home, NotificationActivity.class);
        // The inbox schedules its download instead of loading directly, so no titles can appear
        // until that job is run here.
        runScheduledNotificationDownload(inbox);
        // Both titles must be present, so a list that loaded only part of the server's
        // notifications still fails the wait.
        AppTestSupport.waitFor("the server's notifications", () -> AppTestSupport.shows(inbox, "Planned maintenance")
                && AppTestSupport.shows(inbox, "Your bill is ready"));
    }

    @Test
    public void openingANotificationOpensItsScreenAndTheServerHoldsItRead() throws Exception {
        Activity home = AppTestSupport.signIn();
        // A tapped system notification brings the member home with the launch flag, and home opens the inbox.
        Intent tapped = new Intent(home, HomeActivity.class).putExtra("coop.nisc.android.core.notificationLaunch", true);
        // A second home screen built with the launch-flag intent; setup() carries it through
        // create, start and resume, which is when it starts the inbox.
        Activity pushed = Robolectric.buildActivity(HomeActivity.class, tapped).setup().get();
        Activity inbox = AppTestSupport.startedScreen(pushed, NotificationActivity.class);
        runScheduledNotificationDownload(inbox);
        AppTestSupport.waitFor("the storm alert above the notifications",
                () -> AppTestSupport.shows(inbox, "Storm watch") && AppTestSupport.shows(inbox, "Your bill is ready"));

        ListView list = inbox.findViewById(R.id.mega_list);
        // The row is looked up by title rather than a fixed index, because the storm alert and any
        // non-notification rows sit above the notifications and shift their positions.
        int bill = positionOf(list, "Your bill is ready");
        // performItemClick needs no view here; the position doubles as the row id, as the list's
        // click listener receives both.
        list.performItemClick(null, bill, bill);

        // The bill notification's screen is the payment screen; the class name is read from the
        // next intent the inbox started.
        assertEquals(MakeAPaymentHomeActivity.class.getName(),
                shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
        // The read status is written to the server asynchronously, so it is polled. Notification
        // 7001 is the one the member's server data holds for the bill.
        AppTestSupport.waitFor("the server to hold the notification read",
                () -> "READ".equals(serverNotification("7001").get("status").getAsString()));
    }

    @Test
    public void contactMethodsListTheMembersContacts() throws Exception {
        Activity home = AppTestSupport.signIn();
        // Built directly with no extras, as open() does, rather than reached through a menu.
        Activity contacts = open(home, ManageContactsActivity.class);

        AppTestSupport.waitFor("the member's contacts", () -> AppTestSupport.shows(contacts, "member@example.com"));
    }

    @Test
    public void contactMethodsListABouncedAddressFirstAndTheOthersByAddress() throws Exception {
        // Builds a fourth contact on the server before the screen opens, so the list is loaded
        // with it already present.
        JsonArray held = serverMember().getAsJsonArray("contacts");
        // deepCopy keeps the first stored contact unchanged; mutating the element itself would
        // rename that contact instead of adding one.
        JsonObject bounced = held.get(0).getAsJsonObject().deepCopy();
        bounced.getAsJsonObject("transport").addProperty("address", "bounced@example.com");
        bounced.addProperty("registeredContactId", "5003");
        bounced.addProperty("registeredContactStatus", "INVALID");
        held.add(bounced);
        // Writes the whole array back at users.0.contacts, which assumes the member is the first
        // user in the server data, whereas serverMember finds the member by username.
        AppTestSupport.serverSet("users.0.contacts", held.toString());
        Activity contacts = contactsScreen();

        RecyclerView list = contacts.findViewById(R.id.verified_contacts_list);
        RegisteredContactAdapter adapter = (RegisteredContactAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            shown.add(adapter.getContact(i).getDeliveryAddress());
        }
        // INVALID comes first, then the rest ordered by address. "4065550142" sorts before the
        // member's e-mail because the digit '4' precedes any lowercase letter.
        assertEquals(List.of("bounced@example.com", "4065550142", AppTestSupport.MEMBER), shown);
    }

    @Test
    public void anAddedEmailIsVerifiedWithTheCodeTheServerSent() throws Exception {
        Activity contacts = contactsScreen();
        // The e-mail gadget on the contacts screen opens the add-e-mail screen; startedScreen
        // picks that screen out of what was started.
        contacts.findViewById(R.id.email_gadget).performClick();
        AppCompatActivity add = (AppCompatActivity) AppTestSupport.startedScreen(contacts, AddEmailContactActivity.class);
        ((FloatingEditText) add.findViewById(R.id.new_email)).setText("second@example.com");
        ((FloatingEditText) add.findViewById(R.id.new_email_reentry)).setText("second@example.com");
        // Both fields hold the same address, so the form passes its re-entry check and reaches the
        // terms dialog.
        add.findViewById(R.id.email_contact_continue).performClick();
        acceptTerms(add);

        AppCompatActivity verify = (AppCompatActivity) AppTestSupport.startedScreen(add, VerifyContactActivity.class);
        // Before any code is entered, the server already holds the new contact as
        // PENDING_ACTIVATION together with the validation code it generated.
        assertEquals("PENDING_ACTIVATION", serverContact("second@example.com").get("registeredContactStatus").getAsString());
        ((FloatingEditText) verify.findViewById(R.id.code)).setText(serverContact("second@example.com").get("validationCode").getAsString());
        verify.findViewById(R.id.save).performClick();

        // Activation completes asynchronously after save, so the status is polled until it reads
        // ACTIVE.
        AppTestSupport.waitFor("the server to hold the contact active",
                () -> "ACTIVE".equals(serverContact("second@example.com").get("registeredContactStatus").getAsString()));
    }

    @Test
    public void anAddedPhoneForTextsWaitsOnTheServerForItsCode() throws Exception {
        // The settings screen is kept so the contacts screen can be opened from it twice in this
        // test.
        Activity settings = AppTestSupport.settings();
        Activity contacts = contactsScreen(settings);
        contacts.findViewById(R.id.phone_gadget).performClick();
        AppCompatActivity add = (AppCompatActivity) AppTestSupport.startedScreen(contacts, AddPhoneContactActivity.class);
        ((FloatingEditText) add.findViewById(R.id.new_phone_number_edit_text)).setText("4065550199");
        ((CompoundButton) add.findViewById(R.id.receive_texts_switch)).setChecked(true);
        AppTestSupport.tapOnScreen(add, R.id.phone_contact_continue);
        acceptTerms(add);

        // Reaching the verify screen shows the add went through; the server record is checked
        // right after.
        AppTestSupport.startedScreen(add, VerifyContactActivity.class);
        JsonObject added = serverContact("4065550199");
        assertEquals("SMS", added.getAsJsonObject("transport").get("type").getAsString());
        assertEquals("PENDING_ACTIVATION", added.get("registeredContactStatus").getAsString());
        // and Contact Methods, opened again, list it with the member's others
        assertTrue(AppTestSupport.shows(contactsScreen(settings), "(406) 555-0199"));
    }

    @Test
    public void anEditedPhoneTakesCallsOnTheServer() throws Exception {
        Activity contacts = contactsScreen();
        // Tapping an existing phone row opens the edit screen for that number rather than the add
        // screen.
        contactRow(contacts, "4065550142").itemView.performClick();
        AppCompatActivity edit = (AppCompatActivity) AppTestSupport.startedScreen(contacts, EditPhoneContactActivity.class);
        ((CompoundButton) edit.findViewById(R.id.receive_calls_switch)).setChecked(true);
        AppTestSupport.tapOnScreen(edit, R.id.phone_contact_continue);
        acceptTerms(edit);

        // Checks any contact with that number rather than one particular record. The test holds
        // whether the server adds a separate IVR record or changes the existing one, as long as
        // one IVR record for 4065550142 has willReceiveVoiceCalls set.
        AppTestSupport.waitFor("the server to hold a voice contact for the number", () -> serverContacts().stream()
                .anyMatch(k -> "IVR".equals(type(k)) && "4065550142".equals(address(k))
                        && k.get("willReceiveVoiceCalls").getAsBoolean()));
    }

    @Test
    public void aSwipedAwayPhoneIsDeletedOnTheServer() throws Exception {
        AppCompatActivity contacts = (AppCompatActivity) contactsScreen();
        // The swipe callback attached to the contacts list, called directly instead of simulating
        // a drag gesture.
        ItemTouchHelper.Callback swipe = AppTestSupport.swipeCallback(contacts.findViewById(R.id.verified_contacts_list));
        RecyclerView.ViewHolder phone = contactRow(contacts, "4065550142");
        RecyclerView list = contacts.findViewById(R.id.verified_contacts_list);
        // getMovementFlags packs the swipe directions into bits 8 to 15. With LEFT (4) allowed,
        // the flags include 4 << 8 = 1024, so shifting right by 8 and masking with 4 yields 4.
        assertEquals(ItemTouchHelper.LEFT, swipe.getMovementFlags(list, phone) >> 8 & ItemTouchHelper.LEFT);
        // Reports a completed left swipe to the callback, which asks for confirmation instead of
        // deleting at once.
        swipe.onSwiped(phone, ItemTouchHelper.LEFT);
        // Lets the confirmation dialog fragment's transaction commit so it can be found by tag.
        AppTestSupport.idle();
        DialogFragment confirm = (DialogFragment) contacts.getSupportFragmentManager()
                .findFragmentByTag("ConfirmationDialogFragmentConfirmDelete");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The delete reaches the server asynchronously, so the wait is for no contact with the
        // phone's address to remain.
        AppTestSupport.waitFor("the server to forget the phone",
                () -> serverContacts().stream().noneMatch(k -> "4065550142".equals(address(k))));
        // The member's e-mail contact must survive, so only the swiped row was removed.
        assertTrue(serverContacts().stream().anyMatch(k -> AppTestSupport.MEMBER.equals(address(k))));
    }

    @Test
    public void documentVaultListsTheCoopsDocuments() throws Exception {
        Activity home = AppTestSupport.signIn();
        // The document-type chooser, built with no extras; its company-documents button leads to
        // the vault.
        Activity types = open(home, SelectDocumentTypeActivity.class);
        types.findViewById(R.id.company_documents).performClick();
        Activity vault = AppTestSupport.nextStartedActivity(types);

        // Both documents must appear, so a partial load fails the wait.
        AppTestSupport.waitFor("the server's documents",
                () -> AppTestSupport.shows(vault, "Annual report") && AppTestSupport.shows(vault, "Rate schedule"));
    }

    @Test
    public void aTappedDocumentIsDownloadedAndHandedToAViewer() throws Exception {
        AppCompatActivity vault = companyDocuments();
        RecyclerView list = vault.findViewById(R.id.company_document_list);
        List<VaultDocument> documents = ((DocVaultAdapter) list.getAdapter()).getVaultDocuments();
        int position = 0;
        // Walks the adapter's documents until the name matches; if none does, get() throws
        // IndexOutOfBoundsException and the test fails.
        while (!documents.get(position).getName().equals("Annual report.pdf")) {
            position++;
        }
        // findViewHolderForAdapterPosition returns only rows that are laid out, so the document
        // must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the queued download job by hand with the same document the tap chose.
        runDocumentDownload(vault, documents.get(position));

        // The saved file's name starts with the document id followed by an underscore; indexing
        // [0] fails the test if no such file exists.
        File saved = vault.getExternalCacheDir().listFiles((dir, file) -> file.startsWith("doc-1001_"))[0];
        // ISO-8859-1 maps each byte to one character, so the binary file decodes without
        // replacement characters and its leading bytes can be compared with the PDF signature
        // "%PDF".
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        // The member's device has a PDF viewer; the download's dialog hands the file to it.
        AppTestSupport.installPdfViewer(vault);
        // The choices dialog appears only after the download finishes, so its fragment is polled
        // for by tag.
        AppTestSupport.waitFor("the downloaded document's choices", () -> vault.getSupportFragmentManager()
                .findFragmentByTag("documentDownloadDialog") != null);
        DialogFragment choices = (DialogFragment) vault.getSupportFragmentManager().findFragmentByTag("documentDownloadDialog");
        // The dialog's view choice starts a viewing intent, which must be ACTION_VIEW with the PDF
        // MIME type.
        choices.getDialog().findViewById(R.id.view).performClick();
        Intent view = shadowOf(vault).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void aProgramFormOpensWithTheMembersPreFillData() throws Exception {
        Activity home = AppTestSupport.signIn();
        // Opens the drawer's programs entry whose label is "Rebates"; the other drawer calls in
        // this class pass null for the label.
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.PROGRAMS, "Rebates");
        Activity programs = AppTestSupport.startedScreen(home, ProgramFormActivity.class);
        ListView locations = programs.findViewById(android.R.id.list);
        // Locations load asynchronously; "Shop" being shown means the list is filled.
        AppTestSupport.waitFor("the service locations", () -> AppTestSupport.shows(programs, "Shop"));
        for (int i = 0; i < locations.getCount(); i++) {
            Object row = locations.getItemAtPosition(i);
            // Rows of other types are skipped by the instanceof check. Every row for account
            // 200102 is clicked, since the loop does not stop at the first match.
            if (row instanceof LocationAdapter.ServiceLocationAndAccount
                    && ((LocationAdapter.ServiceLocationAndAccount) row).account.getSummary().getId().getAcctNbr() == 200102L) {
                locations.performItemClick(null, i, i);
            }
        }
        // Selecting the location loads that group's forms, again asynchronously.
        AppTestSupport.waitFor("the group's forms", () -> AppTestSupport.shows(programs, "Heat pump rebate"));
        RecyclerView forms = programs.findViewById(R.id.program_form_list);
        // getChildCount covers only laid-out rows, so the form must be visible to be found and
        // clicked.
        for (int i = 0; i < forms.getChildCount(); i++) {
            if (AppTestSupport.holds(forms.getChildAt(i), "Heat pump rebate")) {
                forms.getChildAt(i).performClick();
            }
        }

        // The web view is created only once a form is chosen, so both its presence and a loaded
        // URL are awaited.
        AppTestSupport.waitFor("the form in the web view", () -> programs.findViewById(R.id.webview) != null
                && shadowOf((WebView) programs.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        // The query is form-encoded: '@' becomes %40 and spaces become '+'. The account, meter and
        // service-location numbers are those of the selected location for account 200102.
        assertEquals("https://flatheadelectric.prod-portal.example/ui/forms/heat-pump-rebate?first=Pat&last=Member"
                        + "&email=member%40example.com&phone=4065550142&address=45+Mill+Rd&city=Columbia+Falls&state=MT&zip=59912"
                        + "&customerNumber=1001&accountNumber=200102&meterNumber=10020101&serviceLocationNumber=100201",
                shadowOf((WebView) programs.findViewById(R.id.webview)).getLastLoadedUrl());

        // The form's close button, the only way out with the toolbar hidden, leads back to the forms.
        AppTestSupport.tap(programs.findViewById(R.id.close_button));
        // Closing removes the web view and shows the form list again; both are required.
        AppTestSupport.waitFor("the forms again", () -> programs.findViewById(R.id.webview) == null
                && programs.findViewById(R.id.program_form_list).isShown());
    }

    @Test
    public void myServicesPageGetsTheAddressAndTheMembersSignIn() throws Exception {
        Activity home = AppTestSupport.signIn();
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.MY_SERVICES, null);
        Activity services = AppTestSupport.startedScreen(home, MyServicesWebViewActivity.class);
        WebView page = services.findViewById(R.id.browser);
        // The page's address is read before the page-start callback, which also loads script.
        String address = shadowOf(page).getLastLoadedUrl();
        assertEquals("https://flatheadelectric.prod-portal.example/ui/#/myServicesMobile", address);

        // As the page starts, the web view hands it the member's sign-in for its local storage.
        shadowOf(page).getWebViewClient().onPageStarted(page, address, null);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window.localStorage.setItem('authentication.loginResponse', '{"));
        // Cuts from the first '{' to the last '}' to strip the surrounding setItem call and
        // quotes, leaving the sign-in JSON to parse.
        JsonObject signIn = JsonParser.parseString(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1)).getAsJsonObject();
        assertEquals(AppTestSupport.MEMBER, signIn.get("username").getAsString());
        // Only the token's prefix is checked, because the rest of the value is issued by the
        // server.
        assertTrue(signIn.get("authorizationToken").getAsString().startsWith("oauth-"));
    }

    @Test
    public void customGadgetPageScriptsReadTheMembersAccountsAndUserAndCloseThePage() throws Exception {
        Activity home = AppTestSupport.signIn();
        // The custom gadget is added to home after sign-in loads, so its title is awaited before
        // being tapped.
        AppTestSupport.waitFor("the custom gadget", () -> AppTestSupport.shows(home, "Energy tips"));
        AppTestSupport.tapText(home, "Energy tips");
        Activity gadget = AppTestSupport.startedScreen(home, CustomGadgetWebViewActivity.class);
        WebView page = gadget.findViewById(R.id.browser);
        // The gadget opens its own page URL in the browser view.
        assertEquals("https://flatheadelectric.prod-portal.example/ui/tips", shadowOf(page).getLastLoadedUrl());
        // The interfaces that the gadget's screen hands its page once the member's accounts are read, called as the
        // page's script does (a first list handed over can lack an account, so it waits for the member's second).
        AppTestSupport.waitFor("the page's interfaces with every account", () -> shadowOf(page).getJavascriptInterface("smarthubUser") != null
                && ((NewAccountJavaScriptInterface) shadowOf(page).getJavascriptInterface("smarthubAccount")).getAccounts()
                        .contains("\"accountNumber\":\"200102\""));
        NewAccountJavaScriptInterface account = (NewAccountJavaScriptInterface) shadowOf(page).getJavascriptInterface("smarthubAccount");
        NewUserJavaScriptInterface user = (NewUserJavaScriptInterface) shadowOf(page).getJavascriptInterface("smarthubUser");
        NewUtilJavaScriptInterface util = (NewUtilJavaScriptInterface) shadowOf(page).getJavascriptInterface("smarthubUtil");

        // Location lookups are keyed by account number, while meter lookups are keyed by service
        // location. Account 200102 has location 100201 with meter 10020101, the same numbers the
        // program form's URL carries.
        assertTrue(account.getServiceLocations("200102").contains("\"address\":\"45 Mill Rd\""));
        assertEquals("[\"10020101\"]", account.getMeters("100201"));
        assertEquals(AppTestSupport.MEMBER, user.getUserID());

        // The address and body are padded with spaces; the e-mail extra below holds the trimmed
        // address.
        user.sendEmail(" help@example.com ", "Outage", "Lights out ");
        Intent chooser = shadowOf(gadget).getNextStartedActivity();
        // Skips any other activities the gadget started until the chooser. An empty queue yields
        // null, and the test then ends with an exception.
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(gadget).getNextStartedActivity();
        }
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("help@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Location here = new Location("gps");
        here.setLatitude(48.2);
        here.setLongitude(-114.3);
        // Feeds a location as the location service would; the page is answered through a
        // javascript: URL that passes callback id 0 and the latitude as a string.
        util.onLocationReceived(here);
        // Lets queued main-thread work run before the last loaded URL is read.
        AppTestSupport.idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:smarthubPrivate._callbackHandler(0, {\"latitude\":\"48.2\""));

        // The member follows a link on the page, and the bar's arrows go back to the tips and forward again.
        shadowOf(page).pushEntryToHistory("https://flatheadelectric.prod-portal.example/ui/tips");
        // Two history entries are pushed, so back lands on the first and forward returns to the
        // second.
        shadowOf(page).pushEntryToHistory("https://flatheadelectric.prod-portal.example/ui/tips/heating");
        AppTestSupport.tap(gadget.findViewById(R.id.back_arrow));
        assertEquals("https://flatheadelectric.prod-portal.example/ui/tips", page.getUrl());
        AppTestSupport.tap(gadget.findViewById(R.id.forward_arrow));
        assertEquals("https://flatheadelectric.prod-portal.example/ui/tips/heating", page.getUrl());

        // The page's script closes the gadget's screen.
        util.dismissWebView();
        // isFinishing shows the script's dismiss call ended the activity.
        assertTrue(gadget.isFinishing());
        // Opened again, the bar's close button closes it.
        AppTestSupport.tapText(home, "Energy tips");
        // A fresh gadget screen is started by the second tap, so the close button is tested on an
        // unfinished activity.
        Activity again = AppTestSupport.startedScreen(home, CustomGadgetWebViewActivity.class);
        AppTestSupport.tap(again.findViewById(R.id.close_button));
        assertTrue(again.isFinishing());
    }

    @Test
    public void contactRulesDuplicateWrongCodeAndTheLoginEmail() throws Exception {
        AppCompatActivity contacts = (AppCompatActivity) contactsScreen();
        RecyclerView list = contacts.findViewById(R.id.verified_contacts_list);
        // The e-mail the member signs in with can't be swiped away.
        assertEquals(0, AppTestSupport.swipeCallback(list).getMovementFlags(list, contactRow(contacts, AppTestSupport.MEMBER)) >> 8);

        contacts.findViewById(R.id.email_gadget).performClick();
        AppCompatActivity add = (AppCompatActivity) AppTestSupport.startedScreen(contacts, AddEmailContactActivity.class);
        FloatingEditText email = add.findViewById(R.id.new_email);
        FloatingEditText again = add.findViewById(R.id.new_email_reentry);
        email.setText(AppTestSupport.MEMBER);
        again.setText(AppTestSupport.MEMBER);
        add.findViewById(R.id.email_contact_continue).performClick();
        // The duplicate error goes on whichever field has focus, so the check reads the focused
        // field's error.
        assertEquals("This email address is already one of your contact methods.", String.valueOf(email.isFocused() ? email.getError() : again.getError()));
        // No terms dialog means the duplicate stops the add before anything is sent to the server.
        assertNull(add.getSupportFragmentManager().findFragmentByTag("TermsAndConditionsDialogFragment"));

        email.setText("third@example.com");
        again.setText("third@example.com");
        add.findViewById(R.id.email_contact_continue).performClick();
        acceptTerms(add);
        Activity verify = AppTestSupport.startedScreen(add, VerifyContactActivity.class);
        ((FloatingEditText) verify.findViewById(R.id.code)).setText("000000".equals(serverContact("third@example.com")
                .get("validationCode").getAsString()) ? "111111" : "000000");
        verify.findViewById(R.id.save).performClick();
        // The server's rejection comes back asynchronously as a dialog, so that text is polled
        // for.
        AppTestSupport.waitFor("the wrong code's error", () -> AppTestSupport.dialogShows("The verification code is not valid. Please check the code and try again."));
        // A wrong code leaves the contact pending rather than active or removed.
        assertEquals("PENDING_ACTIVATION", serverContact("third@example.com").get("registeredContactStatus").getAsString());
    }

    @Test
    public void aDocumentTheServerCannotSendShowsTheErrorAndItsNotificationDownloadsItAgain() throws Exception {
        Activity vault = companyDocuments();
        // A document with id doc-9999, one the server data does not hold, so the download fails.
        VaultDocument gone = new VaultDocument("doc-9999", true, "Withdrawn notice.pdf", 0, "Notices", null, null);
        // The member lets the app post notifications; the app's notification helper posts them.
        NotificationHelper helper = SmartHubToothpick.getInjector().getInstance(NotificationHelper.class);
        // Without POST_NOTIFICATIONS granted, no error notification would be posted for the steps
        // below to tap.
        shadowOf((Application) helper.getApplicationContext()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        runDocumentDownload(vault, gone);

        AppTestSupport.waitFor("the download's error", () -> AppTestSupport.dialogShows("Your documents could not be loaded. Please try again later."));
        // A failed download leaves no file with the document's id prefix in the cache.
        assertEquals(0, vault.getExternalCacheDir().listFiles((dir, file) -> file.startsWith("doc-9999_")).length);
        // Tapping the error notification reaches DocumentDownloadReceiver, which downloads the document again.
        NotificationManager notifications = (NotificationManager) helper.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification's content intent; the pending-intent shadow exposes the
        // intent it wraps.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(DocumentDownloadReceiver.class.getName(), tap.getComponent().getClassName());
        // Calls the receiver directly with that intent instead of sending a broadcast.
        new DocumentDownloadReceiver().onReceive(vault, tap);
        JobScheduler jobs = (JobScheduler) vault.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The receiver's work is seen as a pending job for DocumentDownloadService in the job
        // scheduler.
        assertTrue(jobs.getAllPendingJobs().stream()
                .anyMatch(job -> job.getService().getClassName().equals(DocumentDownloadService.class.getName())));

        // The download notification's cancel reaches DocumentDownloadCancelReceiver, which stops the running download.
        vault.sendBroadcast(new Intent(vault, DocumentDownloadCancelReceiver.class));
        // Lets the broadcast be delivered to the cancel receiver before the flag is read.
        AppTestSupport.idle();
        // The cancel flag lives on the service's companion object, so it is static state shared
        // across tests.
        assertTrue(DocumentDownloadService.Companion.getCancel());
        // Resets the shared flag so later tests in the same run do not start with their downloads
        // cancelled.
        DocumentDownloadService.Companion.setCancel(false);
    }

    /**
     * Runs the notification download that the inbox scheduled, as the system's job scheduler would (Robolectric's
     * scheduler runs no jobs): the service is created and handed the app's own pull intent.
     */
    private static void runScheduledNotificationDownload(Activity inbox) throws Exception {
        // jobWork builds the work from the app's own pull-notification intent; run() performs it
        // on the calling thread before returning.
        AppTestSupport.jobWork(IntentFactory.getPullNotificationIntent(inbox, false)).run();
    }

    /** Signs in and opens the member's contact methods from the settings, once the server's contacts are shown. */
    private static Activity contactsScreen() throws Exception {
        return contactsScreen(AppTestSupport.settings());
    }

    /** Opens the member's contact methods from the settings, once the server's contacts are shown. */
    private static Activity contactsScreen(Activity settings) {
        // Opens the screen through the settings' contact-methods entry, then waits for the
        // member's e-mail so callers can find rows at once.
        Activity contacts = AppTestSupport.open(settings, R.id.contact_methods, ManageContactsActivity.class);
        AppTestSupport.waitFor("the member's contacts", () -> AppTestSupport.shows(contacts, "member@example.com"));
        return contacts;
    }

    /** The shown row of the member's contacts with the address. */
    private static RecyclerView.ViewHolder contactRow(Activity contacts, String address) {
        RecyclerView list = contacts.findViewById(R.id.verified_contacts_list);
        RegisteredContactAdapter adapter = (RegisteredContactAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Addresses are compared exactly, so a formatted number such as "(406) 555-0199" would
            // not match its raw digits.
            if (adapter.getContact(i).getDeliveryAddress().equals(address)) {
                // The holder is null if the row exists in the adapter but is not laid out.
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        // Reached only when no contact in the adapter has the address.
        throw new AssertionError("No contact row " + address);
    }

    private static List<JsonObject> serverContacts() {
        // Reads the member's contacts fresh from the server data on each call, so polls see later
        // changes.
        return objects(serverMember().getAsJsonArray("contacts"));
    }

    private static String type(JsonObject contact) {
        // Type and address both live in the contact's transport object, not at its top level.
        return contact.getAsJsonObject("transport").get("type").getAsString();
    }

    private static String address(JsonObject contact) {
        return contact.getAsJsonObject("transport").get("address").getAsString();
    }

    /** Accepts the terms and conditions that the screen shows before it sends a contact. */
    private static void acceptTerms(AppCompatActivity screen) {
        // Lets the terms dialog fragment attach first; without this the lookup by tag returns
        // null.
        AppTestSupport.idle();
        DialogFragment terms = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TermsAndConditionsDialogFragment");
        terms.getDialog().findViewById(R.id.btn_accept).performClick();
    }

    /** The member's contact with the address, as the server holds it. */
    private static JsonObject serverContact(String address) {
        // First contact with the address; an AssertionError names the missing address instead of
        // an empty Optional.
        return serverContacts().stream().filter(k -> address.equals(address(k))).findFirst()
                .orElseThrow(() -> new AssertionError("No contact " + address));
    }

    /** The position in the inbox of the notification with the title. */
    private static int positionOf(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows that are not notifications are skipped, so headers never match a title.
            if (item instanceof NiscNotification && title.equals(((NiscNotification) item).getTitle())) {
                return i;
            }
        }
        throw new AssertionError("No notification " + title);
    }

    /** The member's data on the server. */
    private static JsonObject serverMember() {
        // Finds the member by username; get() throws NoSuchElementException if the server data
        // lacks the member.
        return objects(AppTestSupport.serverData().getAsJsonArray("users")).stream()
                .filter(user -> AppTestSupport.MEMBER.equals(user.get("username").getAsString())).findFirst().get();
    }

    private static JsonObject serverNotification(String id) {
        // Looks up the notification by id within the member's own notifications on the server.
        return objects(serverMember().getAsJsonArray("notifications")).stream()
                .filter(notification -> id.equals(notification.get("notificationId").getAsString())).findFirst().get();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        // Each element must be a JSON object; getAsJsonObject throws IllegalStateException on any
        // other element.
        array.forEach(element -> objects.add(element.getAsJsonObject()));
        return objects;
    }

    /** Signs in and opens the co-op's documents, once the server's documents are shown. */
    private static AppCompatActivity companyDocuments() throws Exception {
        Activity home = AppTestSupport.signIn();
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.DOCUMENTS, null);
        Activity types = AppTestSupport.startedScreen(home, SelectDocumentTypeActivity.class);
        types.findViewById(R.id.company_documents).performClick();
        AppCompatActivity vault = (AppCompatActivity) AppTestSupport.nextStartedActivity(types);
        // Waits for the full file name, extension included, so the list's names, and not only the
        // titles, are loaded.
        AppTestSupport.waitFor("the server's documents", () -> AppTestSupport.shows(vault, "Annual report.pdf"));
        return vault;
    }

    /**
     * Runs the download that the tapped document enqueued, as the system's job scheduler would: the service is created
     * and handed the intent that DocumentDownloadService.downloadDocument builds.
     */
    private static void runDocumentDownload(Activity vault, VaultDocument document) throws Exception {
        // Carries the extras the app's download intent uses: the document itself and redownload
        // set to false.
        AppTestSupport.jobWork(new Intent(vault, DocumentDownloadService.class)
                .putExtra("vaultDocument", document).putExtra("redownload", false)).run();
    }

    /** Starts the screen as its callers in the app do: with no extras. */
    private static Activity open(Activity from, Class<? extends Activity> screen) {
        // setup() carries the activity through create, start and resume; idle then runs the loads
        // it posted.
        Activity activity = Robolectric.buildActivity(screen, new Intent(from, screen)).setup().get();
        AppTestSupport.idle();
        return activity;
    }
}
