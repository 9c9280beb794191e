/*
 * Lets the user choose one or more accounts, or a miscellaneous-receivable invoice, to pay. Both
 * listener callbacks lead into selectionValidation. It first checks the coop settings and shows an
 * offline dialog instead of going on when bill pay is off, or when neither card nor check payments
 * are accepted. Otherwise it opens PaymentDetailsActivity for a result, passing either the
 * accounts to pay or the invoice and its customer id. onActivityResult finishes with the payment
 * code on success or cancel, and keeps the list open after a logged failure.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.ui.fragment.BillableListFragment;
import coop.nisc.android.core.util.UtilString;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class SelectAccountForBillPayActivity extends BaseSinglePaneActivity implements
    BillableListFragment.Listener
{
    private static final String PAY_BILL_OFFLINE_DIALOG = "payBillOfflineDialog";

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_title_select_account);
    }

    @Override protected Fragment onCreatePane()
    {
        // Recurring payment methods are loaded and prepaid accounts are excluded. Invoices are not
        // set in this builder, so its defaults apply to them.
        return BillableListFragment.newInstance(new BillableListFragment.Configuration.Builder()
                .showAllAccounts(true)
                .showOnlyPayable(false)
                .loadRecurringPaymentMethods(true)
                .includePrepaid(false)
                .alwaysShowList(false)
                .forceRefresh(false)
                .build(), true, true);
    }

    @Override public void onAccountSelected(Account... accounts)
    {
        selectionValidation(null, null, accounts);
    }

    @Override public void onInvoiceSelected(Invoice invoice, Customer customer, String miscellaneousAccountId)
    {
        // The cast picks the varargs array form, so accounts arrives as null rather than as an
        // empty array, and the invoice branch is taken.
        selectionValidation(customer, invoice, (Account[]) null);
    }

    private void selectionValidation(Customer customer, Invoice invoice, Account... accounts)
    {
        CoopSettings coopSettings = getCoopSettings();
        // Example: allowPayBill true but both acceptCreditCard and acceptCheckPayment false still
        // blocks payment. The coop's own offline reason is preferred; the generic unable-to-pay
        // text is used when that reason is null or empty.
        if (!coopSettings.getAllowPayBill() || (!coopSettings.getAcceptCreditCard() && !coopSettings.getAcceptCheckPayment()))
        {
            String msg = UtilString.defaultIfNullOrEmpty(coopSettings.getPayBillOfflineReason(),
                getResources().getString(R.string.bill_pay_text_unable_to_pay));
            showMessageDialog(getString(R.string.generic_dialog_title_info), msg, false, PAY_BILL_OFFLINE_DIALOG);
            return;
        }

        // Accounts take precedence. The invoice branch is reached only when accounts is null or
        // empty, and when there is neither, nothing is launched.
        if(accounts != null && accounts.length > 0)
        {
            // Copied into an ArrayList because the list returned by Arrays.asList does not support
            // remove.
            ArrayList<Account> accountsToPay = new ArrayList<>(Arrays.asList(accounts));

            // When several accounts are selected, drop those with nothing due
            if (accountsToPay.size() > 1)
            {
                Iterator<Account> iter = accountsToPay.listIterator();
                while (iter.hasNext())
                {
                    // A single account is kept even with nothing due. Among several, for example
                    // amounts due of 50.00, 0.00 and 0, only the first remains. compareTo treats 0
                    // and 0.00 as equal, which BigDecimal.equals would not.
                    if (iter.next().getSummary().getTotalAmtDue().compareTo(BigDecimal.ZERO) == 0)
                    {
                        iter.remove();
                    }
                }
            }

            // forward to payment details activity with the accounts to pay
            Intent intent = new Intent(SelectAccountForBillPayActivity.this, PaymentDetailsActivity.class);
            // The remaining accounts are wrapped in an AccountServiceMap for
            // PaymentDetailsActivity.
            intent.putExtra("coop.nisc.android.core.AccountServiceMap", new AccountServiceMap(accountsToPay));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, RequestCode.MAKE_PAYMENT);
        } else if (invoice != null) {
            Intent intent = new Intent(SelectAccountForBillPayActivity.this, PaymentDetailsActivity.class);
            // Only the customer's id is sent, wrapped as a one-element list.
            intent.putStringArrayListExtra("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList", new ArrayList<>(Collections.singleton(customer.getId())));
            intent.putExtra("coop.nisc.android.core.miscellaneousReceivableInvoice", invoice);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, RequestCode.MAKE_PAYMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Non-payment requests go to the base class. For payments, success and cancel pass the
        // code back and finish, failure is only logged and leaves the list open, and other codes
        // are ignored.
        if (requestCode != RequestCode.MAKE_PAYMENT)
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            switch (resultCode)
            {
                case ResultCode.PAYMENT_SUCCESS:
                {
                    setResult(resultCode);
                    finish();
                    break;
                }
                case ResultCode.PAYMENT_FAILED:
                {
                    // Payment failure
                    Logger.w(SelectAccountForBillPayActivity.class, "payment failed");

                    break;
                }
                case ResultCode.PAYMENT_CANCELED:
                {
                    // Payment canceled
                    Logger.w(SelectAccountForBillPayActivity.class, "payment canceled");
                    setResult(resultCode);
                    finish();
                    break;
                }
            }
        }
    }
}
