/*
 * Drives the app's billing screens end to end under Robolectric against a test server that each
 * test resets, then checks both what the screens show and what the server stored. Each scenario
 * signs in, reaches a screen through the navigation drawer, the home screen's prepaid card or an
 * account picker, and acts on it. Work the app queues for its job service is held by the
 * QueuedWork shadow and run on demand through AppTestSupport.jobWork, followed by
 * AppTestSupport.idle. The private helpers at the end search the drawer, the started-activity
 * queue, fragment managers and view trees. They repeat each search inside AppTestSupport.waitFor,
 * because lists, dialogs and server writes arrive from background threads.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.LongStream;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.model.NavigationDrawerGroupModel;
import coop.nisc.android.core.intent.IntentAction;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview;
import coop.nisc.android.core.pojo.prepaid.PrepaidHistoryDetail;
import coop.nisc.android.core.ui.adapter.PrepaidHistoryDetailAdapter;
import coop.nisc.android.core.server.service.BillPDFDownloadService;
import coop.nisc.android.core.ui.activity.BillHistoryActivity;
import coop.nisc.android.core.ui.activity.BudgetBillingAboutActivity;
import coop.nisc.android.core.ui.activity.BudgetBillingEnrollActivity;
import coop.nisc.android.core.ui.activity.BudgetBillingUnenrollActivity;
import coop.nisc.android.core.ui.activity.BudgetBillingEnrollmentDetailsActivity;
import coop.nisc.android.core.ui.activity.CreatePaymentExtensionActivity;
import coop.nisc.android.core.ui.activity.HomeActivity;
import coop.nisc.android.core.ui.activity.PaperlessBillSettingsActivity;
import coop.nisc.android.core.ui.activity.PayByCashBarcodeActivity;
import coop.nisc.android.core.ui.activity.PaymentDetailsActivity;
import coop.nisc.android.core.ui.activity.PaymentExtensionDetailActivity;
import coop.nisc.android.core.ui.activity.PaymentExtensionFrequentlyAskedQuestionsActivity;
import coop.nisc.android.core.ui.activity.PrepaidHistoryActivity;
import coop.nisc.android.core.ui.activity.PrepaidPreferencesActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForPrepaidHistoryActivity;
import coop.nisc.android.core.ui.activity.ReconnectAccountListActivity;
import coop.nisc.android.core.ui.activity.RoundUpAboutActivity;
import coop.nisc.android.core.ui.activity.RoundUpEnrollmentActivity;
import coop.nisc.android.core.ui.activity.RoundUpEnrollmentDetailsActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForPayByCashActivity;
import coop.nisc.android.core.ui.dialog.BillPdfDownloadDialogFragment;
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment;
import coop.nisc.android.core.ui.dialog.PaperlessBillSettingsDialogFragment;
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment;
import coop.nisc.android.core.ui.fragment.PrepaidHistoryFragment;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.util.ActivityHelper;
import coop.nisc.android.core.util.NotificationHelper;
import coop.nisc.android.core.util.UtilNavigationDrawer;

/** Bill PDFs and the billing programs, each from sign-in and the drawer's entry. */
@RunWith(RobolectricTestRunner.class)
// the work the app enqueues for its job services is kept, to be run as the system would (the bill PDF's download)
@Config(shadows = AppTestSupport.QueuedWork.class)
public class BillingProgramsTest {

    /**
     * Runs before every test so each scenario starts from the server's seeded data and an empty
     * app cache; the helper instance is built on a throwaway, unattached activity only to reach
     * clearCache with the application context.
     */
    @Before
    public void startServer() throws Exception {
        // The server is reset first, so nothing the cache clear triggers can read the previous
        // test's changes.
        AppTestSupport.freshServer();
        // the app's singletons outlive each test's app here; a new process holds no earlier member's data
        ActivityHelper.createInstance(Robolectric.buildActivity(Activity.class).get(), SmartHubToothpick.getInjector())
                .clearCache(ApplicationProvider.getApplicationContext());
    }

