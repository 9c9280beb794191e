/*
 * Robolectric tests that drive the app's account-access screens the way a member or support staff
 * would, then check the result both on screen and in the test server's data, read back through
 * AppTestSupport. Before each test, setUp resets the server and clears the stored provider
 * preferences, so no test inherits another's sign-in or co-op. Each test launches the app, moves
 * from screen to screen by clicking views and following the activity each one starts, and ends on
 * a dialog message, a shown text or a server record. The helpers at the end chain together:
 * recovery feeds recoverPassword, and both registration and recovery finish in
 * answerSecurityQuestions, which relies on the recursive views search. The support sign-in test
 * posts the staff credentials over HTTP itself and hands the redirect to the WebView's client
 * through a hand-built request.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.settings.Acknowledgement;
import coop.nisc.android.core.ui.activity.AccountRecoveryActivity;
import coop.nisc.android.core.ui.activity.AddEmailContactActivity;
import coop.nisc.android.core.ui.activity.AcknowledgementsActivity;
import coop.nisc.android.core.ui.activity.ChangeEmailActivity;
import coop.nisc.android.core.ui.activity.ChangePasswordWhileLoggedInActivity;
import coop.nisc.android.core.ui.activity.ChangePasswordWhileLoggedOutActivity;
import coop.nisc.android.core.ui.activity.HintQuestionsActivity;
import coop.nisc.android.core.ui.activity.HomeActivity;
import coop.nisc.android.core.ui.activity.LoginActivity;
import coop.nisc.android.core.ui.activity.ManageAdditionalUsersActivity;
import coop.nisc.android.core.ui.activity.ManageTwoFactorAuthActivity;
import coop.nisc.android.core.ui.activity.NiscSupportLoginWebViewActivity;
import coop.nisc.android.core.ui.activity.RegistrationReviewActivity;
import coop.nisc.android.core.ui.activity.RetrieveEmailActivity;
import coop.nisc.android.core.ui.activity.RetrievePasswordSecurityActivity;
import coop.nisc.android.core.ui.activity.SecuritySettingsActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForUpdateBillingAddressActivity;
import coop.nisc.android.core.ui.activity.SettingsActivity;
import coop.nisc.android.core.ui.activity.SimpleWebViewActivity;
import coop.nisc.android.core.ui.activity.UpdateBillingAddressActivity;
import coop.nisc.android.core.ui.activity.UserRegisterActivity;
import coop.nisc.android.core.ui.activity.VerifyContactActivity;
import coop.nisc.android.core.ui.activity.WelcomeActivity;
import coop.nisc.android.core.ui.dialog.NiscSupportLoginDialogFragment;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.CustomDatePicker;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.util.UtilNavigationDrawer;

/**
 * Account access: support sign-in, choosing a co-op, registering, recovering a password, two-factor
 * authentication and the settings hub with the screens it opens; each job from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAccessTest {

    /**
     * Shared by the tests that save a new password, which expect the server to hold exactly this
     * string afterwards. The rules test changes one property of it at a time: "Moonlight#2026"
     * differs only in its last digit, so it fails only the match check, and "moonlight#2025" is
     * this value in lower case, so it fails only the upper-case rule.
     */
    private static final String NEW_PASSWORD = "Moonlight#2025";

    /**
     * Runs before every test, so each one starts from the same server state and with no remembered
     * provider, whatever order JUnit picks.
     */
    @Before
    public void startServer() throws Exception {
        // The reset comes before the preference clear and before any screen is launched, so the
        // first request any test sends already meets the reset state.
        AppTestSupport.freshServer();
        // As on a new device: the JVM keeps the app's singletons, and with them an earlier test's stored sign-in.
        SmartHubToothpick.getInjector().getInstance(PreferenceManager.class).getProviderPreferences().edit().clear().commit();
    }

    // ---- jobs

    @Test
    public void supportStaffSignsInForAMemberThroughTheAuthorizationServer() throws Exception {
        // The cast assumes the first screen is a FragmentActivity; the support dialog is shown and
        // found again through its support fragment manager.
        FragmentActivity login = (FragmentActivity) AppTestSupport.launch();
        // newInstance is reached through Companion, the form in which Java calls a Kotlin
        // companion object's factory.
        NiscSupportLoginDialogFragment.Companion.newInstance()
                .show(login.getSupportFragmentManager(), NiscSupportLoginDialogFragment.TAG);
        // show() only queues a fragment transaction; the tag lookup below finds the fragment after
        // this idle step, and its dialog exists only then.
        AppTestSupport.idle();
        // The fragment's dialog is an AlertDialog whose custom view's first child is the field for
        // the member's username, which is filled with the shared member account.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) login.getSupportFragmentManager()
                .findFragmentByTag(NiscSupportLoginDialogFragment.TAG)).getDialog();
        ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(AppTestSupport.MEMBER);
        // The positive button sends the member's name and opens the support sign-in page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();

        // The next screen must be the web sign-in that the login screen started; its WebView holds
        // the authorization request.
        Activity web = AppTestSupport.startedScreen(login, NiscSupportLoginWebViewActivity.class);
        WebView page = web.findViewById(R.id.nisc_support_login_web_view);
        // The loaded URL must carry the response type code, the app's own callback scheme as
        // redirect target and the current co-op's domain, in exactly this order.
        assertEquals("https://api.cloud.example/api/authserver/oauth/authorize?client_id=YOUR_CLIENT_ID&response_type=code"
                + "&redirect_uri=smarthub-auth://oauth-callback&domain=flatheadelectric", shadowOf(page).getLastLoadedUrl());
        // Robolectric shows no page: the staff member's sign-in on it is posted here, and its redirect handed back.
        Uri callback = Uri.parse(supportSignInRedirect("support", "Support#2024"));
        // Returning true means the app's client takes the callback itself instead of letting the
        // WebView load the custom-scheme URL; that is where the code from the redirect is read.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect(callback)));

        // The code is exchanged for a token and the app opens home with the member's data: the amount due of the
        // member's accounts as the server holds it.
        Activity home = AppTestSupport.startedScreen(web, HomeActivity.class);
        // The server data is read once, and each of the member's account numbers is looked up in
        // it below.
        JsonObject data = AppTestSupport.serverData();
        BigDecimal due = BigDecimal.ZERO;
        // Sums totalAmtDue over every account the server lists for the member. With dues of 40.10
        // and 12.5 the sum is 52.60 and the expected text is "$52.60".
        for (JsonElement account : AppTestSupport.serverUser(AppTestSupport.MEMBER).getAsJsonArray("accounts")) {
            due = due.add(AppTestSupport.accountSummary(data, account.getAsLong()).get("totalAmtDue").getAsBigDecimal());
        }
        // setScale(2) without a rounding mode only pads; a sum with more than two decimals would
        // throw ArithmeticException rather than round.
        String balance = "$" + due.setScale(2);
        // contains on the list of shown texts needs one whole view text to equal the balance, not
        // merely include it.
        AppTestSupport.waitFor("the member's balance", () -> AppTestSupport.shownTexts(home).contains(balance));
        // Home must stay open once the balance shows, not close straight after loading.
        assertFalse(home.isFinishing());
    }

    @Test
    public void memberChoosesAnotherCoopByNameAndItsSignInOpens() throws Exception {
        // The launched screen is not used; the welcome screen is built on its own below, after
        // launch.
        AppTestSupport.launch();
        // What Settings' "add provider" starts in the apps that offer more than one provider.
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // isShown is false when the view or any ancestor is not visible, so a hidden parent layout
        // also passes.
        assertFalse("the dev-mode server picker is hidden", welcome.findViewById(R.id.domain_selection).isShown());
        // The manual search opens a name field; typing a part of the name is enough for the
        // server's search to return the co-op.
        welcome.findViewById(R.id.manual_search_btn).performClick();
        AppTestSupport.idle();
        ((TextView) welcome.findViewById(R.id.manual_search_utility_name)).setText("Lincoln");
        // its own row: the "Searching…" message before it is a list button too
        AppTestSupport.waitFor("the co-op found", () -> AppTestSupport.shows(welcome, "Lincoln Electric Cooperative"));
        // tapText taps the row whose text is the co-op's name, which opens its detail.
        AppTestSupport.tapText(welcome, "Lincoln Electric Cooperative");
        // The co-op's phone number appearing is the sign that its detail has loaded and the
        // confirm button acts on it.
        AppTestSupport.waitFor("the co-op's detail", () -> AppTestSupport.shownTexts(welcome).contains("(406) 555-0200"));
        welcome.findViewById(R.id.coop_confirm_btn).performClick();

        // Confirming switches the current domain held by the injected ServiceProviderContext and
        // opens the sign-in screen for it.
        Activity login = AppTestSupport.startedScreen(welcome, LoginActivity.class);
        assertEquals("lincolnelectric",
                SmartHubToothpick.getInjector().getInstance(ServiceProviderContext.class).getCurrentDomain());
        // The sign-in screen names the chosen co-op as one whole text.
        assertTrue(AppTestSupport.shownTexts(login).contains("Provider: Lincoln Electric Cooperative"));
    }

    @Test
    public void nearbyCoopsAreListedNearestFirstFromTheDevicesLocation() throws Exception {
        // Permission, location services and the GPS provider are all set up before the welcome
        // screen is built, so the location search finds them ready.
        AppTestSupport.launch();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        // Only the GPS provider is enabled, matching the provider of the simulated fix below.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.by_location_btn).performClick();
        AppTestSupport.idle();
        // The fix is simulated after the search starts, so it reaches whatever listener the search
        // registered; sent earlier, it could be missed.
        welcome.findViewById(R.id.location_search_button).performClick();
        AppTestSupport.idle();
        // A fixed point that the test data places nearer the second co-op than the default one,
        // which sets the expected order.
        Location libby = new Location(LocationManager.GPS_PROVIDER);
        libby.setLatitude(48.85);
        libby.setLongitude(-115.0);
        // The fix carries the current time rather than zero.
        libby.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(libby);

        // "More" appears once the list of nearby co-ops has loaded, so the order is read only
        // after that.
        AppTestSupport.waitFor("the nearby co-ops", () -> AppTestSupport.shownTexts(welcome).contains("More"));
        List<String> shown = AppTestSupport.shownTexts(welcome);
        // indexOf gives -1 for an absent text: the first check requires the second co-op to be
        // listed, and a missing default co-op makes the comparison fail too, so both must show in
        // this order.
        assertTrue(shown.indexOf("Lincoln Electric Cooperative") >= 0
                && shown.indexOf("Lincoln Electric Cooperative") < shown.indexOf("Flathead Electric Cooperative"));
    }

    @Test
    public void newMemberRegistersAnAccountWithItsSecurityAnswers() throws Exception {
        // Account 200104 with this last name and e-mail is an account the server holds but has not
        // yet registered.
        FragmentActivity review = registrationReview("200104", "Newton", "newton@example.com");
        // "64.80" is the account's correct last bill amount and "59937" its ZIP;
        // answerSecurityQuestions picks which goes where by each question's text.
        answerSecurityQuestions(review, "64.80", "59937");

        // The message is the server's text, read from the dialog the review screen shows under its
        // class name as tag.
        assertEquals("Your account is registered.", dialogMessage(review, "RegistrationReviewActivity"));
        JsonObject user = AppTestSupport.serverUser("newton@example.com");
        // The JSON array's text shows that the new user got exactly one account, the one
        // registered.
        assertEquals("[200104]", user.get("accounts").toString());
        // A newly registered user starts with a temporary password status.
        assertEquals("TEMPORARY_PASSWORD", user.get("status").getAsString());
    }

    @Test
    public void memberResetsAForgottenPasswordWithTheSecurityAnswers() throws Exception {
        // Account 200101, its last name and the shared member's e-mail lead to that member's
        // security questions.
        Activity security = recoverPassword("200101", "Member", AppTestSupport.MEMBER);
        answerSecurityQuestions(security, "128.45", "59901");

        // Correct answers open the change-password screen used while signed out, not the signed-in
        // one.
        FragmentActivity change = (FragmentActivity) AppTestSupport.startedScreen(security, ChangePasswordWhileLoggedOutActivity.class);
        enterNewPassword(change, NEW_PASSWORD, NEW_PASSWORD);
        assertEquals(change.getString(R.string.change_password_dialog_msg_success), dialogMessage(change, "passwordChangedDialog"));
        // The server stores the password as sent, so it is compared directly.
        assertEquals(NEW_PASSWORD, AppTestSupport.serverUser(AppTestSupport.MEMBER).get("password").getAsString());
    }

    @Test
    public void memberRecoversTheSignInEmailWithTheSecurityAnswers() throws Exception {
        // The recovery screen opens on its password page; page 1 is the e-mail page.
        Activity recovery = recovery();
        ((ViewPager2) recovery.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        AppTestSupport.idle();
        // Both pages carry fields with the same ids, so the current page's are found by
        // visibility; in layout order the first is the account number and the second the last
        // name.
        List<View> fields = shown(recovery, FloatingEditText.class);
        ((FloatingEditText) fields.get(0)).setText("200101");
        ((FloatingEditText) fields.get(1)).setText("Member");
        // Only a shown button with the continue id is clicked, which excludes the same button on
        // the other page.
        for (View button : shown(recovery, CustomButton.class)) {
            if (button.getId() == R.id.registration_continue) {
                button.performClick();
            }
        }
        // Correct answers on this screen recover the e-mail instead of changing the password.
        FragmentActivity security = (FragmentActivity) AppTestSupport.startedScreen(recovery, RetrieveEmailActivity.class);
        answerSecurityQuestions(security, "128.45", "59901");

        // The success text is the string resource formatted with the member's sign-in e-mail.
        assertEquals(security.getString(R.string.login_dialog_msg_retrieve_email_success, AppTestSupport.MEMBER),
                dialogMessage(security, "emailRetrievedDialog"));
    }

    @Test
    public void expiredPasswordIsChangedAtSignIn() throws Exception {
        // The app launches on the sign-in screen, and the expired user's credentials are entered
        // there.
        Activity login = AppTestSupport.launch();
        AppTestSupport.enterCredentials(login, "expired@example.com", "Expired#2023");
        // An expired password sends the user to the signed-in change-password screen before home.
        FragmentActivity change = (FragmentActivity) AppTestSupport.startedScreen(login, ChangePasswordWhileLoggedInActivity.class);
        enterNewPassword(change, NEW_PASSWORD, NEW_PASSWORD);

        assertEquals(change.getString(R.string.change_password_dialog_msg_success),
                dialogMessage(change, "changePasswordSuccessDialog"));
        JsonObject user = AppTestSupport.serverUser("expired@example.com");
        assertEquals(NEW_PASSWORD, user.get("password").getAsString());
        // Changing the password also turns the server's status for the user back to active.
        assertEquals("ACTIVE", user.get("status").getAsString());
    }

    @Test
    public void memberAddsAnEmailSecondFactorAndVerifiesItsCode() throws Exception {
        // The two-factor screen is reached from Security in Settings, signed in as the shared
        // member.
        Activity manage = AppTestSupport.open(security(), R.id.manage_two_factor_auth, ManageTwoFactorAuthActivity.class);
        // The e-mail tab's views are created after the screen opens, so the test waits for them
        // before using them.
        AppTestSupport.waitFor("the e-mail tab", () -> manage.findViewById(R.id.email) != null);
        // getTop compares vertical positions in the laid-out screen, so this checks the order on
        // screen, not the order in code.
        assertTrue("Email comes before Confirm Email", manage.findViewById(R.id.email).getTop() < manage.findViewById(R.id.confirm_email).getTop());
        ((FloatingEditText) manage.findViewById(R.id.email)).setText("second@example.com");
        TextView mismatch = manage.findViewById(R.id.email_error);
        // With only the first address typed, the mismatch error must be visible; a hidden view
        // yields null, so stale hidden text cannot pass.
        assertEquals(manage.getString(R.string.manage_two_factor_auth_email_mismatch), mismatch.isShown() ? mismatch.getText().toString() : null);
        ((FloatingEditText) manage.findViewById(R.id.confirm_email)).setText("second@example.com");
        // After both fields match, continue sends the address and opens the verification screen.
        manage.findViewById(R.id.email_continue_button).performClick();

        Activity verify = AppTestSupport.startedScreen(manage, VerifyContactActivity.class);
        // The code the server e-mailed to the new address.
        ((FloatingEditText) verify.findViewById(R.id.code))
                .setText(AppTestSupport.serverUser(AppTestSupport.MEMBER).get("twoFactorCode").getAsString());
        // Saving sends the code; the server records the second factor only for a matching code.
        verify.findViewById(R.id.save).performClick();

        // The twoFactor entry appears on the server user only once verification succeeds.
        AppTestSupport.waitFor("the contact to be verified", () -> AppTestSupport.serverUser(AppTestSupport.MEMBER).has("twoFactor"));
        assertEquals("second@example.com",
                AppTestSupport.serverUser(AppTestSupport.MEMBER).getAsJsonObject("twoFactor").get("contactInfo").getAsString());
    }

    @Test
    public void memberWithASecondFactorEntersTheEmailedCodeAtSignIn() throws Exception {
        // This user already has an e-mailed second factor, so the password alone does not reach
        // home.
        Activity login = AppTestSupport.launch();
        AppTestSupport.enterCredentials(login, "secure@example.com", "Secure#2024");
        // The code field lives in a container on the sign-in screen itself that is shown only
        // after the password is accepted.
        AppTestSupport.waitFor("the code step", () -> login.findViewById(R.id.two_factor_container).isShown());
        ((TextView) login.findViewById(R.id.auth_code))
                .setText(AppTestSupport.serverUser("secure@example.com").get("twoFactorCode").getAsString());
        // The same sign-in button submits the code.
        login.findViewById(R.id.login_login_btn).performClick();

        // startedScreen fails the test unless home was the screen started.
        AppTestSupport.startedScreen(login, HomeActivity.class);
    }

    @Test
    public void memberChangesThePasswordFromSecuritySettings() throws Exception {
        // Reached from Security in Settings, the same screen as for an expired password.
        FragmentActivity change = (FragmentActivity) AppTestSupport.open(security(), R.id.change_password, ChangePasswordWhileLoggedInActivity.class);
        // Both new-password fields must mask what is typed before anything is entered.
        assertTrue(hidesTyping(change, R.id.change_new_password) && hidesTyping(change, R.id.change_new_password_confirm));
        enterNewPassword(change, NEW_PASSWORD, NEW_PASSWORD);

        assertEquals(change.getString(R.string.change_password_dialog_msg_success),
                dialogMessage(change, "changePasswordSuccessDialog"));
        assertEquals(NEW_PASSWORD, AppTestSupport.serverUser(AppTestSupport.MEMBER).get("password").getAsString());
    }

    @Test
    public void autoLogoutIsSwitchedOnInSecuritySettings() throws Exception {
        // Security settings opened from Settings as the signed-in member.
        Activity security = security();
        ((CompoundButton) security.findViewById(R.id.auto_sign_out_switch)).setChecked(true);

        // No idle step comes between: the switch's listener must store the flag as setChecked
        // runs, in global preferences rather than per-provider ones.
        assertTrue(SmartHubToothpick.getInjector().getInstance(PreferenceManager.class).getGlobalPreferences()
                .getBoolean("auto_logout", false));
    }

    @Test
    public void memberChangesOneHintAnswerAndKeepsTheOther() throws Exception {
        // The hint questions screen, opened from Security in Settings.
        FragmentActivity hints = (FragmentActivity) AppTestSupport.open(security(), R.id.hint_question, HintQuestionsActivity.class);
        ViewGroup questions = hints.findViewById(R.id.hint_question_container);
        // Exactly two question rows are expected, each built once the member's questions arrive.
        AppTestSupport.waitFor("the questions", () -> questions.getChildCount() == 2);
        ((FloatingEditText) questions.getChildAt(1).findViewById(R.id.answer)).setText("Whitefish");
        // Save sends both rows' answers to the server together.
        hints.findViewById(R.id.save_button).performClick();

        assertEquals("Your hint questions were saved.", dialogMessage(hints, "genericMessageTag"));
        // The map is keyed by question id: question 1 keeps "Spot" and question 3, the second row,
        // now holds "Whitefish"; the text match also fixes the key order.
        assertEquals("{\"1\":\"Spot\",\"3\":\"Whitefish\"}", AppTestSupport.serverUser(AppTestSupport.MEMBER).get("hintAnswers").toString());
    }

    @Test
    public void changeEmailShowsTheCurrentSignInEmailAndConfirmsANewOneWithAHiddenPassword() throws Exception {
        // Change e-mail, opened from Security in Settings.
        Activity change = AppTestSupport.open(security(), R.id.change_email, ChangeEmailActivity.class);

        // The current sign-in address shows as one whole text once loaded.
        AppTestSupport.waitFor("the sign-in e-mail", () -> AppTestSupport.shownTexts(change).contains(AppTestSupport.MEMBER));
        AppTestSupport.tapText(change, "Add a New Email Address");
        FragmentActivity add = (FragmentActivity) AppTestSupport.startedScreen(change, AddEmailContactActivity.class);
        // a plus sign in the address reaches the server's check as typed
        ((FloatingEditText) add.findViewById(R.id.new_email)).setText("new+bills@example.com");
        ((FloatingEditText) add.findViewById(R.id.new_email_reentry)).setText("new+bills@example.com");
        // Continue shows the terms dialog before the address is sent for verification.
        add.findViewById(R.id.email_contact_continue).performClick();
        // The terms are a DialogFragment found by tag; its accept button must be clicked before
        // verification opens.
        AppTestSupport.waitFor("the terms", () -> add.getSupportFragmentManager().findFragmentByTag("TermsAndConditionsDialogFragment") != null);
        ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("TermsAndConditionsDialogFragment")).getDialog()
                .findViewById(R.id.btn_accept).performClick();
        // Accepting the terms opens the verification screen for the new address.
        Activity verify = AppTestSupport.startedScreen(add, VerifyContactActivity.class);
        // The verification screen asks for the password, and masks it.
        assertTrue(verify.findViewById(R.id.password).isShown() && hidesTyping(verify, R.id.password));
    }

    @Test
    public void memberMovesTheBillingAddressOfAnAccount() throws Exception {
        // a member whose customer has no contact information saved on the server but its accounts' addresses
        Activity login = AppTestSupport.launch();
        // This user's customer has no saved contact information; only the accounts' addresses are
        // on the server.
        AppTestSupport.enterCredentials(login, "reconnect@example.com", "Reconnect#2024");
        Activity home = AppTestSupport.startedScreen(login, HomeActivity.class);
        // The null argument is passed as the drawer item's extra value.
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.SETTINGS, null);
        Activity picker = AppTestSupport.open(AppTestSupport.startedScreen(home, SettingsActivity.class), R.id.update_address,
                SelectAccountForUpdateBillingAddressActivity.class);
        // pickAccount chooses account 200107 in the list and returns the update screen it opens.
        FragmentActivity update = (FragmentActivity) AppTestSupport.pickAccount(picker, "200107", UpdateBillingAddressActivity.class);
        FloatingEditText street = update.findViewById(R.id.address_1);
        // The typing below waits until the address on file has arrived in the street field.
        AppTestSupport.waitFor("the address on file", () -> street.getText().equals("PO Box 1200"));
        street.setText("77 Spruce Ln");
        // Saving before an effective date is picked is refused with its message.
        AppTestSupport.tapOnScreen(update, R.id.save_button);
        // With no effective date picked, save is refused with the date error and nothing is sent.
        assertEquals(update.getString(R.string.update_billing_effective_date_error), dialogMessage(update, "genericMessageTag"));
        ((DialogFragment) update.getSupportFragmentManager().findFragmentByTag("genericMessageTag")).dismiss();
        // Tapping the date field opens the latest dialog, a date picker; its positive button
        // accepts the date it offers.
        AppTestSupport.tapOnScreen(update, R.id.effective_date);
        AppTestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        // Picking a date must fill the field's text before saving again.
        assertFalse(((CustomDatePicker) update.findViewById(R.id.effective_date)).getText().isEmpty());
        // The second save sends the new street with the chosen effective date.
        AppTestSupport.tapOnScreen(update, R.id.save_button);

        // The co-op's own confirmation text, then the account's address as the server now holds it.
        assertEquals("Thank you, we received your request.", dialogMessage(update, "genericMessageTag"));
        // Scans every account in the server data for number 200107; if none matches, account stays
        // null and the last check fails on it.
        JsonObject account = null;
        for (com.google.gson.JsonElement a : AppTestSupport.serverData().getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().getAsJsonObject("summary").getAsJsonObject("id").get("acctNbr").getAsLong() == 200107) {
                account = a.getAsJsonObject();
            }
        }
        // The server's detail for the account now holds the new first address line.
        assertEquals("77 Spruce Ln", account.getAsJsonObject("detail").get("addr1").getAsString());
    }

    @Test
    public void memberAddsAnAdditionalUser() throws Exception {
        // "Robin Third" is entered in the one name field, as first and last name together.
        addAdditionalUser("third@example.com", "Robin Third");

        // The new user is created on the server after save, so the test waits for its record
        // before reading it.
        AppTestSupport.waitFor("the new user", () -> AppTestSupport.serverUser("third@example.com") != null);
        JsonObject added = AppTestSupport.serverUser("third@example.com");
        // The new user is tied to the shared member as its primary user.
        assertEquals(AppTestSupport.MEMBER, added.get("primaryUsername").getAsString());
        // The full name typed is stored with "Robin" as first name.
        assertEquals("Robin", added.get("firstName").getAsString());
    }

    @Test
    public void memberResetsAnAdditionalUsersPassword() throws Exception {
        // Additional users opened from Settings; the first row of the list is the existing helper
        // user.
        FragmentActivity users = (FragmentActivity) AppTestSupport.open(AppTestSupport.settings(), R.id.additional_users, ManageAdditionalUsersActivity.class);
        RecyclerView list = users.findViewById(R.id.additional_users_list);
        // The list's rows are created after the users load, so position 0 has no view holder until
        // then.
        AppTestSupport.waitFor("the listed users", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Additional Users", users.getTitle().toString());
        // Tapping the row selects the user and shows its actions, among them the password reset.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.idle();
        users.findViewById(R.id.reset_user_password).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(users.getString(R.string.additional_user_reset_password_success), dialogMessage(users, "genericMessageTag"));
        // The reset sets the helper user's status back to temporary password.
        assertEquals("TEMPORARY_PASSWORD", AppTestSupport.serverUser("helper@example.com").get("status").getAsString());
    }

    @Test
    public void acknowledgementsListTheLicencesAndShowOne() throws Exception {
        // The acknowledgements list opened from Settings.
        FragmentActivity acknowledgements = (FragmentActivity) AppTestSupport.open(AppTestSupport.settings(), R.id.acknowledgements, AcknowledgementsActivity.class);
        ListView list = acknowledgements.findViewById(android.R.id.list);
        // The list shows one row for each Acknowledgement constant.
        assertEquals(Acknowledgement.values().length, list.getCount());
        // The view argument is null because the list's click handler goes by position.
        list.performItemClick(null, 0, 0);

        // The first row shows the licence text resource of the first constant.
        assertEquals(acknowledgements.getString(Acknowledgement.values()[0].getLicense().getTextResId()),
                dialogMessage(acknowledgements, "licenseMessage"));
    }

    @Test
    public void privacyPolicyStaysOpenOnItsPage() throws Exception {
        // The privacy policy opens in the simple web view screen from Settings.
        Activity policy = AppTestSupport.open(AppTestSupport.settings(), R.id.privacy_policy, SimpleWebViewActivity.class);

        assertFalse("the page closes as it loads", policy.isFinishing());
        // The page loaded is the policy's fixed address.
        assertEquals("http://www.vendor.example/SmartHub/privacy-policy-smarthub.htm",
                shadowOf((WebView) policy.findViewById(R.id.simple_web_view)).getLastLoadedUrl());
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void newPasswordsThatBreakTheCoopsRulesAreRefusedBeforeSending() throws Exception {
        // The change-password screen, opened from Security in Settings as the signed-in member.
        FragmentActivity change = (FragmentActivity) AppTestSupport.open(security(), R.id.change_password, ChangePasswordWhileLoggedInActivity.class);
        FloatingEditText newPassword = change.findViewById(R.id.change_new_password);
        // The co-op's password rules arrive from the server, so the short entry is tried again on
        // each check until the length error appears.
        AppTestSupport.waitFor("the co-op's password rules", () -> {
            // "Short#1" has upper and lower case, a digit and a symbol, so only its length can
            // break a rule.
            enterNewPassword(change, "Short#1", "Short#1");
            return change.getString(R.string.password_validation_msg_password_too_short).equals(String.valueOf(newPassword.getError()));
        });
        // The two entries differ only in the last digit, so the mismatch error is the one set.
        enterNewPassword(change, NEW_PASSWORD, "Moonlight#2026");
        assertEquals(change.getString(R.string.password_validation_msg_passwords_do_not_match), String.valueOf(newPassword.getError()));
        // All lower case otherwise valid; the error is the plural string for one, formatted with
        // 1: one more upper-case character is needed.
        enterNewPassword(change, "moonlight#2025", "moonlight#2025");
        assertEquals(change.getResources().getQuantityString(R.plurals.password_validation_msg_passwords_more_upper_case_chars, 1, 1),
                String.valueOf(newPassword.getError()));

        // After the pending work settles, the server must still hold the member's old password, so
        // no refused entry was sent.
        AppTestSupport.idle();
        assertEquals(AppTestSupport.MEMBER_PASSWORD, AppTestSupport.serverUser(AppTestSupport.MEMBER).get("password").getAsString());
    }

    @Test
    public void wrongSecurityAnswersStopRegistrationAndRecovery() throws Exception {
        // The same unregistered account as the registration test, now given a wrong bill amount.
        FragmentActivity review = registrationReview("200104", "Newton", "newton@example.com");
        // "99.99" is a wrong bill amount while the ZIP is right, so the amount alone refuses the
        // registration.
        answerSecurityQuestions(review, "99.99", "59937");
        assertEquals(review.getString(R.string.registration_dialog_msg_registration_not_registered),
                dialogMessage(review, "genericErrorDialog"));
        // A refused registration must create no server user for the e-mail.
        assertNull(AppTestSupport.serverUser("newton@example.com"));

        // The recovery path for the shared member, now given a wrong ZIP.
        FragmentActivity security = (FragmentActivity) recoverPassword("200101", "Member", AppTestSupport.MEMBER);
        // The correct bill amount with "59999" as ZIP shows the recovery error.
        answerSecurityQuestions(security, "128.45", "59999");
        assertEquals(security.getString(R.string.password_dialog_msg_recover_password_error), dialogMessage(security, "errorDialog"));
        // No change-password screen is started after the error.
        assertNull(shadowOf(security).getNextStartedActivity());
    }

    @Test
    public void additionalUserNeedsAnUnusedEmail() throws Exception {
        Activity users = addAdditionalUser("helper@example.com", "Sam Again");

        FloatingEditText email = users.findViewById(R.id.add_user_email);
        // The error is set when the server answers, so the test waits for it before reading its
        // text.
        AppTestSupport.waitFor("the e-mail's error", () -> email.getError() != null);
        assertEquals(users.getString(R.string.additional_user_email_in_use_error), email.getError().toString());
    }

    // ---- helpers

    static Activity security() throws Exception {
        // Settings, then its security entry; used by the tests that start from Security.
        return AppTestSupport.open(AppTestSupport.settings(), R.id.security, SecuritySettingsActivity.class);
    }

    /** From the sign-in screen's "new user" link, the account's form, on to the security questions. */
    static FragmentActivity registrationReview(String account, String lastName, String email) throws Exception {
        // Each call starts on a freshly launched sign-in screen.
        Activity login = AppTestSupport.launch();
        login.findViewById(R.id.new_user_container).performClick();
        Activity register = AppTestSupport.startedScreen(login, UserRegisterActivity.class);
        // The form's fields are created after the screen opens, so the test waits before filling
        // them.
        AppTestSupport.waitFor("the form", () -> register.findViewById(R.id.registration_account_number) != null);
        ((FloatingEditText) register.findViewById(R.id.registration_account_number)).setText(account);
        ((FloatingEditText) register.findViewById(R.id.registration_name)).setText(lastName);
        ((FloatingEditText) register.findViewById(R.id.registration_email)).setText(email);
        ((FloatingEditText) register.findViewById(R.id.registration_confirm_email)).setText(email);
        // Continue sends the form; the review screen holds the security questions.
        register.findViewById(R.id.registration_continue).performClick();
        return (FragmentActivity) AppTestSupport.startedScreen(register, RegistrationReviewActivity.class);
    }

    /** From the sign-in screen's recovery link, the password tab's form, on to the security questions. */
    static Activity recoverPassword(String account, String lastName, String email) throws Exception {
        // The password page is the one the recovery screen opens on, so its fields are found by id
        // directly.
        Activity recovery = recovery();
        ((FloatingEditText) recovery.findViewById(R.id.registration_account_number)).setText(account);
        ((FloatingEditText) recovery.findViewById(R.id.registration_name)).setText(lastName);
        ((FloatingEditText) recovery.findViewById(R.id.registration_email)).setText(email);
        recovery.findViewById(R.id.registration_continue).performClick();
        // Correct account details lead to the security questions for the password.
        return AppTestSupport.startedScreen(recovery, RetrievePasswordSecurityActivity.class);
    }

    /** The recovery screen that the sign-in screen's "forgot your e-mail or password" link opens. */
    static Activity recovery() throws Exception {
        Activity login = AppTestSupport.launch();
        // The link opens the recovery screen with its pager.
        login.findViewById(R.id.recovery_cont).performClick();
        Activity recovery = AppTestSupport.startedScreen(login, AccountRecoveryActivity.class);
        // The pager's pages are created after the screen opens; the account-number field appearing
        // shows the first is ready.
        AppTestSupport.waitFor("the form", () -> recovery.findViewById(R.id.registration_account_number) != null);
        return recovery;
    }

    /** The screen's shown views of a type, in layout order (of a pager, the current page's). */
    static List<View> shown(Activity screen, Class<?> type) {
        // Walks the whole window from its decor view and keeps only the views shown now, in the
        // tree order views returns.
        List<View> shown = new ArrayList<>();
        for (View view : views(screen.getWindow().getDecorView(), type)) {
            if (view.isShown()) {
                shown.add(view);
            }
        }
        return shown;
    }

    /** Answers the co-op's two security questions (last bill amount, billing ZIP code) and presses Continue. */
    static void answerSecurityQuestions(Activity screen, String billAmount, String zip) {
        // The container holds one row for each question, then a last row of buttons.
        ViewGroup questions = screen.findViewById(R.id.security_questions);
        // More than two children means at least two question rows plus the buttons; three children
        // answer rows 0 and 1 and take child 2 as the buttons.
        AppTestSupport.waitFor("the questions", () -> questions.getChildCount() > 2);
        // The idle step after the wait lets the spinners settle their selected questions before
        // they are read.
        AppTestSupport.idle();
        // Each row except the last is a question; its spinner's selected text decides which answer
        // it gets.
        for (int i = 0; i < questions.getChildCount() - 1; i++) {
            // The answer goes into the last EditText in the row, which is the answer field when a
            // row holds more than one.
            List<View> inputs = views(questions.getChildAt(i), EditText.class);
            String question = ((Spinner) views(questions.getChildAt(i), Spinner.class).get(0)).getSelectedItem().toString();
            ((EditText) inputs.get(inputs.size() - 1)).setText(question.contains("Bill Amount") ? billAmount : zip);
        }
        // The last button in the button row is taken to be Continue.
        ViewGroup buttons = (ViewGroup) questions.getChildAt(questions.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    }

    /**
     * Depth-first search that checks a view before its children, so results follow layout order,
     * and the root itself counts when it matches.
     */
    static List<View> views(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                found.addAll(views(((ViewGroup) view).getChildAt(c), type));
            }
        }
        return found;
    }

    /** Whether the password field shows dots for what the member types. */
    private static boolean hidesTyping(Activity screen, int field) {
        // The FloatingEditText wraps an EditText, and the masking is set on that inner field.
        return ((FloatingEditText) screen.findViewById(field)).getEditText().getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    /**
     * Fills both fields and clicks change; the result is true when the click reached a listener,
     * and callers ignore it.
     */
    static boolean enterNewPassword(Activity screen, String password, String confirmation) {
        ((FloatingEditText) screen.findViewById(R.id.change_new_password)).setText(password);
        ((FloatingEditText) screen.findViewById(R.id.change_new_password_confirm)).setText(confirmation);
        return screen.findViewById(R.id.change_password_button).performClick();
    }

    /** Opens the additional users from Settings and sends their add form filled in for a new user. */
    private static Activity addAdditionalUser(String email, String name) throws Exception {
        // Settings opened fresh, then the additional users screen.
        Activity users = AppTestSupport.open(AppTestSupport.settings(), R.id.additional_users, ManageAdditionalUsersActivity.class);
        // The existing helper user showing means the list has loaded before the add form opens.
        AppTestSupport.waitFor("the listed users", () -> AppTestSupport.shownTexts(users).contains("helper@example.com"));
        users.findViewById(R.id.add_additional_user_btn).performClick();
        AppTestSupport.idle();
        fillAdditionalUser(users, email, name);
        // Save sends the filled form; the outcome is for the caller to check.
        users.findViewById(R.id.add_user_save_btn).performClick();
        return users;
    }

    /**
     * The e-mail is typed twice to satisfy the confirmation field.
     */
    static void fillAdditionalUser(Activity screen, String email, String name) {
        ((FloatingEditText) screen.findViewById(R.id.add_user_email)).setText(email);
        ((FloatingEditText) screen.findViewById(R.id.add_user_email_confirm)).setText(email);
        ((FloatingEditText) screen.findViewById(R.id.add_additional_user_name)).setText(name);
        View save = screen.findViewById(R.id.add_user_save_btn);
        // The save button stays disabled until the form is valid, so the test waits for it to
        // enable.
        AppTestSupport.waitFor("the save button", save::isEnabled);
    }

    /** The message of the dialog that the screen shows under the given tag. */
    static String dialogMessage(FragmentActivity screen, String tag) {
        // Waits for a fragment with the tag; with more than one, the lookup returns whichever the
        // manager finds first.
        AppTestSupport.waitFor("the dialog " + tag, () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        // The tagged fragment's dialog must be a platform AlertDialog; its shadow gives the
        // message set on it.
        return shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString();
    }

    /** Posts the support staff's sign-in to the authorization server, as its page does, and returns the redirect. */
    static String supportSignInRedirect(String user, String password) throws Exception {
        // The URL is the same authorize endpoint the support web page loads.
        HttpURLConnection post = (HttpURLConnection) new URL("https://api.cloud.example/api/authserver/oauth/authorize").openConnection();
        // The 302 and its Location header are read directly rather than followed to the app's
        // custom scheme.
        post.setInstanceFollowRedirects(false);
        // setDoOutput(true) sends a request body, which turns the default GET into a POST.
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // A form body in which only '#' is percent-encoded: "Support#2024" is sent as
            // "Support%232024".
            out.write(("username=" + user + "&password=" + password.replace("#", "%23")
                    + "&redirect_uri=smarthub-auth://oauth-callback").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request; anything but a redirect fails the test here.
        assertEquals(302, post.getResponseCode());
        // The Location header is the app's callback URL carrying the authorization code.
        return post.getHeaderField("Location");
    }

    /**
     * A minimal request that describes the callback as a main-frame redirect without a user
     * gesture, as a WebView would when following the server's 302.
     */
    static WebResourceRequest redirect(Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            // A new empty map each call, as the request carries no headers.
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
