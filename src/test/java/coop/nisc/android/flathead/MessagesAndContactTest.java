package coop.nisc.android.flathead;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import coop.nisc.android.core.R;
import coop.nisc.android.core.server.service.NotificationService;
import coop.nisc.android.core.ui.activity.ManageContactsActivity;
import coop.nisc.android.core.ui.activity.NotificationActivity;
import coop.nisc.android.core.ui.activity.SelectDocumentTypeActivity;
import coop.nisc.android.core.ui.activity.TrackPowerOutageActivity;
import coop.nisc.android.core.util.IntentFactory;

/** The member's messages and ways of contact: the notification inbox, outages, documents and contact methods. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndContactTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshServer();
    }

    @Test
    public void notificationBellListsTheMembersNotifications() throws Exception {
        Activity home = AppTestSupport.signIn();
        shadowOf(home).clickMenuItem(R.id.options_menu_notifications);
        // Home may also restart itself meanwhile; the bell's screen is the one looked for.
        Activity inbox = AppTestSupport.startedScreen(home, NotificationActivity.class);
        runScheduledNotificationDownload(inbox);
        AppTestSupport.waitFor("the server's notifications", () -> shows(inbox, "Planned maintenance")
                && shows(inbox, "Your bill is ready"));
    }

    @Test
    public void trackOutageShowsTheCurrentOutage() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity outages = open(home, TrackPowerOutageActivity.class);

        AppTestSupport.waitFor("the current outage",
                () -> shows(outages, "61001") && shows(outages, "9 Lakeview Dr"));
    }

    @Test
    public void documentVaultListsTheCoopsDocuments() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity types = open(home, SelectDocumentTypeActivity.class);
        types.findViewById(R.id.company_documents).performClick();
        Activity vault = AppTestSupport.nextStartedActivity(types);

        AppTestSupport.waitFor("the server's documents",
                () -> shows(vault, "Annual report") && shows(vault, "Rate schedule"));
    }

    @Test
    public void contactMethodsListTheMembersContacts() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity contacts = open(home, ManageContactsActivity.class);

        AppTestSupport.waitFor("the member's contacts", () -> shows(contacts, "member@example.com"));
    }

    /**
     * Runs the notification download that the inbox scheduled, as the system's job scheduler would (Robolectric's
     * scheduler runs no jobs): the service is created and handed the app's own pull intent.
     */
    private static void runScheduledNotificationDownload(Activity inbox) throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Method onHandleWork = NotificationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, IntentFactory.getPullNotificationIntent(inbox, false));
    }

    /** Starts the screen as its callers in the app do: with no extras. */
    private static Activity open(Activity from, Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen, new Intent(from, screen)).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /** Whether a shown text view of the screen holds the text. */
    private static boolean shows(Activity activity, String text) {
        return AppTestSupport.shownTexts(activity).stream().anyMatch(shown -> shown.contains(text));
    }
}
