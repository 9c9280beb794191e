/*
 * Drives one partial payment end to end under Robolectric's native graphics mode. Before the test
 * the server is reset. The PaymentsTest helpers then open the partial-payment screen for account
 * 200101 and pick the stored card, and the test pays 50.00. It waits for the confirmation text and
 * the paid account's row, then reads the server's data to check that the balance fell and that the
 * newest payment holds the amount.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.activity.PaymentConfirmationActivity;

/**
 * A partial payment, drawn as on a device so that the confirmation's list lays its rows out at their drawn
 * size. A class of its own: its JVM then starts one sandbox, as a second graphics mode in PaymentsTest's JVM would
 * load the native runtime again, which can crash that JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartialPaymentTest {

    @Before
    public void startServer() throws Exception {
        // Runs before the test, so it begins from the server state that freshServer sets up rather
        // than from what an earlier test left.
        AppTestSupport.freshServer();
    }

    @Test
    public void partialPaymentWithAStoredCardLowersTheBalanceAndIsInTheHistory() throws Exception {
        Activity details = PaymentsTest.partialPaymentDetails();
        // The other-amount option is chosen first, so the typed 50.00 is paid instead of the
        // amount the screen filled in.
        AppTestSupport.tapOnScreen(details, R.id.pay_other_amount_lbl);
        ((TextView) details.findViewById(R.id.pay_amount)).setText("50.00");
        // The review, with its CVV field and pay button, comes up on this screen only once a
        // method is picked with an allowed amount.
        PaymentsTest.pickPaymentMethod(details, "****1111");
        ((TextView) details.findViewById(R.id.payment_review_cvv)).setText("123");
        AppTestSupport.tapOnScreen(details, R.id.payment_review_make_payment_btn);

        Activity confirmation = AppTestSupport.startedScreen(details, PaymentConfirmationActivity.class);
        // The confirmation's wording reads "made" for an immediate payment, where a scheduled one
        // reads "scheduled".
        AppTestSupport.waitFor("the confirmation", () -> AppTestSupport.shownTexts(confirmation).stream()
                .anyMatch(text -> text.startsWith("A payment of $50.00 was made")));
        // Show Details lists what the payment paid
        AppTestSupport.tapText(confirmation, confirmation.getString(R.string.payment_confirmation_show_details_button));
        AppTestSupport.waitFor("the paid account's row", () -> AppTestSupport.shownTexts(confirmation).stream()
                .anyMatch(text -> text.endsWith("- Account 200101")));
        JsonObject data = AppTestSupport.serverData();
        // The balance was 128.45 before the payment, as the declined-card test asserts; less
        // 50.00, that leaves 78.45.
        assertEquals(new BigDecimal("78.45"), AppTestSupport.accountSummary(data, 200101).get("accountBalance").getAsBigDecimal());
        JsonArray payments = data.getAsJsonArray("payments");
        // The payment just made is expected last in the server's payments list.
        assertEquals(new BigDecimal("50.00"), payments.get(payments.size() - 1).getAsJsonObject().get("pmtAmt").getAsBigDecimal());
    }
}