    @Before
    public void forgetEarlierAppsFilePaths() throws Exception {
        // the file provider keeps the folders of the first app that shared a file (a bill PDF); each test's app has its own
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so access must be opened, and get(null) reads it
        // without an instance; the test fails at setup if the library renames the field.
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * Downloads the newest bill of account 200101, checks that the stored file is a real PDF, then
     * checks that viewing the bill starts a view intent for PDFs.
     */
    @Test
    public void billPdfIsDownloadedAndOpenedInAViewer() throws Exception {
        Activity home = AppTestSupport.signIn();
        // The viewer is installed before any bill is opened, because the view step later expects
        // an ACTION_VIEW intent to have been started.
        AppTestSupport.installPdfViewer(home);
        Activity picker = fromDrawer(home, UtilNavigationDrawer.BILL_HISTORY);
        Activity history = AppTestSupport.pickAccount(picker, "200101", BillHistoryActivity.class);
        ListView bills = history.findViewById(android.R.id.list);
        // The list counts its header views, so the bills have arrived only once the count exceeds
        // the number of headers.
        AppTestSupport.waitFor("the bills", () -> bills.getCount() > bills.getHeaderViewsCount());

        BillPdfDownloadDialogFragment dialog = openBill(history, bills);
        dialog.getDialog().findViewById(R.id.download_bill).performClick();
        // The click only queues the download; the job is built here with the same overview extra
        // the dialog holds and run synchronously, the way the system would run it.
        AppTestSupport.jobWork(new Intent(history, BillPDFDownloadService.class).putExtra("billingHistoryOverview", dialog.getOverview())).run();
        AppTestSupport.idle();
        // The expected path is rebuilt from the service's own naming method and the external cache
        // folder, so the check does not depend on how the name is formed.
        File pdf = new File(history.getExternalCacheDir(), BillPDFDownloadService.getBillFileName(
                dialog.getOverview().getAcctNbr(), dialog.getOverview().getBillingDateTimestamp()) + ".pdf");
        // ISO-8859-1 maps every byte to one char, so the first four chars are exactly the file's
        // first four bytes, the PDF signature.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // The dialog is dismissed by the first action, so the bill is opened again to reach the
        // view button.
        dialog = openBill(history, bills);
        dialog.getDialog().findViewById(R.id.view_bill).performClick();
        Intent view = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    /**
     * Flips one account to printed bills, then uses the all-accounts switch to make every account
     * paperless, checking the server after each step.
     */
    @Test
    public void paperlessBillingIsSetForOneAccountAndForAll() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity settings = fromDrawer(home, UtilNavigationDrawer.SETTINGS);
        // the row takes its tap once the settings have their accounts, loaded on a background thread
        Activity paperless = AppTestSupport.open(settings, R.id.paperless_billing, PaperlessBillSettingsActivity.class);
        ListView accounts = paperless.findViewById(R.id.account_list);

        // The row is looked up by its visible text, so this waits until the account rows have been
        // laid out.
        AppTestSupport.waitFor("the accounts", () -> AppTestSupport.shows(paperless, "Account 200102"));
        // a switch that is on means paperless: the server is told to print the bill when it is turned off
        CompoundButton one = rowWith(accounts, "Account 200102").findViewById(R.id.paperless_bill_settings_switch);
        assertTrue(one.isChecked());
        one.performClick();
        // The change takes effect only after the confirmation dialog's positive button, not on the
        // switch tap itself.
        answer(waitForFragment(paperless, PaperlessBillSettingsDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.waitFor("the account's paper bill setting on the server",
                () -> AppTestSupport.accountSummary(AppTestSupport.serverData(), 200102).get("isPrintedBillOn").getAsBoolean());

        // the switch for all accounts is off while one prints its bills; turned on, every account is paperless
        CompoundButton all = accounts.findViewById(R.id.paperless_bill_settings_set_all_accounts_switch);
        // The all-accounts switch is redrawn off only after the single account's change comes
        // back, which is why this waits instead of asserting.
        AppTestSupport.waitFor("the switch for all accounts off", () -> !all.isChecked());
        all.performClick();
        answer(waitForFragment(paperless, PaperlessBillSettingsDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        // All three seeded accounts are read back from the server; noneMatch passes only when none
        // of them still has printed bills on.
        AppTestSupport.waitFor("every account paperless on the server", () -> LongStream.of(200101, 200102, 200103)
                .noneMatch(account -> AppTestSupport.accountSummary(AppTestSupport.serverData(), account).get("isPrintedBillOn").getAsBoolean()));
    }

    /**
     * Shows the prepaid balance, saves a preferred credit amount, checks that Add Credit offers
     * it, then opens the prepaid history through the account picker.
     */
    @Test
    public void prepaidBalancesHistoryAndPreferences() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity balances = prepaidBalances(home);
        AppTestSupport.waitFor("the prepaid balance",
                () -> AppTestSupport.shows(balances, "200103") && AppTestSupport.shows(balances, "-$42.17"));
        shadowOf(balances).clickMenuItem(R.id.settings);
        Activity preferences = AppTestSupport.startedScreen(balances, PrepaidPreferencesActivity.class);
        AppTestSupport.waitFor("the amount by price", () -> preferences.findViewById(R.id.price_additional_credit) != null);
        ((TextView) preferences.findViewById(R.id.price_additional_credit)).setText("40.00");
        preferences.findViewById(R.id.save_button).performClick();
        // the saved preferences redraw the row: its Add Credit is tapped once it shows on the screen
        AppTestSupport.waitFor("Add Credit", () -> AppTestSupport.shownOnScreen(balances.findViewById(R.id.pay_flip_button)));
        balances.findViewById(R.id.pay_flip_button).performClick();
        AppTestSupport.waitFor("the preferred amount to add", () -> AppTestSupport.shows(balances, "$40.00"));

        // with several prepaid accounts the drawer's entry starts the picker with them, as here
        Activity picker = Robolectric.buildActivity(SelectAccountForPrepaidHistoryActivity.class,
                new Intent(home, SelectAccountForPrepaidHistoryActivity.class).putExtras(balances.getIntent())).setup().get();
        // The picker gets the balances screen's extras, so it receives the same prepaid accounts
        // that screen was given.
        Activity history = AppTestSupport.pickAccount(picker, "200103", PrepaidHistoryActivity.class);
        ListView days = history.findViewById(android.R.id.list);
        // Only data rows are counted: headers and footers are subtracted, and the seeded history
        // holds thirty days.
        AppTestSupport.waitFor("the prepaid history", () -> days.getCount() - days.getHeaderViewsCount() - days.getFooterViewsCount() == 30);
    }

    /**
     * Exercises the history row adapter directly, without a server: the first row shows a rounded
     * use, and reusing that same row view for a day without values must blank its fields.
     */
    @Test
    public void prepaidHistoryRowRoundsFractionalUsageAndARecycledRowDropsTheEarlierDaysValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a day whose metered use has a fraction, then a day the server sent without use, balance or days left
        PrepaidHistoryDetail used = prepaidDay(new BigDecimal("12.6"), new BigDecimal("-12.50"), 3);
        PrepaidHistoryDetail bare = prepaidDay(null, null, null);
        // The parent is a bare FrameLayout because getView needs a parent for inflation, not a
        // real list.
        PrepaidHistoryDetailAdapter adapter = new PrepaidHistoryDetailAdapter(activity, Arrays.asList(used, bare));
        FrameLayout list = new FrameLayout(activity);
        View row = adapter.getView(0, null, list);
        // A use of 12.6 is shown as "13 kWh", so the adapter rounds to a whole number, with 12.6
        // going up to 13.
        assertEquals("13 kWh", ((TextView) row.findViewById(R.id.usage)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.est_days_remaining)).getText().toString());
        // Passing the first row as convertView must give back the same view, so the blank-field
        // check below is about a recycled row.
        assertEquals(row, adapter.getView(1, row, list));
        // Each of the three fields that the first day filled must now read empty; a row that kept
        // "13 kWh" or "3" would fail here.
        for (int field : new int[] {R.id.usage, R.id.prepaid_balance, R.id.est_days_remaining}) {
            assertEquals("", ((TextView) row.findViewById(field)).getText().toString());
        }
    }

    /**
     * Builds a prepaid day with only use, balance and days left varied; the timestamp, one
     * repeated cost and the zero values stay fixed so the rows differ only in the fields under
     * test.
     */
    private static PrepaidHistoryDetail prepaidDay(BigDecimal kwh, BigDecimal balance, Integer daysLeft) {
        BigDecimal cost = new BigDecimal("1.42");
        return new PrepaidHistoryDetail(1_700_000_000_000L, kwh, balance, null, null, cost, null, null, null, null, null,
                cost, cost, cost, null, daysLeft, "A", null, null, BigDecimal.ZERO, BigDecimal.ZERO, 0L, 0L);
    }

    /**
     * Loads the prepaid history, refreshes it with no network so the refresh fails, then opens the
     * same history again and expects the stored thirty days to be shown.
     */
    @Test
    public void prepaidHistoryStaysStoredWhenARefreshFindsNoConnection() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity balances = prepaidBalances(home);
        AppTestSupport.waitFor("the prepaid balance", () -> AppTestSupport.shows(balances, "200103"));
        FragmentActivity history = (FragmentActivity) AppTestSupport.pickAccount(Robolectric.buildActivity(SelectAccountForPrepaidHistoryActivity.class,
                new Intent(home, SelectAccountForPrepaidHistoryActivity.class).putExtras(balances.getIntent())).setup().get(),
                "200103", PrepaidHistoryActivity.class);
        ListView days = history.findViewById(android.R.id.list);
        AppTestSupport.waitFor("the prepaid history", () -> days.getCount() - days.getHeaderViewsCount() - days.getFooterViewsCount() == 30);

        // The member pulls the history to refresh it where the phone has no connection, then opens it again there.
        shadowOf((ConnectivityManager) history.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The history is a fragment of the activity; every PrepaidHistoryFragment found is asked
        // to refresh, as a pull to refresh would.
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PrepaidHistoryFragment) {
                ((PrepaidHistoryFragment) fragment).refresh();
            }
        }
        // Either the general loading error or the network error counts as the failure, so the
        // check holds whichever message the fragment chooses.
        AppTestSupport.waitFor("the refresh's failure", () -> AppTestSupport.shows(history, history.getString(R.string.bill_pay_text_error_loading_prepaid_history))
                || AppTestSupport.shows(history, history.getString(R.string.bill_pay_text_prepaid_history_network_error)));
        // A second activity built from the same intent stands in for the member opening the
        // history again; its thirty rows can only come from what was stored before the failed
        // refresh.
        Activity again = Robolectric.buildActivity(PrepaidHistoryActivity.class, history.getIntent()).setup().get();
        ListView storedDays = again.findViewById(android.R.id.list);
        AppTestSupport.waitFor("the stored prepaid history",
                () -> storedDays.getCount() - storedDays.getHeaderViewsCount() - storedDays.getFooterViewsCount() == 30);
    }

