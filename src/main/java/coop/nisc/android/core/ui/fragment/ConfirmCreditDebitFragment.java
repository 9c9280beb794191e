/*
 * Shows a read-only summary of a credit or debit card payment account, with a confirm button that
 * returns the account to the host activity. newInstance stores the account in the arguments.
 * onCreateView finds the value and label views inside each included row and sets the labels.
 * onActivityCreated then copies the cardholder, address, card number, card type, expiration and
 * description into the value views. onAttach requires the host to implement the listener
 * interface. The expiration value is reformatted into a month/year string from its five- or
 * six-character form.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilString;

public class ConfirmCreditDebitFragment extends BaseFragment {

    private TextView firstNameView;
    private TextView lastNameView;
    private TextView address1View;
    private TextView address2View;
    private TextView cityView;
    private TextView stateView;
    private TextView zipView;
    private TextView descriptionView;
    private TextView cardNumberView;
    private TextView expirationDate;
    private TextView cardTypeView;

    /**
     * Kept so that setupLabels can reach the label views after inflation.
     */
    private View root;

    /**
     * Assigned in onAttach and called from the confirm button.
     */
    ConfirmCreditDebitListener listener;

    /**
     * Only the account goes into the arguments, and there is no saved-state handling, so every
     * bind reads it from the arguments again.
     */
    public static ConfirmCreditDebitFragment newInstance(NiscEAcct nisceEAcct) {
        ConfirmCreditDebitFragment f = new ConfirmCreditDebitFragment();
        Bundle args = new Bundle();
        args.putParcelable("coop.nisc.android.core.NiscEAcct", nisceEAcct);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here with a message naming it, rather than on the
            // first click.
            listener = (ConfirmCreditDebitListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement ConfirmCreditDebitListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every view field is already set.
        bindAccount();
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "confirmCreditDebit");
    }

    private void bindAccount() {
        NiscEAcct eAcct = getArguments().getParcelable("coop.nisc.android.core.NiscEAcct");
        firstNameView.setText(eAcct.getAccount().getFirstName());
        lastNameView.setText(eAcct.getAccount().getLastName());
        address1View.setText(eAcct.getAccount().getAddr1());
        address2View.setText(eAcct.getAccount().getAddr2());
        cityView.setText(eAcct.getAccount().getCity());
        stateView.setText(eAcct.getAccount().getState());
        zipView.setText(eAcct.getAccount().getZip());
        // The card type shown is the display text that UtilPayment builds for the payment method.
        cardTypeView.setText(UtilPayment.getDisplayForPaymentMethod(eAcct));
        // The stored masked number is preferred. If it is null or empty, the actual number is
        // masked, and the result is written back onto the account object.
        String maskedNbr = eAcct.getAccount().getMaskedNbr();
        if(UtilString.isNullOrEmpty(maskedNbr)){
            maskedNbr = UtilPayment.maskNumber(eAcct.getAccount().getActualNbr());
        }
        eAcct.getAccount().setMaskedNbr(maskedNbr);
        cardNumberView.setText(maskedNbr);
        setExpirationDate(eAcct);
        descriptionView.setText(eAcct.getAccount().getDescription());
    }

    /**
     * Turns getExpireMthYr's value into "month/year" by its length, with the last four characters
     * as the year.
     */
    private void setExpirationDate(NiscEAcct eAcct) {
        String expireMthYear = String.valueOf(eAcct.getAccount().getExpireMthYr());
        String month = "", year = "";

        // Five characters means a one-digit month. For example, 52027 becomes month "05" and year
        // "2027", giving "05/2027".
        if (expireMthYear.length() == 5) {
            month = "0" + expireMthYear.substring(0, 1);
            year = expireMthYear.substring(1, 5);
        } else if (expireMthYear.length() == 6) {
            month = expireMthYear.charAt(0) == '0' ? expireMthYear.substring(1, 2) : expireMthYear.substring(0,2);
            year = expireMthYear.substring(2, 6);
        }
        // Any other length leaves both parts empty, so only "/" is shown.
        expirationDate.setText(month+"/"+year);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_confirm_credit_debit_fragment, container, false);
        // Each row is a layout with entry and label children. The entry is looked up inside its
        // row's id because the child ids repeat across rows.
        firstNameView = (TextView) root.findViewById(R.id.first_name).findViewById(R.id.entry);
        lastNameView = (TextView) root.findViewById(R.id.last_name).findViewById(R.id.entry);
        address1View = (TextView) root.findViewById(R.id.address_1).findViewById(R.id.entry);
        address2View = (TextView) root.findViewById(R.id.address_2).findViewById(R.id.entry);
        cityView = (TextView) root.findViewById(R.id.city).findViewById(R.id.entry);
        stateView = (TextView) root.findViewById(R.id.state).findViewById(R.id.entry);
        zipView = (TextView) root.findViewById(R.id.zip).findViewById(R.id.entry);
        descriptionView = (TextView) root.findViewById(R.id.description).findViewById(R.id.entry);
        cardNumberView = (TextView) root.findViewById(R.id.card_number).findViewById(R.id.entry);
        expirationDate = (TextView) root.findViewById(R.id.expiration_date).findViewById(R.id.entry);
        cardTypeView = (TextView) root.findViewById(R.id.card_type).findViewById(R.id.entry);
        // Called after the views are found and before the button is wired. It relies on the root
        // field assigned above.
        setupLabels();
        Button confirmButton = (Button) root.findViewById(R.id.continue_btn);
        confirmButton.setText(getString(R.string.bill_pay_btn_confirm));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackButtonClickWithPageData("Confirm");
                // The account is read again from the arguments at click time and passed to the
                // host activity.
                listener.confirmButtonClicked((NiscEAcct) getArguments().getParcelable("coop.nisc.android.core.NiscEAcct"));
            }
        });
        return root;
    }

    /**
     * Each row's label gets its string resource plus a colon, for example the card-number hint
     * followed by ":".
     */
    private void setupLabels() {
        TextView first_name_label = (TextView) root.findViewById(R.id.first_name).findViewById(R.id.label);
        first_name_label.setText(getString(R.string.bill_pay_hint_first_name) + ":");
        TextView last_name_label = (TextView) root.findViewById(R.id.last_name).findViewById(R.id.label);
        last_name_label.setText(getString(R.string.bill_pay_hint_last_name) + ":");
        TextView address1_name_label = (TextView) root.findViewById(R.id.address_1).findViewById(R.id.label);
        address1_name_label.setText(getString(R.string.bill_pay_hint_address_1) + ":");
        TextView address2_name_label = (TextView) root.findViewById(R.id.address_2).findViewById(R.id.label);
        address2_name_label.setText(getString(R.string.bill_pay_hint_address_2) + ":");
        TextView city_name_label = (TextView) root.findViewById(R.id.city).findViewById(R.id.label);
        city_name_label.setText(getString(R.string.bill_pay_hint_city) + ":");
        TextView state_name_label = (TextView) root.findViewById(R.id.state).findViewById(R.id.label);
        state_name_label.setText(getString(R.string.bill_pay_label_state) + ":");
        TextView zip_name_label = (TextView) root.findViewById(R.id.zip).findViewById(R.id.label);
        zip_name_label.setText(getString(R.string.bill_pay_hint_zip) + ":");
        TextView description_name_label = (TextView) root.findViewById(R.id.description).findViewById(R.id.label);
        description_name_label.setText(getString(R.string.bill_pay_hint_description) + ":");
        TextView card_num_label = (TextView) root.findViewById(R.id.card_number).findViewById(R.id.label);
        card_num_label.setText(getString(R.string.bill_pay_hint_card_number) + ":");
        TextView expiration_date_label = (TextView) root.findViewById(R.id.expiration_date).findViewById(R.id.label);
        expiration_date_label.setText(getString(R.string.bill_pay_label_expiration_date) + ":");
        TextView card_type_label = (TextView) root.findViewById(R.id.card_type).findViewById(R.id.label);
        card_type_label.setText(getString(R.string.bill_pay_label_card_type) + ":");
    }

    /**
     * Implemented by the host activity, which receives the card account read from the arguments.
     */
    public interface ConfirmCreditDebitListener {
        public void confirmButtonClicked(NiscEAcct nisceEAcct);
    }

}
