/*
 * Shows a confirmation screen that pairs one account with one payment method for automatic billing
 * and hands both to the host activity when the user confirms. newInstance puts the account and
 * payment method into the fragment arguments. onCreate loads the coop configuration, which the
 * disclaimer text uses. onActivityCreated takes the pair from saved state if there is any, or else
 * from the arguments, and then fills the rows. It runs after onCreateView has found the views.
 * onAttach requires the host activity to implement the listener interface, and the confirm button
 * reports to that host.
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
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.ui.widget.ListButton;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilString;

import java.math.BigDecimal;

public class ConfirmAutomaticBillingFragment extends BaseFragment {

    /**
     * Keys for the saved-state bundle. They differ from the argument keys in newInstance, so
     * onActivityCreated reads each bundle with its own keys.
     */
    private static final String PAYMENT_METHOD = "paymentMethod";
    private static final String ACCOUNT = "account";

    private ListButton accountLb;
    private ListButton paymentMethodLb;
    private TextView disclaimer;

    /**
     * Set in onActivityCreated and written out in onSaveInstanceState, so the pair survives
     * recreation and is what the confirm button sends.
     */
    Account account;
    NiscEAcct paymentMethod;
    private CoopConfiguration configuration;

    /**
     * Taken from the host activity in onAttach and used only by the confirm button.
     */
    ConfirmAutomaticBillingButtonListener buttonListener;

    public static ConfirmAutomaticBillingFragment newInstance(Account account, NiscEAcct paymentMethod) {
        ConfirmAutomaticBillingFragment confirmAutomaticBillingFragment = new ConfirmAutomaticBillingFragment();

        Bundle args = new Bundle();
        args.putParcelable("coop.nisc.android.core.Account", account);
        args.putParcelable("coop.nisc.android.core.NiscEAcct", paymentMethod);
        confirmAutomaticBillingFragment.setArguments(args);

        return confirmAutomaticBillingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the lookup or the read throws, the error is only logged and configuration keeps its
        // previous value, which is null on first creation.
        try {
            ConfigurationManager configurationManager = SmartHubToothpick.getInjector().getInstance(ConfigurationManager.class);
            configuration = configurationManager.getCoopConfiguration();
        } catch (Exception e) {
            Logger.e(ConfirmAutomaticBillingFragment.class, "Failed to get coop configuration. Stopping...");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here at attach time with a
            // clearer message, rather than later on a click.
            buttonListener = (ConfirmAutomaticBillingButtonListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement ConfirmAutomaticBillingButtonListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null state means the fragment is being recreated, so the values saved in
        // onSaveInstanceState are used instead of the original arguments.
        if (savedInstanceState != null) {
            account = savedInstanceState.getParcelable(ACCOUNT);
            paymentMethod = savedInstanceState.getParcelable(PAYMENT_METHOD);
        } else {
            account = getArguments().getParcelable("coop.nisc.android.core.Account");
            paymentMethod = getArguments().getParcelable("coop.nisc.android.core.NiscEAcct");
        }
        // Binding is safe here because onCreateView has already assigned accountLb,
        // paymentMethodLb and disclaimer.
        bindData();
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "autoPayConfirm");
    }

    private void bindData() {
        accountLb.setRightText(String.valueOf(account.getSummary().getId().getAcctNbr()));
        // The stored masked number is preferred. If it is null or empty, the actual number is
        // masked with UtilPayment, and the result is shortened for display.
        String maskedNbr = UtilString.isNullOrEmpty(paymentMethod.getAccount().getMaskedNbr()) ?
                UtilPayment.maskNumber(paymentMethod.getAccount().getActualNbr()) : paymentMethod.getAccount().getMaskedNbr();
        paymentMethodLb.setRightText(UtilPayment.getShortenedMaskedNumber(maskedNbr));
        paymentMethodLb.setLeftText(UtilPayment.getDisplayForPaymentMethod(paymentMethod)+":");
        disclaimer.setText(getDisclaimer());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_confirm_automatic_billing, container, false);

        accountLb = (ListButton) root.findViewById(R.id.account_lb);
        disclaimer = (TextView) root.findViewById(R.id.confirm_auto_pay_text);
        paymentMethodLb = (ListButton) root.findViewById(R.id.payment_method_lb);

        // Both rows are display-only on this screen.
        accountLb.setClickable(false);
        paymentMethodLb.setClickable(false);

        Button confirmButton = (Button) root.findViewById(R.id.confirm_auto_pay_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackButtonClickWithPageData("Confirm");
                // The loading view is shown first, and then the current account and method go to
                // the host activity.
                showLoadingView();
                buttonListener.confirmButtonClicked(account, paymentMethod);
            }
        });
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PAYMENT_METHOD, paymentMethod);
        outState.putParcelable(ACCOUNT, account);
    }

    /**
     * Picks one of three texts. A card method always gets the credit text with the coop name,
     * whatever the fee. Otherwise an NSF amount above zero, such as 25.00, gets the with-fee text
     * with that amount formatted. Zero or null gets the without-fee text. The fee comes from
     * getCoopConfiguration(), while the name comes from the configuration field loaded in
     * onCreate.
     */
    private String getDisclaimer() {
        BigDecimal nsfChargeAmount = getCoopConfiguration().getSettings().getNsfChargeAmount();
        String coopName = configuration.getName();
        boolean showNSFFee = nsfChargeAmount != null && nsfChargeAmount.compareTo(BigDecimal.ZERO)>0;
        // Formatting is skipped for a null amount. The text is used only when showNSFFee is true.
        String nsfFeeText = nsfChargeAmount != null ? UtilCurrency.formatCurrency(nsfChargeAmount) : "";

        if (paymentMethod.isCardSw()) {
            return getString(R.string.bill_pay_text_auto_pay_nacha_credit, configuration.getName());
        } else if (showNSFFee) {
            return getString(R.string.bill_pay_text_auto_pay_or_stored_check_disclaimer_with_fee, coopName, nsfFeeText);
        } else{
            return getString(R.string.bill_pay_text_auto_pay_or_stored_check_disclaimer_without_fee, coopName);
        }
    }

    public interface ConfirmAutomaticBillingButtonListener {
        void confirmButtonClicked(Account account, NiscEAcct paymentMethod);
    }
}
