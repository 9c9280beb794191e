/*
 * Drives the bill and payment history screens end to end against the stub server, which
 * AppTestSupport.freshServer resets before every test. Each test signs in, opens a Bill and Pay
 * drawer entry, takes the account picker the drawer started and picks an account. It then waits
 * until known server data is on screen before it counts list rows. Utility accounts are picked
 * through AppTestSupport.pickAccount. The invoice account goes through pickInvoiceAccount, which
 * tries each enabled row until one starts the wanted screen for account 700101.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import coop.nisc.android.core.ui.activity.BillHistoryActivity;
import coop.nisc.android.core.ui.activity.InvoiceBillHistoryActivity;
import coop.nisc.android.core.ui.activity.InvoicePaymentHistoryActivity;
import coop.nisc.android.core.ui.activity.PaymentHistoryActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForBillHistoryActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForPaymentHistoryActivity;
import coop.nisc.android.core.util.UtilNavigationDrawer;

import java.util.List;

/** Bills and payments, each job from sign-in and the drawer's entry. */
@RunWith(RobolectricTestRunner.class)
public class BillsAndPaymentsTest {

    @Before
    public void startServer() throws Exception {
        // Every test starts from the seeded server data, so counts such as 13 bills do not depend
        // on what an earlier test changed.
        AppTestSupport.freshServer();
    }

    @Test
    public void billHistoryListsTheServersBillsOfTheChosenAccount() throws Exception {
        Activity home = AppTestSupport.signIn();
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.BILL_AND_PAY, UtilNavigationDrawer.BILL_HISTORY);
        Activity picker = AppTestSupport.startedScreen(home, SelectAccountForBillHistoryActivity.class);
        Activity history = AppTestSupport.pickAccount(picker, "200101", BillHistoryActivity.class);

        // Waiting on a known amount makes sure the list has been filled from the server before its
        // rows are counted; counting right after pickAccount could see an empty list.
        AppTestSupport.waitFor("the bills", () -> AppTestSupport.shownTexts(history).contains("$128.45"));
        ListView bills = history.findViewById(android.R.id.list);
        // Only data rows are counted, because the list's count includes header and footer views;
        // for example, a count of 15 with one header and one footer gives 13.
        assertEquals(13, bills.getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount());
    }

    @Test
    public void paymentHistoryListsTheServersPaymentsOfTheChosenAccount() throws Exception {
        Activity home = AppTestSupport.signIn();
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.BILL_AND_PAY, UtilNavigationDrawer.PAYMENT_HISTORY);
        Activity picker = AppTestSupport.startedScreen(home, SelectAccountForPaymentHistoryActivity.class);
        Activity history = AppTestSupport.pickAccount(picker, "200101", PaymentHistoryActivity.class);

        ListView payments = history.findViewById(android.R.id.list);
        // The list reference taken above stays the same view, so counting after this wait sees the
        // adapter filled with the server's payments.
        AppTestSupport.waitFor("the payments", () -> AppTestSupport.shownTexts(history).contains("Scheduled Payments (1)"));
        assertEquals(6, payments.getCount() - payments.getHeaderViewsCount() - payments.getFooterViewsCount());
    }

    @Test
    public void invoiceHistoriesListTheServersInvoicesAndPaymentsOfTheChosenAccount() throws Exception {
        Activity home = AppTestSupport.signIn();
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.BILL_AND_PAY, UtilNavigationDrawer.BILL_HISTORY);
        // Bill history for an invoice account opens InvoiceBillHistoryActivity instead of
        // BillHistoryActivity, so the generic pickAccount is not used here.
        Activity bills = pickInvoiceAccount(AppTestSupport.startedScreen(home, SelectAccountForBillHistoryActivity.class),
                InvoiceBillHistoryActivity.class);
        AppTestSupport.waitFor("the invoices", () -> AppTestSupport.shownTexts(bills).containsAll(List.of("Invoice #31002", "$62.50")));
        ListView invoices = bills.findViewById(android.R.id.list);
        assertEquals(2, invoices.getCount() - invoices.getHeaderViewsCount() - invoices.getFooterViewsCount());
        // Once the two invoices are shown, the empty view must be hidden, so the list and its
        // empty text are never both visible.
        assertFalse("the empty text", bills.findViewById(android.R.id.empty).isShown());

        // The drawer of the same home screen is used again for the payment side, so one sign-in
        // covers both histories.
        AppTestSupport.openDrawerItem(home, UtilNavigationDrawer.BILL_AND_PAY, UtilNavigationDrawer.PAYMENT_HISTORY);
        Activity payments = pickInvoiceAccount(AppTestSupport.startedScreen(home, SelectAccountForPaymentHistoryActivity.class),
                InvoicePaymentHistoryActivity.class);
        AppTestSupport.waitFor("the payments", () -> AppTestSupport.shownTexts(payments).containsAll(List.of("Invoice #31002", "$62.50")));
        ListView paid = payments.findViewById(android.R.id.list);
        assertEquals(2, paid.getCount() - paid.getHeaderViewsCount() - paid.getFooterViewsCount());
    }

    /** Taps the picker's row of the member's miscellaneous-receivable account 700101 and opens the screen it starts. */
    private static Activity pickInvoiceAccount(Activity picker, Class<? extends Activity> screen) {
        ListView list = picker.findViewById(android.R.id.list);
        // The search starts only once the list holds at least two rows, so the loop does not run
        // over a list the server has not yet filled.
        AppTestSupport.waitFor("the accounts", () -> list.getCount() > 1);
        for (int position = 0; position < list.getCount(); position++) {
            // Disabled positions are never tapped; only enabled rows can start a screen.
            if (list.getAdapter().isEnabled(position)) {
                AppTestSupport.tapRow(list, position);
                // A tapped row may start another screen, or the same screen for another account;
                // only an intent for the wanted screen whose miscellaneous-receivable extra is
                // 700101 is taken, and any other tap is passed over for the next enabled row.
                Intent intent = AppTestSupport.startedIntent(picker, screen);
                if (intent != null && "700101".equals(intent.getStringExtra("coop.nisc.android.core.miscellaneousReceivableAccountId"))) {
                    // The screen is built from the very intent the picker produced, so it gets the
                    // account extras exactly as the app passed them; setup runs it to resumed, and
                    // idle lets its first posted work run.
                    Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                    AppTestSupport.idle();
                    return activity;
                }
            }
        }
        // Reached only when no enabled row led to the wanted screen for 700101.
        throw new AssertionError("No row for the invoice account");
    }
}
