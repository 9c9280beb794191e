/*
 * Drives the app's screens under Robolectric, starting from a signed-in member.
 * AppTestSupport.freshServer runs before each test, and the auto sign-out and biometric
 * preferences are removed after each one. Tests reach a screen through signIn or settings, wait
 * for text or views to appear, click through, and then assert either what the next started screen
 * is or what the server's stored data now holds. The server replacement lives in the sandbox's
 * class loader, so forgetMainTermsAcceptance edits its user data through reflection. relaunch
 * empties the queue of started activities before starting again, so nextStartedActivity afterwards
 * sees only what the new start launched.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.List;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.event.authentication.BiometricAuthenticationResult;
import coop.nisc.android.core.pojo.authentication.BiometricAuthenticationStatus;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.ui.activity.HomeActivity;
import coop.nisc.android.core.ui.activity.LoginActivity;
import coop.nisc.android.core.ui.activity.ManageRegisteredAccountsActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForHomeScreenUsageActivity;
import coop.nisc.android.core.ui.activity.VoteSelectMemberActivity;

/**
 * Home, the navigation drawer, staying signed in (remember me, auto sign-out, biometrics), registered accounts, the
 * terms, the annual meeting vote and the analytics events, each from sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndAccountsTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshServer();
    }

    /** The JVM keeps the app's preferences between tests: auto sign-out and biometrics are put back off. */
    @After
    public void signInSettingsOff() {
        // commit rather than apply, so the keys are removed synchronously before the next test
        // signs in and reads them.
        SmartHubToothpick.getInjector().getInstance(PreferenceManager.class).getGlobalPreferences().edit()
                .remove("auto_logout").remove("biometric_login").commit();
    }

    @Test
    public void homeShowsBalanceGadgetsAndUsage() throws Exception {
        Activity home = AppTestSupport.signIn();

        // The usage tile's text is waited for before all shown texts are read at once.
        AppTestSupport.waitFor("the usage tile", () -> AppTestSupport.shows(home, "% lower than last year"));
        List<String> texts = AppTestSupport.shownTexts(home);
        // The whole list of shown texts is the failure message, so a missing balance reports what
        // home displayed instead.
        assertTrue(texts.toString(), texts.contains("$214.65"));
        assertTrue("the custom gadget", texts.contains("Energy tips"));
        assertTrue("the link gadget", texts.contains("Pay by cash"));
        // the prepaid account 200103 holds a credit, which lasts the days that the server estimates
        assertEquals("13", ((TextView) home.findViewById(R.id.prepaid_est_time)).getText().toString());

        // the tile's graph settings open its account picker
        AppTestSupport.tap(home.findViewById(R.id.graph_settings_icon));
        // The picker started from home must list the prepaid account 200103 once its accounts have
        // loaded.
        Activity picker = AppTestSupport.startedScreen(home, SelectAccountForHomeScreenUsageActivity.class);
        AppTestSupport.waitFor("the accounts with usage", () -> AppTestSupport.shows(picker, "200103"));
    }

    @Test
    public void memberRemovesARegisteredAccount() throws Exception {
        Activity manage = registeredAccounts();
        RecyclerView list = manage.findViewById(R.id.account_list);
        // Both the count and a bound view holder at position 1 are awaited, because the swipe
        // below needs that holder to exist.
        AppTestSupport.waitFor("the accounts", () -> list.getAdapter().getItemCount() == 3
                && list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(AppTestSupport.shows(manage, "Electric — 200102"));

        swipe(list, 1);
        // The swipe alone does not remove the row; it opens this confirmation, and only the
        // positive button carries the removal on.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove account 200102 from your profile?",
                ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppTestSupport.waitFor("the list without it", () -> list.getAdapter().getItemCount() == 2);
        // The server's stored user must now list only the two remaining account numbers, in this
        // order.
        assertEquals("[200101,200103]", AppTestSupport.serverUser(AppTestSupport.MEMBER).get("accounts").toString());
    }

    @Test
    public void memberVotesFromHome() throws Exception {
        Activity home = AppTestSupport.signIn();
        View vote = home.findViewById(R.id.vote_now_button);
        // The test waits until the button is shown before clicking it.
        AppTestSupport.waitFor("the vote button", vote::isShown);
        vote.performClick();

        Activity select = AppTestSupport.startedScreen(home, VoteSelectMemberActivity.class);
        assertTrue(AppTestSupport.shows(select, "M1001 Pat Member"));
        select.findViewById(R.id.continue_button).performClick();

        // A one-element array lets the lambda keep the intent it finds, since a captured local
        // must be effectively final.
        Intent[] ballot = new Intent[1];
        AppTestSupport.waitFor("the ballot page", () -> {
            // Each poll drains every queued started activity and keeps the last one whose action
            // is ACTION_VIEW; any other intent in the queue is skipped.
            for (Intent next; (next = shadowOf(select).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    ballot[0] = next;
                }
            }
            return ballot[0] != null;
        });
        // The token that the server issued is read from its data, so the expected address can be
        // built from it.
        JsonObject token = AppTestSupport.serverData().getAsJsonArray("voteTokens").get(0).getAsJsonObject();
        assertEquals("M1001", token.get("memberNumber").getAsString());
        // The ballot address joins the co-op host, the issued token and the domain. Because the
        // whole string is compared, any change to parameter order or encoding breaks the test.
        assertEquals("https://flatheadelectric.prod-portal.example/ui/vote?token=" + token.get("token").getAsString()
                + "&domain=flatheadelectric", ballot[0].getDataString());
    }

    @Test
    public void memberAcceptsNewTermsOnHome() throws Exception {
        // Runs before sign-in, so home finds the main terms unaccepted and shows its terms dialog.
        forgetMainTermsAcceptance();
        FragmentActivity home = (FragmentActivity) AppTestSupport.signIn();

        AppTestSupport.waitFor("the terms", () -> terms(home) != null);
        // Lets pending main-thread work run before the dialog's accept button is looked up.
        AppTestSupport.idle();
        terms(home).getDialog().findViewById(R.id.btn_accept).performClick();

        // The acceptance reaches the server asynchronously, so the test polls the stored profile
        // until an accepted term of type SMARTHUB_MOBILE_MAIN appears.
        AppTestSupport.waitFor("the server to hold the acceptance", () -> {
            for (JsonElement accepted
                    : AppTestSupport.serverUser(AppTestSupport.MEMBER).getAsJsonObject("profile").getAsJsonArray("acceptedTerms")) {
                if ("SMARTHUB_MOBILE_MAIN".equals(accepted.getAsJsonObject().get("termType").getAsString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void screensSendTheirAnalyticsEvents() throws Exception {
        AppTestSupport.signIn();

        // Events are matched on their JSON text, so the check holds whatever other fields or
        // events the collect address received.
        AppTestSupport.waitFor("the sign-in page view at the collect address", () -> {
            JsonElement events = AppTestSupport.serverData().get("analyticsEvents");
            return events != null && events.toString().contains("\"page_name\":\"welcome/login\"");
        });
    }

    @Test
    public void rememberedMemberIsSignedInAtTheNextStart() throws Exception {
        Activity home = AppTestSupport.signIn();

        Activity login = relaunch(home);
        // The new login screen must start home by itself, with no tap, because the member was
        // remembered.
        assertEquals(HomeActivity.class, AppTestSupport.nextStartedActivity(login).getClass());
    }

    @Test
    public void autoSignOutEndsTheSessionOnceTheAppIsLeft() throws Exception {
        Activity security = AccountAccessTest.security();
        // Turning the switch on is what lets leaving the screen end the session. The pause below
        // is how the test leaves the app.
        security.findViewById(R.id.auto_sign_out_switch).performClick();

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(security);
        AlarmManager alarms = (AlarmManager) security.getSystemService(Context.ALARM_SERVICE);
        // Fires the scheduled alarm's pending intent at once instead of waiting for its time, then
        // idles so the work it triggers runs before the screen resumes.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        AppTestSupport.idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(security);
        assertEquals(LoginActivity.class, AppTestSupport.nextStartedActivity(security).getClass());

        // With auto sign-out on, the stored sign-in is not used at the next start.
        Activity login = relaunch(security);
        // Real time passes so that any automatic sign-in has a chance to start. Afterwards the
        // started-activity queue must still be empty and the login button must be showing.
        Thread.sleep(2000);
        AppTestSupport.idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.login_login_btn).isShown());
    }

    @Test
    public void biometricSignInIsOfferedOnceEnabled() throws Exception {
        Activity home = AppTestSupport.signIn();
        Application application = ApplicationProvider.getApplicationContext();
        // The shadows report fingerprint hardware with one enrolled print, the state in which the
        // next start is expected to offer biometrics.
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(application.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);

        // The first start with a fingerprint asks to enrol; the system's prompt reports success on the app's bus.
        FragmentActivity enrol = (FragmentActivity) relaunch(home);
        // The enrolment dialog is found by its fragment tag as soon as the relaunched screen
        // exists.
        assertTrue(enrol.getSupportFragmentManager().findFragmentByTag("biometricAuthenticationDialog") != null);
        biometricSuccess();
        assertEquals(HomeActivity.class, AppTestSupport.nextStartedActivity(enrol).getClass());

        FragmentActivity login = (FragmentActivity) relaunch(enrol);
        // On the second start, now enrolled, the login screen shows its biometric area and opens
        // the same dialog right away.
        assertTrue(login.findViewById(R.id.biometric_login_cont).isShown());
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("biometricAuthenticationDialog") != null);
        biometricSuccess();
        assertEquals(HomeActivity.class, AppTestSupport.nextStartedActivity(login).getClass());
    }

    // ---- rules and error paths

    @Test
    public void declinedTermsSignTheMemberOut() throws Exception {
        forgetMainTermsAcceptance();
        FragmentActivity home = (FragmentActivity) AppTestSupport.signIn();
        AppTestSupport.waitFor("the terms", () -> terms(home) != null);
        AppTestSupport.idle();
        terms(home).getDialog().findViewById(R.id.btn_decline).performClick();
        AppTestSupport.idle();

        // Declining leads to a message dialog under TERMS_FAILED_TAG, and its button1, the
        // positive button, leads to the login screen.
        DialogFragment message = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TERMS_FAILED_TAG);
        message.getDialog().findViewById(android.R.id.button1).performClick();
        AppTestSupport.idle();
        // startedScreen asks for the login class, and the class of the returned activity is then
        // compared.
        assertEquals(LoginActivity.class, AppTestSupport.startedScreen(home, LoginActivity.class).getClass());
    }

    @Test
    public void theLastRegisteredAccountCannotBeSwipedAway() throws Exception {
        Activity manage = registeredAccounts();
        RecyclerView list = manage.findViewById(R.id.account_list);
        AppTestSupport.waitFor("the accounts", () -> list.getAdapter().getItemCount() == 3
                && list.findViewHolderForAdapterPosition(0) != null);
        // The list's touch helper callback is what getSwipeDirs is asked, to learn which
        // directions a row may be swiped.
        ItemTouchHelper.SimpleCallback callback = (ItemTouchHelper.SimpleCallback) AppTestSupport.swipeCallback(list);
        // While three accounts remain, the first row may be swiped left.
        assertEquals(ItemTouchHelper.LEFT, callback.getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)));

        // Two removals from three accounts leave one. Each pass confirms the dialog, then waits
        // for the count to drop by one and for row 0 to be bound again.
        for (int removed = 0; removed < 2; removed++) {
            // The count is copied into a fresh local on each pass so that the lambda can capture
            // it.
            int left = list.getAdapter().getItemCount();
            swipe(list, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppTestSupport.waitFor("one account fewer", () -> list.getAdapter().getItemCount() == left - 1
                    && list.findViewHolderForAdapterPosition(0) != null);
        }
        // With a single account left, the first row allows no swipe direction at all, which is 0.
        assertEquals(0, callback.getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)));
    }

    // ---- helpers

    private static Activity registeredAccounts() throws Exception {
        // Opens the settings screen, waits for its registered accounts row to show, clicks it, and
        // returns the screen that the click started.
        Activity settings = AppTestSupport.settings();
        View row = settings.findViewById(R.id.registered_accounts);
        AppTestSupport.waitFor("the registered accounts row", row::isShown);
        row.performClick();
        return AppTestSupport.startedScreen(settings, ManageRegisteredAccountsActivity.class);
    }

    /** Starts the app again, as from the launcher, once the screens that were started before are set aside. */
    private static Activity relaunch(Activity before) throws Exception {
        // Pops every queued started activity until none remains; all the loop's work happens in
        // its condition.
        while (shadowOf(before).getNextStartedActivity() != null) {
            // started before the new start
        }
        return AppTestSupport.launch();
    }

    private static DialogFragment terms(FragmentActivity home) {
        // Returns null until home has added the terms dialog, which is what the waits on terms
        // rely on.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("homeTermsAndConditionsDialog");
    }

    /** Swipes the row to the left, as a member's finger does; the list's touch helper then asks to confirm. */
    private static void swipe(RecyclerView list, int position) throws Exception {
        // Calls onSwiped directly with LEFT, the direction that the touch helper reports for such
        // a swipe, then idles so that the confirmation dialog is shown.
        AppTestSupport.swipeCallback(list).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        AppTestSupport.idle();
    }

    private static void biometricSuccess() {
        // Posts a SUCCESS result on the Otto bus taken from the injector; the 0 and the two nulls
        // fill the result's remaining arguments.
        SmartHubToothpick.getInjector().getInstance(Bus.class)
                .post(new BiometricAuthenticationResult(BiometricAuthenticationStatus.SUCCESS, 0, null, null));
    }

    // ---- the server replacement's data (its classes come from the sandbox's loader: reached by reflection)

    /** As after new main terms: the server forgets that the member accepted them (the seed's first acceptance). */
    private static void forgetMainTermsAcceptance() throws ReflectiveOperationException {
        // The stored user is an object from the sandbox's loader, so each Gson-style method is
        // looked up on its runtime class and invoked by name. Index 0 then removes the first entry
        // of acceptedTerms.
        Object user = AppTestSupport.serverStore("user", AppTestSupport.MEMBER);
        Object profile = user.getClass().getMethod("getAsJsonObject", String.class).invoke(user, "profile");
        Object accepted = profile.getClass().getMethod("getAsJsonArray", String.class).invoke(profile, "acceptedTerms");
        accepted.getClass().getMethod("remove", int.class).invoke(accepted, 0);
    }
}