    /**
     * Sets an arrangement on the server, then enters a credit amount and checks the remaining
     * amount the screen works out from it.
     */
    @Test
    public void prepaidCreditUnderAnArrangementSendsItsPercentToTheArrangement() throws Exception {
        // the prepaid account pays 25% of each payment, up to $40, toward an arrangement
        AppTestSupport.serverSet("accounts.2.summary.prepaidArrangementAmount", "40");
        AppTestSupport.serverSet("accounts.2.summary.prepaidArrangementPercent", "0.25");
        Activity home = AppTestSupport.signIn();
        Activity balances = prepaidBalances(home);
        // The button's view may not exist yet, so it is checked for null before asking whether it
        // is shown on screen.
        AppTestSupport.waitFor("Add Credit", () -> balances.findViewById(R.id.pay_flip_button) != null
                && AppTestSupport.shownOnScreen(balances.findViewById(R.id.pay_flip_button)));
        balances.findViewById(R.id.pay_flip_button).performClick();
        // The main looper is idled so the payment form that Add Credit reveals is laid out before
        // its field is filled.
        AppTestSupport.idle();
        ((TextView) balances.findViewById(R.id.payment)).setText("100.00");
        // $75 of $100 goes to the balance, which holds a $42.17 credit: $117.17 remain
        AppTestSupport.waitFor("the amount remaining", () -> AppTestSupport.holds(balances.findViewById(R.id.days_and_amount_remaining), "$117.17"));
    }

    /**
     * Enrolls account 200101 in the first budget program offered, checks the about screen on the
     * way, then opens the account again and unenrolls it.
     */
    @Test
    public void budgetBillingEnrollsAnEligibleAccountAndUnenrollsIt() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity details = budgetDetails(home, "200101");
        details.findViewById(R.id.enrollment_button).performClick();
        Activity enroll = AppTestSupport.startedScreen(details, BudgetBillingEnrollActivity.class);
        RadioGroup programs = enroll.findViewById(R.id.budget_type_radiogroup);
        // Two radio buttons mean the two programs from the server have been added to the group.
        AppTestSupport.waitFor("the budget programs", () -> programs.getChildCount() == 2);
        shadowOf(enroll).clickMenuItem(R.id.budget_billing_info);
        Activity about = AppTestSupport.startedScreen(enroll, BudgetBillingAboutActivity.class);
        assertTrue(AppTestSupport.shows(about, "The average of your last twelve bills, updated monthly."));
        ((RadioButton) programs.getChildAt(0)).performClick();
        enroll.findViewById(R.id.continue_button).performClick();
        // Enrollment is sent only once the terms dialog's accept button is pressed.
        waitForFragment(enroll, TermsAndConditionsDialogFragment.class).getDialog().findViewById(R.id.btn_accept).performClick();
        AppTestSupport.waitFor("the enrollment on the server", () -> "FIXED".equals(
                AppTestSupport.serverData().getAsJsonObject("budgetBilling").getAsJsonObject("200101")
                        .get("budgetProgram").getAsString()));

