/*
 * Hosts the payment method type picker and leads on to the card or bank entry form. onCreatePane
 * turns the launch extras into the fragment's arguments and parses the amount string into a
 * BigDecimal. The fragment calls back paymentMethodTypeSelected, which starts the matching form
 * for result. onActivityResult then passes that form's OK result on to this activity's caller. The
 * chosen type reaches the form as its enum ordinal, not as the enum itself.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.payment.CardAcctType;
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings;
import coop.nisc.android.core.ui.fragment.PaymentMethodTypeSelectionFragment;

import java.math.BigDecimal;

/**
 * Lets the member choose between a card and a bank account, then opens the matching entry form.
 * The entered and confirmed payment method comes back as RESULT_OK with the method in the
 * "coop.nisc.android.core.NiscEAcct" extra.
 */
public class PaymentMethodTypeSelectionActivity extends BaseSinglePaneActivity
        implements PaymentMethodTypeSelectionFragment.PaymentMethodTypeSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.bill_pay_label_add_payment_method);
    }

    @Override
    protected Fragment onCreatePane() {
        // Without an amount no amount limits are checked; auto pay uses the auto pay settings to
        // decide which types are offered.
        String paymentAmount = getIntent().getStringExtra("coop.nisc.android.core.PaymentAmount");
        // The amount extra must be a plain decimal string such as "25.00", because new BigDecimal
        // throws NumberFormatException for anything else. A missing auto pay flag counts as false,
        // and a missing map or settings reaches the fragment as null.
        return PaymentMethodTypeSelectionFragment.newInstance(
                (AccountServiceMap) getIntent().getParcelableExtra("coop.nisc.android.core.AccountServiceMap"),
                paymentAmount == null ? null : new BigDecimal(paymentAmount),
                getIntent().getBooleanExtra("coop.nisc.android.core.AutoPay", false),
                (AutoPaySettings) getIntent().getParcelableExtra("autoPaySettings"));
    }

    @Override
    public void paymentMethodTypeSelected(CardAcctType type, boolean showConfirmation) {
        Intent intent;
        if (type.isCard()) {
            intent = new Intent(this, AddCreditDebitActivity.class);
        } else {
            // The bank form shows the disclaimer exactly when the selection asked for a
            // confirmation.
            intent = new Intent(this, AddCheckingSavingsActivity.class)
                    .putExtra("coop.nisc.android.core.showDisclaimer", showConfirmation);
        }
        // Because the type goes as its ordinal, the form must map it back using the same enum
        // order. Both forms share RequestCode.NEW_PAYMENT_METHOD, which is the only request code
        // onActivityResult acts on.
        startActivityForResult(intent.putExtra("coop.nisc.android.core.CardAcctType", type.ordinal()), RequestCode.NEW_PAYMENT_METHOD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the entry form is passed on with its data and closes this screen;
        // backing out of the form leaves the member here to choose again.
        if (requestCode == RequestCode.NEW_PAYMENT_METHOD && resultCode == RESULT_OK) {
            // The form's data intent is passed on unchanged, so the caller reads the payment
            // method from the extra the form set.
            setResult(resultCode, data);
            finish();
        }
    }
}
