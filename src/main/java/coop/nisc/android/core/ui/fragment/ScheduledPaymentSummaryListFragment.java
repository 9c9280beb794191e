/*
 * Lists the scheduled payments passed in the arguments by inflating one summary row per payment
 * into a container. Each row shows the date, the card or bank account ending, the total amount,
 * and either the customer with one account number or a count of accounts. Tapping a row opens the
 * detail activity for that single payment, wrapped in a one-element list, with a request code so a
 * result can come back. onCreateView must run first to set the container that onActivityCreated
 * fills.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetail;
import coop.nisc.android.core.ui.activity.ScheduledPaymentDetailActivity;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilDate;

import java.util.ArrayList;
import java.util.List;

public final class ScheduledPaymentSummaryListFragment extends BaseFragment {

    /**
     * Row container set in onCreateView and filled in onActivityCreated with one child per
     * payment.
     */
    private ViewGroup listContainer;
    /**
     * These fields are rebound to the current row's views on each pass of the loop, so after the
     * loop they point at the last row.
     */
    private TextView scheduledDate;
    private TextView cardBankNumber;
    private TextView totalAmount;
    private TextView customerName;
    private TextView accountNumber;

    public static final String TAG = "ScheduledPaymentSummaryListFragment";

    public ScheduledPaymentSummaryListFragment() {
        //Required empty public constructor
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "scheduledPaymentSummary");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_scheduled_payment_summary_list, container, false);
        listContainer = view.findViewById(R.id.list_container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Without arguments nothing is added and the container stays empty.
        if (arguments != null) {
            ArrayList<ScheduledPayment> scheduledPayments = arguments.getParcelableArrayList("coop.nisc.android.core.scheduledPayments");
            for (int i = 0; i < scheduledPayments.size(); i++) {
                final ScheduledPayment payment = scheduledPayments.get(i);
                // With a null root the layout's root parameters are not applied here; the row is
                // attached later by addView.
                View paymentView = getLayoutInflater().inflate(R.layout.scheduled_payments_summary, null, false);
                scheduledDate = paymentView.findViewById(R.id.scheduled_date);
                cardBankNumber = paymentView.findViewById(R.id.card_bank_number);
                totalAmount = paymentView.findViewById(R.id.total_amount);
                customerName = paymentView.findViewById(R.id.customer_name);
                accountNumber = paymentView.findViewById(R.id.account_number);
                scheduledDate.setText(UtilDate.getDefaultDateInstance().format(payment.getScheduledDate().asDate()));
                // A null routing number selects the card wording and any other value selects the
                // bank account wording; both show the masked number without asterisks.
                if (payment.getRoutingNumber() == null) {
                    cardBankNumber.setText(getContext().getString(R.string.bill_pay_text_scheduled_payment_card_ending, payment.getMaskedNumber().replace("*", "")));
                }else {
                    cardBankNumber.setText(getContext().getString(R.string.bill_pay_text_scheduled_payment_bank_account_ending, payment.getMaskedNumber().replace("*", "")));
                }
                totalAmount.setText(UtilCurrency.formatCurrency(payment.getTotalPaymentAmount()));
                List<ScheduledPaymentDetail> paymentDetails = payment.getPaymentDetails();
                // One detail shows the customer name and that detail's account number. Several
                // details show the plural label with a count, so 3 details put ": 3" after the
                // label, and the account line is hidden. With no details the name is hidden and
                // the account line keeps its layout visibility.
                if (paymentDetails.size() == 1) {
                    ScheduledPaymentDetail deatils = paymentDetails.get(0);
                    customerName.setText(payment.getCustomerName());
                    accountNumber.setVisibility(View.VISIBLE);
                    accountNumber.setText(getString(R.string.bill_pay_label_account) + " " + deatils.getAccountNumber());
                } else if (paymentDetails.size() > 1) {
                    customerName.setText(getContext().getResources().getString(R.string.bill_pay_label_plural_accounts) + ": " + paymentDetails.size());
                    accountNumber.setVisibility(View.GONE);
                } else {
                    customerName.setVisibility(View.GONE);
                }

                paymentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shadows the argument list, so the detail screen receives only the tapped
                        // payment, as a list extra under the same key used for the arguments.
                        ArrayList<ScheduledPayment> scheduledPayments = new ArrayList<>();
                        scheduledPayments.add(payment);
                        Intent intent = new Intent(ScheduledPaymentSummaryListFragment.this.getActivity(),ScheduledPaymentDetailActivity.class);
                        intent.putParcelableArrayListExtra("coop.nisc.android.core.scheduledPayments", scheduledPayments);
                        startActivityForResult(intent, RequestCode.SCHEDULED_PAYMENT);
                    }
                });

                listContainer.addView(paymentView);
            }
        }

    }

}