        // The details screen is opened again from the drawer because the one already open still
        // shows the account as not enrolled; now the same button leads to unenrollment.
        details = budgetDetails(home, "200101");
        details.findViewById(R.id.enrollment_button).performClick();
        Activity unenroll = AppTestSupport.startedScreen(details, BudgetBillingUnenrollActivity.class);
        unenroll.findViewById(R.id.continue_button).performClick();
        waitForFragment(unenroll, TermsAndConditionsDialogFragment.class).getDialog().findViewById(R.id.btn_accept).performClick();
        // A JSON null program is how the server marks the account as no longer enrolled.
        AppTestSupport.waitFor("the unenrollment on the server",
                () -> AppTestSupport.serverData().getAsJsonObject("budgetBilling").getAsJsonObject("200101")
                        .get("budgetProgram").isJsonNull());
    }

    /**
     * Checks the round-up about text, then enrolls account 200102 with rounding to the next dollar
     * and looks for the active enrollment on the server.
     */
    @Test
    public void roundUpEnrollsAnAccountToTheNearestDollar() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity picker = fromDrawer(home, "Operation Round Up");
        shadowOf(picker).clickMenuItem(R.id.round_up_info);
        Activity about = AppTestSupport.startedScreen(picker, RoundUpAboutActivity.class);
        // The about text is read from the WebView's last loadData call, as it is not a view tree
        // that can be searched for text.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadData().data
                .contains("Round your bill up to the next dollar to help neighbors in need."));

        Activity details = AppTestSupport.pickAccount(picker, "200102", RoundUpEnrollmentDetailsActivity.class);
        tapText(details, details.getString(R.string.round_up_enroll));
        Activity enrollment = AppTestSupport.startedScreen(details, RoundUpEnrollmentActivity.class);
        enrollment.findViewById(R.id.round_radio_button).performClick();
        enrollment.findViewById(R.id.confirm_button).performClick();

        // The server's enrollments are matched as a substring of Gson's compact output, so the
        // three fields must be adjacent and in this order.
        AppTestSupport.waitFor("the enrollment on the server", () -> AppTestSupport.serverData().getAsJsonArray("roundUps").toString()
                .contains("\"accountId\":\"200102\",\"providerId\":\"FEC\",\"status\":\"ACTIVE\""));
    }

    /** The co-op's settings also allow an account type that this app has no name for: the other types still enroll. */
    @Test
    public void roundUpOpensWhenTheCoopAllowsAnAccountTypeTheAppDoesNotKnow() throws Exception {
        // The value is a JSON array written as a string with single quotes; COMMERCIAL is the type
        // added beyond the other two.
        AppTestSupport.serverSet("configuration.configurations.mobileRoundupSettings.allowedEnrollmentAccountTypes",
                "['REGULAR', 'BUDGET', 'COMMERCIAL']");
        Activity picker = fromDrawer(AppTestSupport.signIn(), "Operation Round Up");
        // Reaching the details screen is the whole check: pickAccount fails if that screen is
        // never started.
        AppTestSupport.pickAccount(picker, "200102", RoundUpEnrollmentDetailsActivity.class);
    }

    /**
     * Lists the past contributions of already enrolled account 200101, unenrolls it, then enrolls
     * it again with a fixed amount and checks the server's first enrollment after each step.
     */
    @Test
    public void roundUpHistoryUnenrollmentAndUpdateOfAnEnrolledAccount() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity picker = fromDrawer(home, "Operation Round Up");
        Activity details = AppTestSupport.pickAccount(picker, "200101", RoundUpEnrollmentDetailsActivity.class);
        RecyclerView contributions = details.findViewById(R.id.past_contributions_list);
        // the bills of the four months since the enrollment, each rounded up to the next dollar
        AppTestSupport.waitFor("the contributions", () -> contributions.getAdapter() != null && contributions.getAdapter().getItemCount() == 1 + 4
                && AppTestSupport.holds(contributions, contributions.getContext().getString(R.string.round_up_contribution)));
        // The no-contributions text must be absent once the contributions are shown.
        assertFalse(AppTestSupport.shows(details, details.getString(R.string.round_up_no_contributions)));

        tapText(details, details.getString(R.string.round_up_unenroll));
        answer(waitForFragment(details, ConfirmationDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        // roundUp(0) rereads the server on every check, so the status change is seen as soon as
        // the server stores it.
        AppTestSupport.waitFor("the unenrollment on the server", () -> roundUp(0).get("status").getAsString().equals("INACTIVE"));

        // enrolling again updates the ended enrollment, here with a fixed monthly amount
        details = AppTestSupport.pickAccount(fromDrawer(home, "Operation Round Up"), "200101", RoundUpEnrollmentDetailsActivity.class);
        tapText(details, details.getString(R.string.round_up_enroll));
        Activity enrollment = AppTestSupport.startedScreen(details, RoundUpEnrollmentActivity.class);
        enrollment.findViewById(R.id.fixed_radio_button).performClick();
        ((TextView) enrollment.findViewById(R.id.fixed_amount)).setText("5.00");
        enrollment.findViewById(R.id.confirm_button).performClick();
        // The same first entry is checked, not a new one, so the new enrollment must update the
        // ended one; 5.0 compares exactly because "5.00" parses to an exact double.
        AppTestSupport.waitFor("the updated enrollment on the server", () -> roundUp(0).get("status").getAsString().equals("ACTIVE")
                && roundUp(0).get("additionalMonthlyContribution").getAsDouble() == 5.0);
    }

    /**
     * Checks the FAQ screen, accepts the terms for account 200101, creates the offered extension,
     * then finds the extension's detail screen from the list.
     */
    @Test
    public void paymentExtensionIsCreatedForAnEligibleAccount() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity picker = fromDrawer(home, UtilNavigationDrawer.PAYMENT_EXTENSIONS);
        shadowOf(picker).clickMenuItem(R.id.payment_extension_info);
        Activity faq = AppTestSupport.startedScreen(picker, PaymentExtensionFrequentlyAskedQuestionsActivity.class);
        WebView answers = faq.findViewById(R.id.web_view);
        // The answers arrive through loadDataWithBaseURL, which stays null until the co-op's text
        // has loaded.
        AppTestSupport.waitFor("the co-op's answers", () -> shadowOf(answers).getLastLoadDataWithBaseURL() != null
                && shadowOf(answers).getLastLoadDataWithBaseURL().data.contains("Installments are added to your next bills."));

        ListView accounts = picker.findViewById(android.R.id.list);
        AppTestSupport.waitFor("the accounts", () -> AppTestSupport.shows(picker, "200101"));
        AppTestSupport.tapRow(accounts, positionOf(accounts, "200101"));
        TermsAndConditionsDialogFragment terms = waitForFragment(picker, TermsAndConditionsDialogFragment.class);
        terms.getDialog().findViewById(R.id.btn_accept).performClick();
        Activity create = AppTestSupport.startedScreen(picker, CreatePaymentExtensionActivity.class);
        // $128.45 is the offered total; the confirm below sends it to the server unchanged.
        AppTestSupport.waitFor("the offered extension", () -> AppTestSupport.shows(create, "$128.45"));
        create.findViewById(R.id.confirm).performClick();

        AppTestSupport.waitFor("the extension on the server",
                () -> AppTestSupport.serverData().getAsJsonArray("paymentExtensions").size() == 1);
        assertEquals("128.45", AppTestSupport.serverData().getAsJsonArray("paymentExtensions").get(0).getAsJsonObject()
                .get("totalExtensionAmount").getAsString());

        // the created extension is then shown in the list that started its screen
        shadowOf(picker).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // A one-slot array lets the lambda below store the intent it finds, since a lambda can
        // only use effectively final locals.
        Intent[] shown = new Intent[1];
        // The row is tapped again on each attempt until the list, refreshed by the result, opens
        // the detail screen; every started intent is drained and only a detail intent is kept.
        AppTestSupport.waitFor("the account's extension", () -> {
            AppTestSupport.tapRow(accounts, positionOf(accounts, "200101"));
            for (Intent next; (next = shadowOf(picker).getNextStartedActivity()) != null; ) {
                shown[0] = next.getComponent().getClassName().equals(PaymentExtensionDetailActivity.class.getName()) ? next : shown[0];
            }
            return shown[0] != null;
        });
        Activity detail = Robolectric.buildActivity(PaymentExtensionDetailActivity.class, shown[0]).setup().get();
        // three monthly installments, the last one with the cents left over
        AppTestSupport.waitFor("the installments",
                () -> AppTestSupport.shows(detail, "$42.81") && AppTestSupport.shows(detail, "$42.83"));
    }

    /**
     * Searches stores near one ZIP code, checks the first store is shown, then picks account
     * 200101 and checks that its barcode number and a bitmap of the barcode are drawn.
     */
    @Test
    public void payByCashFindsNearbyStoresAndDrawsTheAccountsBarcode() throws Exception {
        Activity cash = payByCashSearch("59901");
        AppTestSupport.waitFor("the nearby stores", () -> AppTestSupport.shows(cash, "Corner Market"));
        RecyclerView stores = cash.findViewById(R.id.address_list);
        // The first store must be shown on screen, not merely added to the list behind the map.
        assertTrue(AppTestSupport.shownOnScreen(stores.getChildAt(0)));

        AppTestSupport.tapOnScreen(cash, R.id.barcode_button);
        Activity picker = AppTestSupport.startedScreen(cash, SelectAccountForPayByCashActivity.class);
        Activity barcode = AppTestSupport.pickAccount(picker, "200101", PayByCashBarcodeActivity.class);
        AppTestSupport.waitFor("the barcode", () -> AppTestSupport.shows(barcode, "90000020010100001001"));
        ImageView image = barcode.findViewById(R.id.barcode_image);
        // A BitmapDrawable on the image means a bitmap was generated and set; without it the image
        // would hold some other drawable or none.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * A member whose account 200106 is disconnected pays, chooses to reconnect it, accepts the
     * fee, and pays with a stored card; the server must then show the account paid and connected.
     */
    @Test
    public void reconnectOfTheDisconnectedAccountIsChosenAndPaidWithItsFee() throws Exception {
        // a member with a disconnected account signs in
        Activity login = AppTestSupport.launch();
        AppTestSupport.enterCredentials(login, "reconnect@example.com", "Reconnect#2024");
        Activity home = AppTestSupport.startedScreen(login, HomeActivity.class);
        Activity payHome = fromDrawer(home, UtilNavigationDrawer.MAKE_A_PAYMENT);
        // $160.00 is the amount due of both accounts together: $120 for 200106 and $40 for 200107,
        // as the payments checked below show.
        AppTestSupport.waitFor("the amount due of both accounts", () -> AppTestSupport.shows(payHome, "$160.00"));
        // the member has no prepaid account: no prepaid block and no second "pay now"
        for (int prepaid : new int[] {R.id.multiple_prepaid_container, R.id.single_prepaid_container, R.id.bill_pay_dashboard_pay_prepaid_btn}) {
            // isShown is false for a view or any ancestor that is not visible, so a hidden prepaid
            // container also hides its button.
            assertFalse(payHome.findViewById(prepaid).isShown());
        }
        payHome.findViewById(R.id.bill_pay_dashboard_pay_now_btn).performClick();
        Activity payment = AppTestSupport.startedScreen(payHome, PaymentDetailsActivity.class);
        // Accepting this first confirmation is what starts the reconnect account list.
        answer(waitForFragment(payment, ConfirmationDialogFragment.class), DialogInterface.BUTTON_POSITIVE);

        Activity reconnect = AppTestSupport.startedScreen(payment, ReconnectAccountListActivity.class);
        RecyclerView accounts = reconnect.findViewById(R.id.reconnected_accounts_list);
        AppTestSupport.waitFor("the disconnected account", () -> AppTestSupport.shows(reconnect, "200106"));
        // Only the disconnected account is listed, so its row is child 0.
        assertEquals(1, accounts.getAdapter().getItemCount());
        ((CompoundButton) accounts.getChildAt(0).findViewById(R.id.reconnect_fee_cb)).setChecked(true);
        reconnect.findViewById(R.id.save_button).performClick();
        // The extra's key is the one the payment screen reads back; the map must hold only 200106.
        AccountServiceMap chosen = shadowOf(reconnect).getResultIntent()
                .getParcelableExtra("coop.nisc.android.core.ReconnectedAccountServiceMap");
        assertEquals(Activity.RESULT_OK, shadowOf(reconnect).getResultCode());
        assertEquals(Collections.singleton(200106L), chosen.getAccountNumbersInMap());

        // the choice goes back to the payment, which asks to accept the fee and adds it to the amount
        shadowOf(payment).receiveResult(reconnect.getIntent(), shadowOf(reconnect).getResultCode(), shadowOf(reconnect).getResultIntent());
        answer(waitForFragment(payment, ConfirmationDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        // $160.00 due plus the $35.00 reconnect fee gives $195.00.
        AppTestSupport.waitFor("the total with the fee", () -> AppTestSupport.shows(payment, "$195.00"));
        RecyclerView methods = payment.findViewById(R.id.payment_method_holder);
        View[] card = new View[1];
        // Each position is scrolled into view and idled so its view holder is bound;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        AppTestSupport.waitFor("the stored card", () -> {
            for (int i = 0; methods.getAdapter() != null && i < methods.getAdapter().getItemCount(); i++) {
                methods.scrollToPosition(i);
                AppTestSupport.idle();
                RecyclerView.ViewHolder tile = methods.findViewHolderForAdapterPosition(i);
                // The stored card is recognized by "5100" in its tile; the last matching tile
                // wins.
                card[0] = tile != null && AppTestSupport.holds(tile.itemView, "5100") ? tile.itemView : card[0];
            }
            return card[0] != null;
        });
        card[0].performClick();
        AppTestSupport.idle();
        assertEquals("$35.00", ((TextView) payment.findViewById(R.id.reconnect_fee)).getText().toString());
        ((TextView) payment.findViewById(R.id.payment_review_cvv)).setText("123");
        // The pay button is tapped through its on-screen position, so it must be visible and not
        // covered.
        AppTestSupport.tapOnScreen(payment, R.id.payment_review_make_payment_btn);
        // the disconnected account is paid its amount due and the fee
        AppTestSupport.waitFor("the payment on the server", () -> AppTestSupport.serverData().getAsJsonArray("payments").toString()
                .contains("\"account\":\"200106\",\"pmtAmt\":155"));
        assertTrue(AppTestSupport.serverData().getAsJsonArray("payments").toString().contains("\"account\":\"200107\",\"pmtAmt\":40"));
        // the fee is paid as the fee, the balance is paid, and the account is connected again
        JsonObject reconnected = AppTestSupport.accountSummary(AppTestSupport.serverData(), 200106);
        // A signum of zero means the balance is exactly zero, whatever its scale, such as 0 or
        // 0.00.
        assertEquals(0, reconnected.get("accountBalance").getAsBigDecimal().signum());
        // "N" in the disconnect switch is the server's mark that the account is connected again.
        assertEquals("N", reconnected.get("dnpSw").getAsString());
    }

    // ---- rules and error paths

    @Test
    public void billPdfTheServerDoesNotHaveIsReportedAndNoFileIsKept() throws Exception {
        // Runs the download job for a bill the server lacks and expects one not-available
        // broadcast and no stored file.
        Activity home = AppTestSupport.signIn();
        BillingHistoryOverview missing = new BillingHistoryOverview();
        missing.setAcctNbr("200101");
        // A timestamp of 1000 ms matches none of the server's bills, so the server has no PDF to
        // send.
        missing.setBillingDateTimestamp(1_000L);
        List<Intent> told = new ArrayList<>();
        // The receiver collects every broadcast of the action; the flag keeps it to broadcasts
        // from this app.
        home.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter(IntentAction.ACTION_BILL_NOT_AVAILABLE), Context.RECEIVER_NOT_EXPORTED);

        AppTestSupport.jobWork(new Intent(home, BillPDFDownloadService.class).putExtra("billingHistoryOverview", missing)).run();
        AppTestSupport.idle();

        // Exactly one broadcast: a second one or none both fail.
        assertEquals(1, told.size());
        assertTrue(!BillPDFDownloadService.billPdfDownloaded(home, "200101", 1_000L));
    }

    @Test
    public void billPdfThatFailedToDownloadIsDownloadedAgainFromTheErrorNotification() throws Exception {
        // Makes the download fail by blocking the cache folder, checks the failure notification,
        // then restores the folder and uses the notification's tap to download the bill again.
        Activity home = AppTestSupport.signIn();
        BillingHistoryOverview bill = new BillingHistoryOverview();
        bill.setAcctNbr("200101");
        // The timestamp is taken from the server's own bills for 200101, so the second download
        // can succeed; if several match, the last one wins.
        for (com.google.gson.JsonElement held : AppTestSupport.serverData().getAsJsonArray("bills")) {
            if ("200101".equals(held.getAsJsonObject().get("acctNbr").getAsString())) {
                bill.setBillingDateTimestamp(held.getAsJsonObject().get("billingDateTimestamp").getAsLong());
            }
        }
        NotificationHelper helper = SmartHubToothpick.getInjector().getInstance(NotificationHelper.class);
        // The permission is granted on the application the helper posts from; without it no
        // notification would be posted to check.
        shadowOf((Application) helper.getApplicationContext()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // the phone's storage takes no file: a file stands where the app's cache folder belongs
        File cache = home.getExternalCacheDir();
        // Deleting the folder and creating a file at its path keeps the download from creating its
        // PDF there.
        assertTrue(cache.delete() && cache.createNewFile());
        AppTestSupport.jobWork(new Intent(home, BillPDFDownloadService.class).putExtra("billingHistoryOverview", bill)).run();
        AppTestSupport.idle();
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification failed = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Flathead Electric: bill download failed", failed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // with the storage back, a tap on the notification downloads the bill again
        assertTrue(cache.delete() && cache.mkdir());
        // The queue is cleared so index 0 can only be the work the notification's tap queues.
        AppTestSupport.QueuedWork.work.clear();
        failed.contentIntent.send();
        AppTestSupport.idle();
        // The tap only queues the work; it is run here as the first download was.
        AppTestSupport.jobWork(AppTestSupport.QueuedWork.work.get(0)).run();
        AppTestSupport.idle();
        assertTrue(BillPDFDownloadService.billPdfDownloaded(home, "200101", bill.getBillingDateTimestamp()));
        // After success, the first notification carries an intent whose type is a PDF; its saved
        // intent is read through the PendingIntent shadow.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("application/pdf", open.getType());
    }

    /**
     * A search for a ZIP code with no stores near it must show the empty-list text.
     */
    @Test
    public void payByCashSearchWithNoStoreNearbySaysSo() throws Exception {
        Activity cash = payByCashSearch("10001");

        AppTestSupport.waitFor("the empty text", () -> AppTestSupport.shows(cash, cash.getString(R.string.pay_by_cash_empty_stores)));
    }

    /**
     * A fixed amount of 0 must raise the validation error dialog and send nothing.
     */
    @Test
    public void roundUpFixedAmountOfZeroIsRefused() throws Exception {
        Activity home = AppTestSupport.signIn();
        Activity picker = fromDrawer(home, "Operation Round Up");
        Activity details = AppTestSupport.pickAccount(picker, "200102", RoundUpEnrollmentDetailsActivity.class);
        tapText(details, details.getString(R.string.round_up_enroll));
        Activity enrollment = AppTestSupport.startedScreen(details, RoundUpEnrollmentActivity.class);
        enrollment.findViewById(R.id.fixed_radio_button).performClick();
        ((TextView) enrollment.findViewById(R.id.fixed_amount)).setText("0");
        enrollment.findViewById(R.id.confirm_button).performClick();

        // The error is looked for in the latest dialog's window, as it does not sit in the
        // enrollment screen's own view tree.
        AppTestSupport.waitFor("the error", () -> AppTestSupport.holds(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                enrollment.getString(R.string.round_up_enrollment_validation_error)));
        // The server's list still holds only its single seeded enrollment, so no enrollment of
        // 200102 was sent.
        assertEquals(1, AppTestSupport.serverData().getAsJsonArray("roundUps").size());
    }

    // ---- helpers

    /** Taps the drawer's group or entry with the given label and creates the screen that it starts. */
    private static Activity fromDrawer(Activity home, String label) throws Exception {
        // Group labels are compared with each group model's id, child labels with the child object
        // itself, so the drawer constants and plain labels like the round-up entry both match.
        ExpandableListView drawer = home.findViewById(R.id.navigationMenu);
        // The adapter is set after sign-in loads the menu, so this waits for it and for at least
        // one group.
        AppTestSupport.waitFor("the drawer's groups", () -> drawer.getExpandableListAdapter() != null
                && drawer.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter groups = drawer.getExpandableListAdapter();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            if (label.equals(((NavigationDrawerGroupModel) groups.getGroup(g)).getId())) {
                // A group row is clicked at its flat position, which counts the expanded children
                // above it.
                drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
                return startedOtherThanHome(home);
            }
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                if (label.equals(groups.getChild(g, c))) {
                    long child = ExpandableListView.getPackedPositionForChild(g, c);
                    int group = g;
                    // The non-short-circuit | runs expandGroup on every attempt; the check passes
                    // once the child's flat position maps back to the same packed position, so it
                    // is in the expanded list.
                    AppTestSupport.waitFor("the entry " + label, () -> drawer.expandGroup(group)
                            | drawer.getExpandableListPosition(drawer.getFlatListPosition(child)) == child);
                    drawer.performItemClick(null, drawer.getFlatListPosition(child), 0);
                    return startedOtherThanHome(home);
                }
            }
        }
        // Reached only when no group or child matches the label.
        throw new AssertionError("No drawer entry " + label);
    }

    /** The screen that the activity started, past the home screen that the drawer brings forward first. */
    /** Home's prepaid card → the prepaid balances screen that it starts. */
    private static Activity prepaidBalances(Activity home) throws Exception {
        // The prepaid card is added after the home screen loads the accounts, so it can be null at
        // first.
        AppTestSupport.waitFor("the prepaid card", () -> home.findViewById(R.id.prepaid_balances_btn) != null);
        home.findViewById(R.id.prepaid_balances_btn).performClick();
        return startedOtherThanHome(home);
    }

    /**
     * Drains the activity's started-intent queue, skipping intents for the home screen, which the
     * drawer starts first, and builds the first other screen through create, start and resume.
     */
    private static Activity startedOtherThanHome(Activity from) throws Exception {
        Intent[] intent = new Intent[1];
        AppTestSupport.waitFor("a screen to be started", () -> {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (!next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
                    intent[0] = next;
                    return true;
                }
            }
            return false;
        });
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class), intent[0]).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /** Signs in, opens Pay by Cash from the drawer and searches for the stores near the ZIP code. */
    private static Activity payByCashSearch(String zip) throws Exception {
        Activity cash = fromDrawer(AppTestSupport.signIn(), UtilNavigationDrawer.PAY_BY_CASH);
        // the search lies on the sheet over the map as it opens
        EditText search = ((FloatingEditText) cash.findViewById(R.id.search_edit_text)).getEditText();
        AppTestSupport.waitFor("the search on the sheet", () -> AppTestSupport.shownOnScreen(search));
        search.setText(zip);
        // The search action runs the search as the keyboard's search key would, with no button to
        // tap.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // a tap on the sheet's top opens it over the map, with the stores under the search
        cash.findViewById(R.id.peek_cont).performClick();
        // One second of main-looper time lets the sheet's delayed work run before the stores are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return cash;
    }

    /** Taps the newest bill of the history and returns the PDF dialog that it opens. */
    private static BillPdfDownloadDialogFragment openBill(Activity history, ListView bills) {
        // The first row after the headers is the newest bill, so its position equals the header
        // count.
        int first = bills.getHeaderViewsCount();
        AppTestSupport.tapRow(bills, first);
        BillPdfDownloadDialogFragment[] dialog = new BillPdfDownloadDialogFragment[1];
        // The fragment is stored while it is looked up, and the wait passes only once its dialog
        // exists, because the caller clicks inside it.
        AppTestSupport.waitFor("the bill's PDF dialog", () -> (dialog[0] = find(history, BillPdfDownloadDialogFragment.class)) != null
                && dialog[0].getDialog() != null);
        return dialog[0];
    }

    /** The shown fragment of the given class, looked for in the activity and its fragments' child managers. */
    private static <T extends Fragment> T find(Activity activity, Class<T> type) {
        // The list grows while it is walked by index: each added fragment's child fragments are
        // appended, giving a breadth-first search of all nested managers.
        List<Fragment> fragments = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            // Fragments not added are skipped, and their children are not searched.
            if (fragment.isAdded()) {
                fragments.addAll(fragment.getChildFragmentManager().getFragments());
            }
        }
        // Null means no added fragment of the class exists yet; waitForFragment turns this into a
        // wait.
        return null;
    }

    /** Taps the shown view whose text is the given one. */
    private static void tapText(Activity activity, String text) {
        View[] found = new View[1];
        // The search starts at the window's decor view, so any view in the activity's window can
        // match.
        AppTestSupport.waitFor("\"" + text + "\"", () -> (found[0] = shownWithText(activity.getWindow().getDecorView(), text)) != null);
        found[0].performClick();
        AppTestSupport.idle();
    }

    /**
     * Depth-first and preorder, the first match wins; contentEquals compares the CharSequence
     * itself, so styled text matches too.
     */
    private static View shownWithText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                View found = shownWithText(((ViewGroup) view).getChildAt(c), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The budget billing details of the account, reached through the drawer's entry and its account list. */
    private static Activity budgetDetails(Activity home, String accountNumber) throws Exception {
        Activity picker = fromDrawer(home, "Budget Billing");
        // "ENROLL" shows once the picker has the accounts' enrollment states, so picking does not
        // happen on an empty list.
        AppTestSupport.waitFor("the accounts' enrollments", () -> AppTestSupport.shows(picker, "ENROLL"));
        return AppTestSupport.pickAccount(picker, accountNumber, BudgetBillingEnrollmentDetailsActivity.class);
    }

    /** The list's shown row that holds the given text. */
    private static View rowWith(ListView list, String text) {
        // Only rows laid out now are children of the list, so a row scrolled out of view is not
        // found and this throws.
        for (int c = 0; c < list.getChildCount(); c++) {
            if (AppTestSupport.holds(list.getChildAt(c), text)) {
                return list.getChildAt(c);
            }
        }
        throw new AssertionError("No row with " + text);
    }

    /** The position of the list's row that holds the given text. */
    private static int positionOf(ListView list, String text) {
        View row = rowWith(list, text);
        // getPositionForView returns the adapter position, which counts header views, as tapRow
        // expects.
        return list.getPositionForView(row);
    }

    /** Waits for the shown fragment of the given class. */
    private static <T extends Fragment> T waitForFragment(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        // add returns true, so the condition passes only once a fragment is found; the list
        // carries it out of the lambda.
        AppTestSupport.waitFor(type.getSimpleName(), () -> {
            T fragment = find(activity, type);
            return fragment != null && found.add(fragment);
        });
        return found.get(0);
    }

    /** Presses the dialog fragment's button. */
    private static void answer(DialogFragment dialog, int button) {
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // Idling lets the button's click handler and the dialog's dismissal run before the caller
        // goes on.
        AppTestSupport.idle();
    }

    /**
     * Reads the server's round-up enrollments again on every call, so each check sees the latest
     * stored state; index 0 is the first entry.
     */
    private static JsonObject roundUp(int index) {
        return AppTestSupport.serverData().getAsJsonArray("roundUps").get(index).getAsJsonObject();
    }

}
