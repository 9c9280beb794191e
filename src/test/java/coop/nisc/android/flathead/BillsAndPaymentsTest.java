package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.ui.activity.BillHistoryActivity;
import coop.nisc.android.core.ui.activity.PaymentHistoryActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForBillHistoryActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForPaymentHistoryActivity;

/** Bills and payments (issue 6), each job from sign-in, its screen started as the drawer's entry starts it. */
@RunWith(RobolectricTestRunner.class)
public class BillsAndPaymentsTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshServer();
    }

    @Test
    public void billHistoryListsTheServersBillsOfTheChosenAccount() throws Exception {
        AppTestSupport.signIn();
        Activity picker = Robolectric.buildActivity(SelectAccountForBillHistoryActivity.class).setup().get();
        Activity history = pickAccount(picker, "200101", BillHistoryActivity.class);

        AppTestSupport.waitFor("the bills", () -> AppTestSupport.shownTexts(history).contains("$128.45"));
        ListView bills = history.findViewById(android.R.id.list);
        assertEquals(13, bills.getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount());
    }

    @Test
    public void paymentHistoryListsTheServersPaymentsOfTheChosenAccount() throws Exception {
        AppTestSupport.signIn();
        Activity picker = Robolectric.buildActivity(SelectAccountForPaymentHistoryActivity.class).setup().get();
        Activity history = pickAccount(picker, "200101", PaymentHistoryActivity.class);

        ListView payments = history.findViewById(android.R.id.list);
        AppTestSupport.waitFor("the payments", () -> AppTestSupport.shownTexts(history).contains("Scheduled Payments (1)"));
        assertEquals(6, payments.getCount() - payments.getHeaderViewsCount() - payments.getFooterViewsCount());
    }

    /** Taps the picker's row of the given account and opens the screen of the given class that it starts. */
    private static Activity pickAccount(Activity picker, String accountNumber, Class<? extends Activity> screen)
            throws Exception {
        ListView list = picker.findViewById(android.R.id.list);
        AppTestSupport.waitFor("the accounts", () -> list.getCount() > 1);
        for (int position = 1; position < list.getCount(); position++) {
            list.performItemClick(null, position, position);
            Intent intent = shadowOf(picker).peekNextStartedActivity();
            if (intent != null) {
                Account account = intent.getParcelableExtra("coop.nisc.android.core.Account");
                if (account != null && accountNumber.equals(String.valueOf(account.getSummary().getId().getAcctNbr()))) {
                    return AppTestSupport.startedScreen(picker, screen);
                }
                shadowOf(picker).getNextStartedActivity();
            }
        }
        throw new AssertionError("No row for account " + accountNumber);
    }
}
