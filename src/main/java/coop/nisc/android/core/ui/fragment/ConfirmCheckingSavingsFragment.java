/*
 * Shows a read-only summary of a checking or savings payment account, with a confirm button that
 * passes the account back to the host activity. newInstance stores the account and a disclaimer
 * flag in the arguments. onCreateView finds the value view and the label view inside each included
 * row and sets the labels. onActivityCreated then copies the account's name, address, bank and
 * type fields into the value views. onAttach requires the host to implement the listener
 * interface. The disclaimer is shown only when the flag is set, and its text depends on the coop's
 * NSF charge amount.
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
import coop.nisc.android.core.pojo.payment.EAccount;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilString;

import java.math.BigDecimal;

public class ConfirmCheckingSavingsFragment extends BaseFragment {

    /**
     * Kept so that setupLabels can look up the label views after inflation.
     */
    private View root;
    private TextView firstNameView;
    private TextView lastNameView;
    private TextView address1View;
    private TextView address2View;
    private TextView cityView;
    private TextView stateView;
    private TextView zipView;
    private TextView descriptionView;
    private TextView routingNumView;
    private TextView accountNumView;
    private TextView accountTypeView;
    private TextView disclaimerView;

    /**
     * Assigned in onAttach and called only from the confirm button.
     */
    private ConfirmCheckingSavingsListener listener;


    /**
     * showDisclaimer decides whether bindAccount reveals the disclaimer view. The account and the
     * flag are read back from the arguments, not from saved state.
     */
    public static ConfirmCheckingSavingsFragment newInstance(NiscEAcct niscEAcct, boolean showDisclaimer) {
        ConfirmCheckingSavingsFragment f = new ConfirmCheckingSavingsFragment();
        Bundle args = new Bundle();
        args.putParcelable("coop.nisc.android.core.NiscEAcct", niscEAcct);
        args.putBoolean("coop.nisc.android.core.showDisclaimer", showDisclaimer);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here with a message naming it, rather than when
            // the button is clicked.
            listener = (ConfirmCheckingSavingsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement ConfirmCheckingSavingsListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits until now because onCreateView must already have filled the view fields.
        bindAccount();
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "confirmCheckingSavings");
    }

    private void bindAccount() {
        // Bundle.getBoolean returns false when the key is absent, so arguments built without the
        // flag hide the disclaimer.
        boolean showDisclaimer = getArguments().getBoolean("coop.nisc.android.core.showDisclaimer");
        NiscEAcct eAcct = getArguments().getParcelable("coop.nisc.android.core.NiscEAcct");
        EAccount eAccount = eAcct.getAccount();
        firstNameView.setText(eAccount.getFirstName());
        lastNameView.setText(eAccount.getLastName());
        address1View.setText(eAccount.getAddr1());
        address2View.setText(eAccount.getAddr2());
        cityView.setText(eAccount.getCity());
        // eAcct.getAccount() is the same object held in eAccount.
        stateView.setText(eAcct.getAccount().getState());
        zipView.setText(eAccount.getZip());
        descriptionView.setText(eAccount.getDescription());
        // The routing number is shown after being passed through UtilPayment.padRoutingNumber.
        routingNumView.setText(UtilPayment.padRoutingNumber(eAcct.getBank().getRoutingNbr()));
        // The stored masked number is preferred. If it is null or empty, the actual number is
        // masked instead, and the result is written back onto the account object before it is
        // displayed.
        String maskedNbr = eAccount.getMaskedNbr();
        if(UtilString.isNullOrEmpty(maskedNbr)){
            maskedNbr = UtilPayment.maskNumber(eAccount.getActualNbr());
        }
        eAccount.setMaskedNbr(maskedNbr);
        accountNumView.setText(maskedNbr);
        // The business flag chooses between the business and personal label strings.
        String accountType = getString(eAccount.getBusinessAcctSw() ? R.string.bill_pay_text_business : R.string.bill_pay_text_personal);
        accountTypeView.setText(accountType);
        // When the flag is false, the view is left with whatever visibility the layout gives it.
        if (showDisclaimer) {
            disclaimerView.setVisibility(View.VISIBLE);
            disclaimerView.setText(getDisclaimer());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_confirm_checking_savings_fragment, container, false);
        // Each row is a layout holding an entry child and a label child. The entry view is
        // searched for within its row's id because the same child ids repeat in every row.
        firstNameView = (TextView) root.findViewById(R.id.first_name).findViewById(R.id.entry);
        lastNameView = (TextView) root.findViewById(R.id.last_name).findViewById(R.id.entry);
        address1View = (TextView) root.findViewById(R.id.address_1).findViewById(R.id.entry);
        address2View = (TextView) root.findViewById(R.id.address_2).findViewById(R.id.entry);
        cityView = (TextView) root.findViewById(R.id.city).findViewById(R.id.entry);
        stateView = (TextView) root.findViewById(R.id.state).findViewById(R.id.entry);
        zipView = (TextView) root.findViewById(R.id.zip).findViewById(R.id.entry);
        descriptionView = (TextView) root.findViewById(R.id.description).findViewById(R.id.entry);
        routingNumView = (TextView) root.findViewById(R.id.routing_num).findViewById(R.id.entry);
        accountNumView = (TextView) root.findViewById(R.id.account_num).findViewById(R.id.entry);
        accountTypeView = (TextView) root.findViewById(R.id.account_type).findViewById(R.id.entry);
        disclaimerView = (TextView) root.findViewById(R.id.disclaimer);
        Button confirmButton = (Button) root.findViewById(R.id.continue_btn);
        // The button's text is set in code, so it shows the confirm string.
        confirmButton.setText(getString(R.string.bill_pay_btn_confirm));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackButtonClickWithPageData("Confirm");
                // The account is read again from the arguments at click time, not from a field.
                listener.confirmButtonClicked((NiscEAcct) getArguments().getParcelable("coop.nisc.android.core.NiscEAcct"));
            }
        });
        // Must follow the inflation above, because setupLabels reads the root field.
        setupLabels();
        return root;
    }

    /**
     * Each row's label gets its string resource followed by a colon, for example the first-name
     * hint plus ":".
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
        TextView routing_num_label = (TextView) root.findViewById(R.id.routing_num).findViewById(R.id.label);
        routing_num_label.setText(getString(R.string.bill_pay_hint_routing_num) + ":");
        TextView account_number_label = (TextView) root.findViewById(R.id.account_num).findViewById(R.id.label);
        account_number_label.setText(getString(R.string.bill_pay_hint_account_num) + ":");
        TextView account_type_label = (TextView) root.findViewById(R.id.account_type).findViewById(R.id.label);
        account_type_label.setText(getString(R.string.bill_pay_label_account_type) + ":");
    }

    /**
     * Unlike the automatic-billing screen, there is no card branch here. An NSF amount above zero,
     * such as 15.00, gives the with-fee text with the coop name and formatted amount. An amount of
     * 0.00 compares equal to zero, so it gets the without-fee text, and so does a null amount.
     */
    private String getDisclaimer() {
        CoopConfiguration configuration = getCoopConfiguration();
        BigDecimal nsfChargeAmount = configuration.getSettings().getNsfChargeAmount();
        String coopName = configuration.getName();
        boolean showNSFFee = nsfChargeAmount != null && nsfChargeAmount.compareTo(BigDecimal.ZERO)>0;
        // The empty string is never shown, because the with-fee text is used only when the amount
        // is non-null and positive.
        String nsfFeeText = nsfChargeAmount != null ? UtilCurrency.formatCurrency(nsfChargeAmount) : "";
        return showNSFFee ?
                getString(R.string.bill_pay_text_auto_pay_or_stored_check_disclaimer_with_fee, coopName, nsfFeeText) :
                getString(R.string.bill_pay_text_auto_pay_or_stored_check_disclaimer_without_fee, coopName);
    }

    /**
     * Implemented by the host activity, which receives the account taken from the arguments.
     */
    public interface ConfirmCheckingSavingsListener {
        public void confirmButtonClicked(NiscEAcct nisceEAcct);
    }

}
