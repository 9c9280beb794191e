package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.ui.fragment.ConfirmCheckingSavingsFragment;

/**
 * Shows the bank account the member entered for confirmation. Confirming returns RESULT_OK with
 * the account to the entry screen.
 */
public class ConfirmCheckingSavingsActivity extends BaseSinglePaneActivity
        implements ConfirmCheckingSavingsFragment.ConfirmCheckingSavingsListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.bill_pay_title_add_checking_savings);
    }

    @Override
    protected Fragment onCreatePane() {
        return ConfirmCheckingSavingsFragment.newInstance(
                (NiscEAcct) getIntent().getParcelableExtra("coop.nisc.android.core.NiscEAcct"),
                getIntent().getBooleanExtra("coop.nisc.android.core.showDisclaimer", false));
    }

    @Override
    public void confirmButtonClicked(NiscEAcct nisceEAcct) {
        setResult(RESULT_OK, new Intent().putExtra("coop.nisc.android.core.NiscEAcct", nisceEAcct));
        finish();
    }
}
