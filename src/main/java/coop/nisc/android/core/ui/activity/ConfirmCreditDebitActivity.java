package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.ui.fragment.ConfirmCreditDebitFragment;

/**
 * Shows the card the member entered for confirmation. Confirming returns RESULT_OK with the card
 * to the entry screen.
 */
public class ConfirmCreditDebitActivity extends BaseSinglePaneActivity
        implements ConfirmCreditDebitFragment.ConfirmCreditDebitListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.bill_pay_title_add_credit_debit);
    }

    @Override
    protected Fragment onCreatePane() {
        return ConfirmCreditDebitFragment.newInstance(
                (NiscEAcct) getIntent().getParcelableExtra("coop.nisc.android.core.NiscEAcct"));
    }

    @Override
    public void confirmButtonClicked(NiscEAcct nisceEAcct) {
        setResult(RESULT_OK, new Intent().putExtra("coop.nisc.android.core.NiscEAcct", nisceEAcct));
        finish();
    }
}
