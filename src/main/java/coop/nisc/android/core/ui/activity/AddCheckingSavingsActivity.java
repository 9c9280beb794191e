/*
 * Collects checking or savings account details in a single-pane fragment, then hands the entered
 * account to a confirmation screen. The account type arrives in the launching intent as an enum
 * ordinal. A disclaimer flag passes through to both the fragment and the confirmation screen. When
 * confirmation succeeds, its result and data are forwarded to this activity's caller and the form
 * closes.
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
import coop.nisc.android.core.ui.fragment.AddCheckingSavingsFragment;

/**
 * This shows form for user to enter account info.
 */
public class AddCheckingSavingsActivity extends BaseSinglePaneActivity
        implements AddCheckingSavingsFragment.ContinueButtonListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.bill_pay_title_add_checking_savings);
    }

    @Override
    protected Fragment onCreatePane() {
        // The int extra indexes CardAcctType.values(). A missing extra falls back to index 0, the
        // first constant, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        return AddCheckingSavingsFragment.newInstance(
                CardAcctType.values()[getIntent().getIntExtra("coop.nisc.android.core.CardAcctType", 0)],
                getIntent().getBooleanExtra("coop.nisc.android.core.showDisclaimer", false));
    }

    @Override
    public void continueButtonClicked(NiscEAcct paymentMethod, boolean showDisclaimer) {
        startActivityForResult(new Intent(AddCheckingSavingsActivity.this, ConfirmCheckingSavingsActivity.class)
                .putExtra("coop.nisc.android.core.NiscEAcct", paymentMethod)
                .putExtra("coop.nisc.android.core.showDisclaimer", showDisclaimer), RequestCode.NEW_PAYMENT_METHOD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other result, such as a cancel, leaves this form open so the entered details can be
        // edited and resubmitted.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
