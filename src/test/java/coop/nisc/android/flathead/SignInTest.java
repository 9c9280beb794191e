/*
 * Drives the real sign-in screens under Robolectric against the server replacement, which is reset
 * before each test. A good sign-in reaches HomeActivity with the total due. A wrong password
 * leaves the form up under the invalid-authentication dialog. Sign-out goes through the drawer's
 * last group into SettingsActivity and back to LoginActivity. Screens are followed through the
 * intents each one starts, and the next screen is built from that intent rather than from a real
 * activity stack.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.model.NavigationDrawerGroupModel;
import coop.nisc.android.core.ui.activity.HomeActivity;
import coop.nisc.android.core.ui.activity.LoginActivity;
import coop.nisc.android.core.ui.activity.SettingsActivity;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilNavigationDrawer;

/** Sign-in against the server replacement, from the sign-in form to the home screen, and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void startServer() throws Exception {
        // Each test begins from the seeded data, so the amounts, accounts and members asserted
        // below are the seeded ones.
        AppTestSupport.freshServer();
    }

    @Test
    public void memberSignsInAndReachesHome() throws Exception {
        Activity home = AppTestSupport.signIn();

        assertEquals(HomeActivity.class, home.getClass());
        // The seeded member's two billed accounts owe 128.45 and 86.20; the prepaid one is shown apart.
        AppTestSupport.waitFor("the amount due", () -> home.findViewById(R.id.bill_amount) != null
                && ((TextView) home.findViewById(R.id.bill_amount)).length() > 0);
        // 214.65 is 128.45 plus 86.20, the two billed accounts; formatting the expected value
        // through UtilCurrency makes it compare in whatever currency format the app uses.
        assertEquals(UtilCurrency.formatCurrency(new BigDecimal("214.65")),
                ((TextView) home.findViewById(R.id.bill_amount)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersStatusAsAnError() throws Exception {
        FragmentActivity login = (FragmentActivity) AppTestSupport.launch();
        // As on a new device: the JVM keeps the app's singletons, and with them an earlier test's stored sign-in.
        SmartHubToothpick.getInjector().getInstance(PreferenceManager.class).getProviderPreferences().edit().clear().commit();
        // With the stored sign-in cleared the form is shown; the server answers this password with
        // a failing status, and the app shows it in the dialog looked up below by its tag.
        AppTestSupport.enterCredentials(login, AppTestSupport.MEMBER, "Wrong#2024");

        AppTestSupport.waitFor("the error dialog",
                () -> login.getSupportFragmentManager().findFragmentByTag("loginErrorDialog") != null);
        DialogFragment error = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("loginErrorDialog");
        // The message must be the app's own invalid-authentication string, read from the
        // AlertDialog inside the DialogFragment.
        assertEquals(login.getString(R.string.generic_dialog_msg_invalid_auth),
                shadowOf((AlertDialog) error.getDialog()).getMessage().toString());
        assertTrue("the sign-in form stays for another try", login.findViewById(R.id.login_login_btn).isEnabled());
    }

    @Test
    public void memberSignsOutThroughSettingsInTheDrawer() throws Exception {
        Activity home = AppTestSupport.signIn();
        ExpandableListView drawer = home.findViewById(R.id.navigationMenu);
        AppTestSupport.waitFor("the drawer's groups", () -> drawer.getExpandableListAdapter() != null
                && drawer.getExpandableListAdapter().getGroupCount() > 0);
        // The settings group is taken to be the adapter's last group; the id check below confirms
        // this before the click relies on it.
        int settings = drawer.getExpandableListAdapter().getGroupCount() - 1;
        assertEquals(UtilNavigationDrawer.SETTINGS,
                ((NavigationDrawerGroupModel) drawer.getExpandableListAdapter().getGroup(settings)).getId());
        // The click needs a flat list position, which also counts the expanded children above the
        // group, so the group index goes through getPackedPositionForGroup and getFlatListPosition
        // instead of being used directly.
        drawer.performItemClick(null, drawer.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(settings)), 0);

        // The settings screen is the activity that home started in answer to the drawer click.
        Activity settingsScreen = AppTestSupport.nextStartedActivity(home);
        assertEquals(SettingsActivity.class, settingsScreen.getClass());
        TextView signOut = settingsScreen.findViewById(R.id.sign_out);
        assertEquals("Sign Out", signOut.getText().toString());
        signOut.performClick();

        Activity login = AppTestSupport.nextStartedActivity(settingsScreen);
        assertEquals(LoginActivity.class, login.getClass());

        // The next member's home, built up to the drawer, which it loads that member's accounts for only once it resumes:
        // the drawer holds none of the earlier member's accounts, and stays closed until then.
        AppTestSupport.enterCredentials(login, "reconnect@example.com", "Reconnect#2024");
        // A one-element array lets the lambda passed to waitFor keep the intent it found, since a
        // lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the next member's home",
                () -> (next[0] = AppTestSupport.startedIntent(login, HomeActivity.class)) != null);
        // Built through create, start and postCreate but not resume, so the assertions below see
        // the drawer as it is before it loads the new member's accounts.
        HomeActivity nextHome = Robolectric.buildActivity(HomeActivity.class, next[0]).create().start().postCreate(null).get();
        assertNull("a drawer of the earlier member's accounts", nextHome.getNavigationDrawer());
        // Locked closed on the start edge means the member cannot open the empty drawer by swiping
        // until the accounts arrive.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) nextHome.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
    }
}
