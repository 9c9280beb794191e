/*
 * Drives the app's bill pay, stored payment method and auto-pay screens under Robolectric against
 * a test server, checking both what the screens show and the JSON the server ends up holding. Each
 * test reaches its screen from sign-in through navigation helpers, then acts through private
 * helpers that fill the card and bank forms, tap a tile in a payment method list by its text, read
 * and close message dialogs, and pass a finished screen's result back to the screen that started
 * it through the starter's shadow. Server state is read with serverData, and storedCard and
 * autoPayOf search its paymentMethods array, told apart by whether paymentAppCd is "REC". The JSON
 * values asserted, such as balance 128.45 or one scheduled payment before a new one, are the state
 * freshServer gives each test.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteConstraintException;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;

import coop.nisc.android.core.R;
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider;
import coop.nisc.android.core.pojo.miscellaneousreceivable.MiscellaneousReceivableAccount;
import coop.nisc.android.core.ui.activity.AddCheckingSavingsActivity;
import coop.nisc.android.core.ui.activity.AddCreditDebitActivity;
import coop.nisc.android.core.ui.activity.AutoPayAboutActivity;
import coop.nisc.android.core.ui.activity.AutoPayCopyAccountListActivity;
import coop.nisc.android.core.ui.activity.AutoPaySuccessActivity;
import coop.nisc.android.core.ui.activity.AutoPaymentsActivity;
import coop.nisc.android.core.ui.activity.ConfirmAutomaticBillingActivity;
import coop.nisc.android.core.ui.activity.ConfirmCheckingSavingsActivity;
import coop.nisc.android.core.ui.activity.ConfirmCreditDebitActivity;
import coop.nisc.android.core.ui.activity.MakeAPaymentHomeActivity;
import coop.nisc.android.core.ui.activity.ManagePaymentMethodsActivity;
import coop.nisc.android.core.ui.activity.PaymentConfirmationActivity;
import coop.nisc.android.core.ui.activity.PaymentDetailsActivity;
import coop.nisc.android.core.ui.activity.PaymentMethodTypeSelectionActivity;
import coop.nisc.android.core.ui.activity.ScheduledPaymentDetailActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForAutoPayActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForBillPayActivity;
import coop.nisc.android.core.ui.activity.ScheduledPaymentSummaryListActivity;
import coop.nisc.android.core.ui.activity.StoredPaymentMethodsAboutActivity;
import coop.nisc.android.core.ui.activity.UpdateCheckingSavingsActivity;
import coop.nisc.android.core.ui.activity.UpdateCreditDebitActivity;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingHintSpinner;
import coop.nisc.android.core.util.UtilNavigationDrawer;

/** Paying bills, stored payment methods and auto-pay, each job from sign-in as the member reaches it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    /**
     * Runs before every test, so each one starts from the same server data rather than what an
     * earlier test stored or cancelled.
     */
    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshServer();
    }

    /**
     * Bad amounts are refused only when a payment method is picked, which is when the screen
     * checks the typed amount; the declined card must then leave 200101's balance unchanged on the
     * server.
     */
    @Test
    public void amountsOutsideTheRulesAndADeclinedCardAreRefusedWithTheirReason() throws Exception {
        Activity details = partialPaymentDetails();
        // Switches the screen to an amount the member types, so pay_amount is no longer the amount
        // due.
        AppTestSupport.tapOnScreen(details, R.id.pay_other_amount_lbl);
        // Each row is the typed amount and the message expected: an empty amount, and 2600.00,
        // which is over the card limit stated in the message.
        String[][] refused = {{"", "The payment amount must be more than $0.00."},
                {"2600.00", "A card payment must be between $1.00 and $2,500.00."}};
        for (String[] amount : refused) {
            ((TextView) details.findViewById(R.id.pay_amount)).setText(amount[0]);
            // Picking the card is what makes the screen check the amount, so this call is repeated
            // for each row.
            pickPaymentMethod(details, "****1111");
            assertEquals(amount[1], dismissMessage(details, "genericMessageTag"));
            // A null lookup means the review section with its pay button was never shown, so the
            // screen did not move on.
            assertEquals(null, details.findViewById(R.id.payment_review_make_payment_btn));
        }

        ((TextView) details.findViewById(R.id.pay_amount)).setText("50.00");
        // The server is expected to decline this card, as the message asserted below shows.
        addCard(details, "4000000000000002");
        ((TextView) details.findViewById(R.id.payment_review_cvv)).setText("123");
        // Paying needs the CVV typed first; the decline comes back in its own dialog tag, not
        // genericMessageTag.
        AppTestSupport.tapOnScreen(details, R.id.payment_review_make_payment_btn);
        assertEquals("The card was declined", dismissMessage(details, "paymentErrorDialog"));
        // 128.45 is 200101's starting balance, so an unchanged balance shows that nothing was
        // posted.
        assertEquals(new BigDecimal("128.45"), AppTestSupport.accountSummary(AppTestSupport.serverData(), 200101).get("accountBalance").getAsBigDecimal());
    }

    /** 200101 owes nothing from earlier bills (0.0) but its bill's due date has passed: its total is what is past due. */
    @Test
    public void anOverdueBillWithNoEarlierBalanceShowsItsTotalAsPastDue() throws Exception {
        // Three days in milliseconds, 3 × 86_400_000 = 259_200_000, taken from now; the L keeps
        // the product in long, so the due timestamp lies safely in the past.
        AppTestSupport.serverSet("accounts.0.summary.totalDueTimestamp", String.valueOf(System.currentTimeMillis() - 3 * 86_400_000L));
        Activity details = partialPaymentDetails();
        // With no earlier balance the whole bill total, 128.45, must be reported as past due.
        AppTestSupport.waitFor("the past due amount", () -> AppTestSupport.shows(details, "$128.45 is past due."));
    }

    /** The member's receivable customer number has letters in it: the payment screen reports the failure to load. */
    @Test
    public void aCustomerNumberWithLettersIsReportedWhenThePaymentScreenLoads() throws Exception {
        // The inner quotes make the value a JSON string, so the id becomes text with letters
        // rather than a number.
        AppTestSupport.serverSet("miscReceivableCustomers.0.id", "\"MR5005\"");
        Activity details = partialPaymentDetails();
        // The load failure reaches the member only as the generic contact-us message.
        assertEquals(details.getString(R.string.generic_dialog_msg_contact_us), dismissMessage(details, "genericMessageTag"));
    }

    /**
     * Pays the full due amount with a card added on the spot, then finds the new scheduled payment
     * in the list and on its detail screen and cancels it there.
     */
    @Test
    public void paymentScheduledWithANewCardIsSentEncryptedListedShownAndCancelled() throws Exception {
        Activity details = paymentDetails();
        // Chooses the amount due, 214.65, which the confirmation text then repeats.
        AppTestSupport.tapOnScreen(details, R.id.pay_due_date_lbl);
        addCard(details, "5555555555554444");
        AppTestSupport.tapOnScreen(details, R.id.payment_review_make_payment_btn);

        Activity confirmation = AppTestSupport.startedScreen(details, PaymentConfirmationActivity.class);
        AppTestSupport.waitFor("the confirmation", () -> AppTestSupport.shownTexts(confirmation).stream()
                .anyMatch(text -> text.startsWith("A payment of $214.65 was scheduled")));
        JsonArray scheduled = AppTestSupport.serverData().getAsJsonArray("scheduledPayments");
        // The server starts with one scheduled payment, so the new one is appended at index 1.
        assertEquals(2, scheduled.size());
        // Only the masked number reaches the server, ending with the card's last four digits.
        assertTrue(scheduled.get(1).getAsJsonObject().get("maskedNumber").getAsString().endsWith("*4444"));

        // A fresh screen built from the same intent loads the scheduled payments again, so its
        // count includes the new one.
        Activity again = Robolectric.buildActivity(PaymentDetailsActivity.class, details.getIntent()).setup().get();
        TextView scheduledLabel = again.findViewById(R.id.no_scheduled_payments_lbl);
        // The label doubles as the scheduled payments link once it shows a count.
        AppTestSupport.waitFor("both scheduled payments", () -> "Scheduled Payments (2)".equals(scheduledLabel.getText().toString()));
        scheduledLabel.performClick();
        Activity list = AppTestSupport.startedScreen(again, ScheduledPaymentSummaryListActivity.class);
        // Child 1 is the newest row, the same payment as server index 1.
        View newest = ((ViewGroup) list.findViewById(R.id.list_container)).getChildAt(1);
        assertTrue(texts(newest).contains("Card ending in 4444"));
        newest.performClick();
        Activity shown = AppTestSupport.startedScreen(list, ScheduledPaymentDetailActivity.class);
        RecyclerView lines = shown.findViewById(R.id.scheduled_payment_detail_list);
        // The cancel button sits in the last row of the RecyclerView, which has no view until it
        // is scrolled into place and bound, so scroll and look again until it appears.
        AppTestSupport.waitFor("the cancel button", () -> {
            lines.scrollToPosition(lines.getAdapter().getItemCount() - 1);
            return shown.findViewById(R.id.cancel_btn) != null;
        });
        shown.findViewById(R.id.cancel_btn).performClick();
        // The detail screen finishes once the cancellation has gone through, so the server can be
        // checked afterwards.
        AppTestSupport.waitFor("the cancellation", shown::isFinishing);
        // Only the payment that was cancelled gains a cancelDate, and the older one is left as it
        // was.
        assertTrue(AppTestSupport.serverData().getAsJsonArray("scheduledPayments").get(1).getAsJsonObject().has("cancelDate"));
        assertFalse(AppTestSupport.serverData().getAsJsonArray("scheduledPayments").get(0).getAsJsonObject().has("cancelDate"));
    }

    /**
     * Enrolls 200101 in auto-pay with its stored card, copies the enrollment to 200102 from the
     * success screen, then cancels 200102's enrollment.
     */
    @Test
    public void autoPayIsEnrolledWithAStoredCardCopiedToAnotherAccountAndCancelled() throws Exception {
        // 200101 takes cards but not checks: auto-pay still offers the stored card
        AppTestSupport.serverSet("accounts.0.detail.allowChkPymnt", "false");
        // The server setting above must be made before sign-in so that the app loads it.
        Activity home = AppTestSupport.signIn();
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.BILL_AND_PAY, UtilNavigationDrawer.AUTO_PAY);
        Activity picker = AppTestSupport.startedScreen(home, SelectAccountForAutoPayActivity.class);
        Activity autoPay = AppTestSupport.pickAccount(picker, "200101", AutoPaymentsActivity.class);
        // Opens the about screen through the options menu, whose text is checked once the web view
        // has loaded.
        shadowOf(autoPay).clickMenuItem(R.id.auto_pay_info);
        WebView about = AppTestSupport.startedScreen(autoPay, AutoPayAboutActivity.class).findViewById(R.id.web_view);
        // getLastLoadData stays null until the screen hands its HTML to the web view.
        AppTestSupport.waitFor("the auto-pay text", () -> shadowOf(about).getLastLoadData() != null
                && shadowOf(about).getLastLoadData().data.contains("Pay your bill automatically on the due date."));
        // Auto-pay lists its methods in replace_payment_method_holder, not the default
        // payment_method_holder.
        pickPaymentMethod(autoPay, R.id.replace_payment_method_holder, "****1111");
        Activity confirm = AppTestSupport.startedScreen(autoPay, ConfirmAutomaticBillingActivity.class);
        confirm.findViewById(R.id.confirm_auto_pay_btn).performClick();
        AppTestSupport.waitFor("the enrollment", confirm::isFinishing);
        JsonObject enrolled = autoPayOf("200101");
        // The server masks every digit but the last four: 12 stars and then 1111.
        assertEquals("************1111", enrolled.getAsJsonObject("account").get("maskedNbr").getAsString());
        // The confirm screen's result is what makes the auto-pay screen open the success screen.
        returnResult(confirm, autoPay);
        Activity success = AppTestSupport.startedScreen(autoPay, AutoPaySuccessActivity.class);
        View copy = success.findViewById(R.id.auto_pay_success_yes);
        // the button is there before the screen has the member's accounts and sets what it does
        TextView message = success.findViewById(R.id.message);
        // A filled message means the success screen has loaded the accounts, so the copy button is
        // wired before it is pressed.
        AppTestSupport.waitFor("the offer to copy", () -> copy.isShown() && message.getText().length() > 0);
        copy.performClick();
        Activity copyTo = AppTestSupport.startedScreen(success, AutoPayCopyAccountListActivity.class);
        ListView accounts = copyTo.findViewById(android.R.id.list);
        AppTestSupport.waitFor("the other accounts", () -> accounts.getCount() > 0);
        // Rows are read through the adapter, which builds each row view even if off screen, and
        // any row showing 200102 is clicked; no break, so a second match would be clicked too.
        for (int position = 0; position < accounts.getCount(); position++) {
            View row = accounts.getAdapter().getView(position, null, accounts);
            if (texts(row).contains("200102")) {
                // performItemClick wants the on-screen child, whose index is the position minus
                // the first visible position.
                accounts.performItemClick(accounts.getChildAt(position - accounts.getFirstVisiblePosition()), position, position);
            }
        }
        copyTo.findViewById(R.id.continue_button).performClick();
        // The copy is done once 200102 has an active REC method paid by card.
        AppTestSupport.waitFor("the copy", () -> autoPayOf("200102") != null && autoPayOf("200102").get("cardSw").getAsBoolean());

        // A new picker is built straight away, reaching 200102's auto-pay screen without going
        // back through the drawer.
        Activity other = AppTestSupport.pickAccount(Robolectric.buildActivity(SelectAccountForAutoPayActivity.class).setup().get(), "200102",
                AutoPaymentsActivity.class);
        View disable = other.findViewById(R.id.disable_auto_pay_btn);
        AppTestSupport.waitFor("the cancel button", disable::isShown);
        // The click handler is on the inner clickable region, not on the outer button view.
        disable.findViewById(R.id.list_button_clickable_region).performClick();
        // Lets the click's work run so the confirmation dialog fragment is added before it is
        // looked up.
        AppTestSupport.idle();
        DialogFragment question = (DialogFragment) ((FragmentActivity) other).getSupportFragmentManager()
                .findFragmentByTag("disableBillPayConfirmationDialog");
        ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // autoPayOf returns null once the method is gone or its cancelDate is no longer in the
        // future.
        AppTestSupport.waitFor("the cancellation", () -> autoPayOf("200102") == null);
    }

    /** The member's receivable account stored again is refused, and the stored one keeps its open invoice. */
    @Test
    public void aReceivableAccountStoredAgainIsRefusedAndKeepsItsInvoice() throws Exception {
        // The quoted value is stored as a string, making the second invoice one that is still
        // owed.
        AppTestSupport.serverSet("miscReceivableCustomers.0.invoiceList.1.status", "'OWES'");
        // Opening the payment screen makes the app store the receivable account and its open
        // invoice in its local database.
        partialPaymentDetails();
        // The same Room database instance that the app itself uses, taken from the injector.
        NiscMobileRoomDatabase db = SmartHubToothpick.getInjector().getInstance(NiscMobileRoomDatabaseProvider.class).get();
        AppTestSupport.waitFor("the stored invoice", () -> db.invoiceDAO().getInvoicesForMRAAccountNumber("700101").size() == 1);
        // The account number 700101 is already stored, so inserting it again breaks a uniqueness
        // constraint.
        assertThrows(SQLiteConstraintException.class, () -> db.miscellaneousReceivableAccountDAO()
                .insertMiscellaneousReceivableAccount(new MiscellaneousReceivableAccount("700101", "5005")));
        // The failed insert leaves the invoice already stored in place.
        assertEquals(1, db.invoiceDAO().getInvoicesForMRAAccountNumber("700101").size());
    }

    /**
     * Adds a bank account from settings, checks the confirmation and the server copy, then edits
     * its description and type.
     */
    @Test
    public void storedBankAccountIsAddedWithItsNumberMaskedAndUpdatedOnTheServer() throws Exception {
        Activity manage = AppTestSupport.open(AppTestSupport.settings(), R.id.stored_payment_accounts, ManagePaymentMethodsActivity.class);
        pickPaymentMethod(manage, "Add Payment Method");
        Activity types = AppTestSupport.startedScreen(manage, PaymentMethodTypeSelectionActivity.class);
        Activity form = bankForm(types);
        // Type index 1 is shown as "Personal" on the confirmation.
        enterBankAccount(form, "021000021", "4400056", "4400056", 1);
        Activity confirm = AppTestSupport.startedScreen(form, ConfirmCheckingSavingsActivity.class);
        // The confirmation masks all but the last four digits: 13 stars, then 0056.
        assertTrue(AppTestSupport.shownTexts(confirm).containsAll(Arrays.asList("021000021", "*************0056", "Personal")));
        AppTestSupport.tapOnScreen(confirm, R.id.continue_btn);
        // Results go back innermost first (confirm to form, form to types, types to manage), since
        // each screen reacts to its child's result before finishing.
        returnResult(confirm, form);
        returnResult(form, types);
        returnResult(types, manage);
        AppTestSupport.waitFor("the stored bank account", () -> storedCard("*0056") != null);
        JsonObject stored = storedCard("*0056");
        // The full account number is not kept on the server, only its masked form.
        assertFalse(stored.getAsJsonObject("account").has("actualNbr"));
        // Read as a number, routing 021000021 loses its leading zero and becomes 21000021.
        assertEquals(21000021, stored.getAsJsonObject("bank").get("routingNbr").getAsLong());

        pickPaymentMethod(manage, "****0056");
        Activity update = AppTestSupport.startedScreen(manage, UpdateCheckingSavingsActivity.class);
        ((FloatingEditText) update.findViewById(R.id.description)).setText("Household checking");
        ((FloatingHintSpinner) update.findViewById(R.id.account_type_spinner)).setSelection(2);
        AppTestSupport.tapOnScreen(update, R.id.continue_btn);
        // The update screen finishes once the server has accepted the change.
        AppTestSupport.waitFor("the update", update::isFinishing);
        JsonObject updated = storedCard("*0056").getAsJsonObject("account");
        assertEquals("Household checking", updated.get("description").getAsString());
        assertTrue(updated.get("businessAcctSw").getAsBoolean());
    }

    /**
     * Adds a card from the stored methods screen, checks the cardholder details on the server,
     * then renames the card and deletes it.
     */
    @Test
    public void storedCardIsAddedUpdatedAndRemovedOnTheServer() throws Exception {
        Activity manage = AppTestSupport.open(AppTestSupport.settings(), R.id.stored_payment_accounts, ManagePaymentMethodsActivity.class);
        shadowOf(manage).clickMenuItem(R.id.info_item);
        WebView about = AppTestSupport.startedScreen(manage, StoredPaymentMethodsAboutActivity.class).findViewById(R.id.web_view);
        // No wait here: the about text is expected to be loaded as soon as the screen starts.
        assertTrue(shadowOf(about).getLastLoadData().data.contains("Save a card or bank account for faster payments."));
        addCard(manage, "5555555555554444");
        AppTestSupport.waitFor("the stored card", () -> storedCard("*4444") != null);
        JsonObject cardholder = storedCard("*4444").getAsJsonObject("account");
        // The name, state and zip joined with spaces are the cardholder fields that addCard typed.
        assertEquals("DANA RIVERS WY 82001", String.join(" ", cardholder.get("firstName").getAsString(),
                cardholder.get("lastName").getAsString(), cardholder.get("state").getAsString(), cardholder.get("zip").getAsString()));

        pickPaymentMethod(manage, "****4444");
        Activity update = AppTestSupport.startedScreen(manage, UpdateCreditDebitActivity.class);
        ((FloatingEditText) update.findViewById(R.id.description)).setText("Travel card");
        AppTestSupport.tapOnScreen(update, R.id.continue_btn);
        AppTestSupport.waitFor("the update", update::isFinishing);
        assertEquals("Travel card", storedCard("*4444").getAsJsonObject("account").get("description").getAsString());
        // The manage screen must get the update's result before its list is searched again, or the
        // second pick may act on the old list.
        returnResult(update, manage);

        pickPaymentMethod(manage, "****4444");
        Activity remove = AppTestSupport.startedScreen(manage, UpdateCreditDebitActivity.class);
        // The update screen also carries the delete button, so removing a card goes through the
        // same screen.
        AppTestSupport.tapOnScreen(remove, R.id.delete_btn);
        AppTestSupport.waitFor("the removal", remove::isFinishing);
        assertEquals(null, storedCard("*4444"));
    }

    /**
     * Each invalid bank entry must show its own message on its own field, start no screen, and
     * store nothing on the server.
     */
    @Test
    public void bankAccountWithoutATypeWithABadRoutingNumberOrUnmatchedNumbersIsRefusedAndNothingIsSent() throws Exception {
        Activity manage = AppTestSupport.open(AppTestSupport.settings(), R.id.stored_payment_accounts, ManagePaymentMethodsActivity.class);
        pickPaymentMethod(manage, "Add Payment Method");
        Activity form = bankForm(AppTestSupport.startedScreen(manage, PaymentMethodTypeSelectionActivity.class));
        // Each call takes one started activity off Robolectric's queue, so the loop empties it and
        // the later null checks see only what this form starts.
        while (shadowOf(form).getNextStartedActivity() != null) {
            // what sign-in started before the form
        }
        // Each row holds routing, account number, repeated number, type index, the field that
        // shows the error, and the error text; index 0 leaves the type unchosen.
        Object[][] refused = {{"021000021", "4400056", "4400056", 0, R.id.spinner_error_message, "This field is required."},
                {"123456789", "4400056", "4400056", 1, R.id.routing_num, "Please enter a valid routing number."},
                {"021000021", "", "", 1, R.id.account_num, "Please enter an account number."},
                {"021000021", "4400056", "4400065", 1, R.id.confirm_account_num, "The account numbers do not match."}};
        for (Object[] entry : refused) {
            enterBankAccount(form, (String) entry[0], (String) entry[1], (String) entry[2], (Integer) entry[3]);
            View field = form.findViewById((Integer) entry[4]);
            // Edit fields carry their error via getError; the spinner's error is a separate
            // TextView, read only while shown and otherwise taken as null so that a hidden message
            // fails.
            assertEquals(entry[5], field instanceof FloatingEditText ? String.valueOf(((FloatingEditText) field).getError())
                    : field.isShown() ? ((TextView) field).getText().toString() : null);
            // A queued started activity would mean the form moved on despite the error.
            assertEquals(null, shadowOf(form).getNextStartedActivity());
        }
        assertEquals(null, storedCard("*0056"));
    }

    // ---- helpers

    /** Picks the bank account type on the screen that offers the types, and opens its form once the address is in. */
    private static Activity bankForm(Activity types) {
        // Used by both bank tests; it returns only once the city field holds text, so the caller
        // fills the form after the form has loaded the member's address.
        View bank = types.findViewById(R.id.bank);
        AppTestSupport.waitFor("the bank choice", bank::isShown);
        bank.performClick();
        Activity form = AppTestSupport.startedScreen(types, AddCheckingSavingsActivity.class);
        AppTestSupport.waitFor("the member's address", () -> !((FloatingEditText) form.findViewById(R.id.city)).getText().isEmpty());
        return form;
    }

    /** Fills the bank form's numbers and account type (by its place in the list) and presses continue. */
    private static void enterBankAccount(Activity form, String routing, String number, String again, int type) {
        ((FloatingEditText) form.findViewById(R.id.routing_num)).setText(routing);
        ((FloatingEditText) form.findViewById(R.id.account_num)).setText(number);
        ((FloatingEditText) form.findViewById(R.id.confirm_account_num)).setText(again);
        ((FloatingHintSpinner) form.findViewById(R.id.account_type_spinner)).setSelection(type);
        // Lets pending UI work settle after the spinner is set before continue is tapped.
        AppTestSupport.idle();
        AppTestSupport.tapOnScreen(form, R.id.continue_btn);
        // Runs what the tap posted, so the caller sees either the field errors or a started
        // screen.
        AppTestSupport.idle();
    }

    /** The running auto-pay method of the account on the server, or null. */
    private static JsonObject autoPayOf(String accountNumber) {
        // Returns the first matching method in the server's paymentMethods order.
        for (JsonElement method : AppTestSupport.serverData().getAsJsonArray("paymentMethods")) {
            JsonObject recurring = method.getAsJsonObject();
            // Active means a REC method for this account whose cancelDate is absent, JSON null or
            // later than now; a cancelDate of now or earlier counts as cancelled.
            if ("REC".equals(recurring.get("paymentAppCd").getAsString()) && accountNumber.equals(recurring.get("accountNbr").getAsString())
                    && (!recurring.has("cancelDate") || recurring.get("cancelDate").isJsonNull()
                    || recurring.get("cancelDate").getAsLong() > System.currentTimeMillis())) {
                return recurring;
            }
        }
        return null;
    }

    /** Enters a new card from the screen's "add payment method" tile, through the type, form and confirmation screens. */
    private static void addCard(Activity from, String number) throws Exception {
        // Always starts from the tile showing "Add Payment Method" in the screen's default list.
        pickPaymentMethod(from, "Add Payment Method");
        Activity types = AppTestSupport.startedScreen(from, PaymentMethodTypeSelectionActivity.class);
        View card = types.findViewById(R.id.card);
        AppTestSupport.waitFor("the card choice", card::isShown);
        card.performClick();
        Activity form = AppTestSupport.startedScreen(types, AddCreditDebitActivity.class);
        ((FloatingEditText) form.findViewById(R.id.card_number)).setText(number);
        // The form fills in the member's address by itself, so typing starts only after the city
        // has text.
        AppTestSupport.waitFor("the member's address", () -> !((FloatingEditText) form.findViewById(R.id.city)).getText().isEmpty());
        ((Spinner) form.findViewById(R.id.year)).setSelection(3);
        // the cardholder's name and address lie below the screen's edge: the member scrolls down to them
        FloatingHintSpinner state = form.findViewById(R.id.state_spinner);
        // Checks that the state spinner can be brought onto the screen as a member would need,
        // before it is set.
        assertTrue(AppTestSupport.shownOnScreen(state));
        // The spinner's positions follow the states_short array, so the position of "WY" is the
        // position to select.
        state.setSelection(Arrays.asList(form.getResources().getStringArray(R.array.states_short)).indexOf("WY"));
        Object[][] holder = {{R.id.first_name, "Dana"}, {R.id.last_name, "Rivers"}, {R.id.zip, "82001"}};
        for (Object[] field : holder) {
            FloatingEditText shown = form.findViewById((Integer) field[0]);
            // The expected value is the message, so a failure names the field that could not be
            // shown.
            assertTrue(field[1].toString(), AppTestSupport.shownOnScreen(shown));
            shown.setText(field[1].toString());
        }
        AppTestSupport.tapOnScreen(form, R.id.continue_btn);
        Activity confirm = AppTestSupport.startedScreen(form, ConfirmCreditDebitActivity.class);
        AppTestSupport.tapOnScreen(confirm, R.id.continue_btn);
        // Hands the results back down to the calling screen, so it sees the new card when addCard
        // returns.
        returnResult(confirm, form);
        returnResult(form, types);
        returnResult(types, from);
    }

    /** The member's stored (not auto-pay) method whose masked number ends so, or null. */
    private static JsonObject storedCard(String end) {
        // Returns the first non-REC method in the server's order whose masked number ends with the
        // suffix, so auto-pay entries for the same card are skipped.
        for (JsonElement method : AppTestSupport.serverData().getAsJsonArray("paymentMethods")) {
            JsonObject account = method.getAsJsonObject().getAsJsonObject("account");
            if (!"REC".equals(method.getAsJsonObject().get("paymentAppCd").getAsString())
                    && account.get("maskedNbr").getAsString().endsWith(end)) {
                return method.getAsJsonObject();
            }
        }
        return null;
    }

    /** Hands the result that the screen finished with to the screen that started it. */
    private static void returnResult(Activity finished, Activity starter) {
        // A screen that has not finished has no final result, so the test stops here.
        assertTrue(finished.isFinishing());
        // Delivers the result as if the finished screen's own intent had been the request, with
        // its result code and data.
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppTestSupport.idle();
    }

    /** Opens the bill pay dashboard and its "pay now", which pays the member's accounts. */
    private static Activity paymentDetails() throws Exception {
        // Signs in and opens the payment dashboard, then its pay now screen.
        Activity start = AppTestSupport.signIn();
        AppTestSupport.openDrawerItem(start, UtilNavigationDrawer.BILL_AND_PAY, UtilNavigationDrawer.MAKE_A_PAYMENT);
        Activity home = AppTestSupport.startedScreen(start, MakeAPaymentHomeActivity.class);
        View payNow = home.findViewById(R.id.bill_pay_dashboard_pay_now_btn);
        // 214.65 is the total due on the dashboard; pay now is tapped only once it is shown.
        AppTestSupport.waitFor("the balance", () -> AppTestSupport.shownTexts(home).contains("$214.65") && payNow.isShown());
        // The first argument is the failure message; 13 is the days the server's data gives the
        // prepaid credit.
        assertEquals("the prepaid credit's days left", "13", ((TextView) home.findViewById(R.id.prepaid_est_time)).getText().toString());
        payNow.performClick();
        Activity details = AppTestSupport.startedScreen(home, PaymentDetailsActivity.class);
        // the screen fills the amount in once the accounts are in, over what a member typed before
        AppTestSupport.waitFor("the amount due", () -> ((TextView) details.findViewById(R.id.pay_amount)).getText().length() > 0);
        // The returned screen already has its amount filled, so a test may type over it.
        return details;
    }

    /** Opens Bill & Pay's "Pay Partial Amount" for the account 200101, where the member may pay another amount. */
    static Activity partialPaymentDetails() throws Exception {
        // Picks 200101 from the account list that Pay Partial opens, rather than paying all
        // accounts.
        Activity start = AppTestSupport.signIn();
        AppTestSupport.openDrawerItem(start, UtilNavigationDrawer.BILL_AND_PAY, UtilNavigationDrawer.PAY_PARTIAL);
        Activity picker = AppTestSupport.startedScreen(start, SelectAccountForBillPayActivity.class);
        Activity details = AppTestSupport.pickAccount(picker, "200101", PaymentDetailsActivity.class);
        // The amount field fills once the account's data has loaded.
        AppTestSupport.waitFor("the amount due", () -> ((TextView) details.findViewById(R.id.pay_amount)).getText().length() > 0);
        return details;
    }

    /** Taps the payment method tile that shows the given text, once the list shows it. */
    static void pickPaymentMethod(Activity screen, String shown) {
        // Lists of payment methods default to payment_method_holder; auto-pay passes its own list
        // id.
        pickPaymentMethod(screen, R.id.payment_method_holder, shown);
    }

    /**
     * Scans every adapter position, scrolling each into place and looking again until a tile's
     * text contains the given text.
     */
    private static void pickPaymentMethod(Activity screen, int list, String shown) {
        RecyclerView methods = screen.findViewById(list);
        // A one-slot array, since the lambda can only assign into an effectively final holder.
        View[] tile = new View[1];
        AppTestSupport.waitFor("the payment method " + shown, () -> {
            // While no adapter is set the loop does not run and the check returns false, so
            // waitFor tries again.
            for (int i = 0; methods.getAdapter() != null && i < methods.getAdapter().getItemCount(); i++) {
                // A RecyclerView binds only rows near the screen; scrolling and idling gives
                // position i a holder, or findViewHolderForAdapterPosition returns null.
                methods.scrollToPosition(i);
                AppTestSupport.idle();
                RecyclerView.ViewHolder holder = methods.findViewHolderForAdapterPosition(i);
                if (holder != null && texts(holder.itemView).contains(shown)) {
                    tile[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        // The first match in adapter order is clicked, then the click's work is run.
        tile[0].performClick();
        AppTestSupport.idle();
    }

    /**
     * Collects a view's text for contains checks: a TextView gives its own text, a group its
     * children's text each followed by a newline, and any other view an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return texts.toString();
    }

    /**
     * Finds the dialog fragment by its tag, or returns null if the screen has not added it.
     */
    private static DialogFragment dialog(Activity screen, String tag) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The text of the message dialog shown under the tag, which is then closed. */
    private static String dismissMessage(Activity screen, String tag) {
        // The fragment is added before its dialog is built, so both are waited for.
        AppTestSupport.waitFor(tag, () -> dialog(screen, tag) != null && dialog(screen, tag).getDialog() != null);
        DialogFragment message = dialog(screen, tag);
        String text = ((TextView) message.getDialog().findViewById(android.R.id.message)).getText().toString();
        // Closes the dialog so it cannot cover the next step, even if the state has already been
        // saved.
        message.dismissAllowingStateLoss();
        AppTestSupport.idle();
        return text;
    }
}
