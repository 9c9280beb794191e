/*
 * Collects credit or debit card details in a single-pane fragment and sends the entered account to
 * a confirmation screen. The card type comes from the launching intent as an ordinal into
 * CardAcctType, defaulting to the first constant when absent. A successful confirmation result is
 * passed back unchanged to this activity's caller, and this activity then closes. Other results
 * leave the form showing.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.pojo.payment.CardAcctType;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.ui.fragment.AddCreditDebitFragment;

/**
 * This shows form for user to enter account info.
 */
public class AddCreditDebitActivity extends BaseSinglePaneActivity
        implements AddCreditDebitFragment.ContinueButtonListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.bill_pay_title_add_credit_debit);
    }

    @Override
    protected Fragment onCreatePane() {
        return AddCreditDebitFragment.newInstance(
                CardAcctType.values()[getIntent().getIntExtra("coop.nisc.android.core.CardAcctType", 0)]);
    }

    @Override
    public void continueButtonClicked(NiscEAcct paymentMethod) {
        startActivityForResult(new Intent(AddCreditDebitActivity.this, ConfirmCreditDebitActivity.class)
                .putExtra("coop.nisc.android.core.NiscEAcct", paymentMethod), RequestCode.NEW_PAYMENT_METHOD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The request code is not checked here, so only the result code decides whether to forward
        // and finish.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
