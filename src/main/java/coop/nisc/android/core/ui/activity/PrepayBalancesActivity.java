/*
 * Passes the prepaid account map from the launch intent to PrepayFragment. The fragment's pay
 * callback becomes a PaymentDetailsActivity launch for result, with the account-to-amount map
 * packed by UtilPayment.bundlePayments. onActivityResult uses the payment screen's result code to
 * decide whether this screen passes the result up and closes.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.ui.fragment.PrepayFragment;
import coop.nisc.android.core.util.UtilPayment;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Shows the balances of the prepaid accounts passed in the intent and lets the member choose an
 * amount to pay on each; paying continues on the payment details screen. The fragment sets the
 * title itself.
 */
public class PrepayBalancesActivity extends BaseSinglePaneActivity implements PrepayFragment.OnPayButtonClickedListener {

    @Override
    protected Fragment onCreatePane() {
        // The extra is passed on as it is, so a missing map reaches the fragment as null.
        AccountServiceMap prepaidAccountServiceMap = getIntent().getParcelableExtra("coop.nisc.android.core.AccountServiceMap");
        return PrepayFragment.newInstance(prepaidAccountServiceMap);
    }

    /**
     * The amount chosen for each account travels as the payments bundle, so the payment details
     * screen pays exactly these amounts.
     */
    @Override
    public void payButtonClicked(Map<Account, BigDecimal> accounts) {
        startActivityForResult(new Intent(this, PaymentDetailsActivity.class)
                .putExtra("coop.nisc.android.core.Payments", UtilPayment.bundlePayments(accounts)), RequestCode.MAKE_PAYMENT);
    }

    /**
     * Request 100 is the payment details screen: 10 = paid and 12 = canceled are passed back and
     * close this screen; 11 = failed keeps it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode.MAKE_PAYMENT && (resultCode == ResultCode.PAYMENT_SUCCESS || resultCode == ResultCode.PAYMENT_CANCELED)) {
            // Only the code is passed on, with no data intent, so the caller learns whether the
            // member paid or canceled but not the amounts.
            setResult(resultCode);
            finish();
        }
    }
}
