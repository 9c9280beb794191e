/*
 * Lets the user choose between paying by card or by bank account. It shows only the methods that
 * every loaded account, the coop configuration and, for autopay, the autopay settings all allow.
 * newInstance packs the arguments, and onAttach fetches the configuration and the host activity
 * listener. onActivityCreated restores state and then either binds at once or loads the accounts
 * through AccountViewModel, whose observer calls bindData. Tapping a shown method checks the
 * amount plus the convenience fee against that method's limits, then reports the choice to the
 * activity.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.payment.CardAcctType;
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilPrimaryColors;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.AccountViewModel;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class PaymentMethodTypeSelectionFragment extends BaseFragment {
    /**
     * Bundle keys shared by the arguments and the saved state; AUTO_PAY carries the recurring flag
     * in both.
     */
    private static final String TYPE_SELECTED = "typeSelected";
    private static final String PAYMENT_AMOUNT = "paymentAmount";
    private static final String AUTO_PAY = "autoPay";

    /**
     * Views from onCreateView; bindData only ever sets them VISIBLE and attaches listeners.
     */
    private View cardGadget;
    private View bankGadget;
    private View spacer;

    private PaymentMethodTypeSelectedListener paymentMethodTypeSelectedListener;
    private CoopConfiguration configuration;
    /**
     * Set on every tap, even when validation then fails; saved and restored by ordinal.
     */
    private CardAcctType typeSelected;
    /**
     * True for autopay, which switches visibility to autoPaySettings and skips both amount
     * validation and the confirmation prompt.
     */
    private boolean recurring;

    private BigDecimal paymentAmount;
    /**
     * Limits stay null until populateMinMaxPaymentAmounts runs, which happens only once accounts
     * have loaded.
     */
    private BigDecimal minCCPaymentAmount;
    private BigDecimal maxCCPaymentAmount;
    private BigDecimal minCheckPaymentAmount;
    private BigDecimal maxCheckPaymentAmount;

    private AutoPaySettings autoPaySettings;
    private AccountViewModel accountViewModel;
    /**
     * Null when no account map was passed; a null list disables per-account filtering and, in the
     * click handler, amount validation.
     */
    private ArrayList<Account> accounts;


    /**
     * The amount is stored as a string so that BigDecimal scale survives the round trip, for
     * example "10.50" stays 10.50; a null amount is stored as null.
     */
    public static PaymentMethodTypeSelectionFragment newInstance(AccountServiceMap accountServiceMap,
                                                                 BigDecimal amount,
                                                                 boolean isRecurring,
                                                                 AutoPaySettings autoPaySettings){
        PaymentMethodTypeSelectionFragment fragment = new PaymentMethodTypeSelectionFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("coop.nisc.android.core.AccountServiceMap", accountServiceMap);
        arguments.putString(PAYMENT_AMOUNT, amount == null ? null : amount.toString());
        arguments.putBoolean(AUTO_PAY, isRecurring);
        arguments.putParcelable("autoPaySettings", autoPaySettings);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Without a configuration nothing can be bound, so any failure is logged and rethrown as
        // IllegalStateException.
        try {
            ConfigurationManager configProvider = SmartHubToothpick.getInjector().getInstance(ConfigurationManager.class);
            configuration = configProvider.getCoopConfiguration();
        } catch(Exception ex) {
            Logger.e(PaymentMethodTypeSelectionFragment.class, ex.getMessage(), ex);
            throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
        }

        try {
            // The host must implement the listener; a cast failure is rethrown with a clearer
            // message.
            paymentMethodTypeSelectedListener = (PaymentMethodTypeSelectedListener)activity;
        } catch(ClassCastException ex) {
            throw new ClassCastException("activity must implement PaymentMethodTypeSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_method_type_selection, container, false);

        // Card gadget
        cardGadget = rootView.findViewById(R.id.card);
        // Both gadgets reuse one payment row layout, so the type and account number fields are
        // hidden and only an icon and label remain.
        cardGadget.findViewById(R.id.payment_type).setVisibility(View.GONE);
        cardGadget.findViewById(R.id.payment_account_number).setVisibility(View.GONE);
        ImageView cardIconImageView = cardGadget.findViewById(R.id.payment_icon_image);
        TextView cardPaymentIdentifier = cardGadget.findViewById(R.id.payment_identifier);
        cardIconImageView.setImageResource(R.drawable.ic_credit_card);
        cardPaymentIdentifier.setText(R.string.bill_pay_label_payment_identifier_card);

        // Bank gadget
        bankGadget = rootView.findViewById(R.id.bank);
        bankGadget.findViewById(R.id.payment_type).setVisibility(View.GONE);
        bankGadget.findViewById(R.id.payment_account_number).setVisibility(View.GONE);
        ImageView bankIconImageView = bankGadget.findViewById(R.id.payment_icon_image);
        TextView bankPaymentIdentifier = bankGadget.findViewById(R.id.payment_identifier);
        bankIconImageView.setImageResource(R.drawable.ic_check);
        bankPaymentIdentifier.setText(R.string.bill_pay_label_payment_identifier_checking);

        // Style icon backgrounds
        GradientDrawable cardDrawable = (GradientDrawable)((ImageView)cardGadget.findViewById(R.id.payment_icon_background)).getBackground();
        cardDrawable.setColor(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));

        GradientDrawable bankDrawable = (GradientDrawable)((ImageView)bankGadget.findViewById(R.id.payment_icon_background)).getBackground();
        bankDrawable.setColor(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));

        spacer = rootView.findViewById(R.id.spacer);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();

        // Saved state wins over the arguments for amount, type and recurring; the selected type is
        // only ever restored, never taken from the arguments.
        if(savedInstanceState != null) {
            String paymentAmountString = savedInstanceState.getString(PAYMENT_AMOUNT);
            paymentAmount = paymentAmountString == null ? null : new BigDecimal(paymentAmountString);

            // The selected type is stored by its ordinal; -1 means none
            int enumOrdinal = savedInstanceState.getInt(TYPE_SELECTED);
            typeSelected = enumOrdinal < 0
                    ? null
                    : CardAcctType.values()[enumOrdinal];

            // onSaveInstanceState always writes this key, so the false default applies only to a
            // bundle it did not write.
            recurring = savedInstanceState.getBoolean(AUTO_PAY, false);
        } else {
            recurring = bundle.getBoolean(AUTO_PAY, false);
            String paymentAmountString = bundle.getString(PAYMENT_AMOUNT);
            paymentAmount = paymentAmountString == null ? null : new BigDecimal(paymentAmountString);
        }
        // The fragment binds synchronously when there is no account map, leaving accounts null, or
        // asynchronously after the accounts arrive.
        if(bundle == null) {
            bindData();
        } else {
            AccountServiceMap accountServiceMap = bundle.getParcelable("coop.nisc.android.core.AccountServiceMap");
            autoPaySettings = bundle.getParcelable("autoPaySettings");
            if (accountServiceMap != null) {
                setupAccountObserverAndGetAccounts(accountServiceMap);
            } else {
                bindData();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors the restore in onActivityCreated; the amount goes back out as a string for the
        // same exact round trip.
        outState.putString(PAYMENT_AMOUNT, paymentAmount == null ? null : paymentAmount.toString());

        // Store the selected type by its ordinal, -1 when none is selected
        outState.putInt(TYPE_SELECTED, typeSelected == null ? -1 : typeSelected.ordinal());

        outState.putBoolean(AUTO_PAY, recurring);
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay",
                "selectPaymentMethodType");
    }

    /**
     * Each Function returns null to satisfy Kotlin's Unit from Java. Observing with this fragment
     * as owner ties updates to its lifecycle.
     */
    private void setupAccountObserverAndGetAccounts(AccountServiceMap accountServiceMap){
        Function1<List<Account>, Unit> getAccountsResponse = (accounts) -> {
            // The list is copied so that later changes to the delivered list cannot alter what
            // this fragment validates against.
            this.accounts = new ArrayList<>(accounts);
            // bindData runs before the loading view is removed, so the gadgets are already
            // configured when they appear.
            bindData();
            removeLoadingView();
            return null;
        };

        // On failure no gadgets are bound; only the error message view is shown.
        Function1<Throwable, Unit> errorLoading = (exception) -> {
            showMessageView(requireContext().getString(R.string.generic_dialog_title_error),
                    requireContext().getString(R.string.stored_payment_error_loading_payment_methods),
                    true);
            return null;
        };

        Function0<Unit> isLoading = () -> {
            showLoadingView();
            return null;
        };

        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        accountViewModel.getLiveAccounts().observe(this, new LoadableResourceObserver<>(getAccountsResponse, errorLoading, isLoading));
        accountViewModel.getAccounts(
                false,
                false,
                false,
                accountServiceMap,
                null
        );
   }

    /**
     * Limits are loaded only with accounts, because the prepaid choice in
     * populateMinMaxPaymentAmounts reads the first account.
     */
    private void bindData() {
        populatePaymentMethodTypes();
        if (accounts != null) populateMinMaxPaymentAmounts();
    }

    private void populatePaymentMethodTypes() {
        // Computed before the null check below, so UtilAccount receives accounts as is, including
        // null.
        List<Account> prepaidAccounts = UtilAccount.getPrepaidAccounts(accounts);
        boolean allowCCPayment = true;
        boolean allowCheckPayment = true;

        if (accounts != null) {
            Iterator<Account> accountListIterator = accounts.listIterator();
            // Every account is read, so one account disallowing a method hides it for all; the
            // loop stops early only once both methods are disallowed.
            while (accountListIterator.hasNext() && (allowCheckPayment || allowCCPayment)) {
                Account account = accountListIterator.next();
                // An account counts here only while every earlier account also allowed the method.
                // For example, if account A allows card and account B does not, card ends false
                // and stays hidden.
                allowCCPayment = allowCCPayment && account.getDetail().getAllowCcPymnt();
                allowCheckPayment = allowCheckPayment && account.getDetail().getAllowChkPymnt();
            }

        }

        // Prepaid rules take precedence over autopay: a recurring payment that includes any
        // prepaid account uses the prepaid configuration flags, not autoPaySettings.
        if (prepaidAccounts != null && !prepaidAccounts.isEmpty()) {
            // Prepaid account
            if (allowCCPayment && configuration.getSettings().getAllowCCPaymentOnPrepaid()) {
                cardGadget.setVisibility(View.VISIBLE);
                setGadgetClickListener(cardGadget, CardAcctType.Credit);
            }

            if (allowCheckPayment && configuration.getSettings().getAllowCheckPaymentOnPrepaid()) {
                bankGadget.setVisibility(View.VISIBLE);
                setGadgetClickListener(bankGadget, CardAcctType.Checking);
            }
        } else if (recurring) {
            // Autopay mode

            if (allowCCPayment && autoPaySettings.getCardsAccepted()) {
                cardGadget.setVisibility(View.VISIBLE);
                setGadgetClickListener(cardGadget, CardAcctType.Credit);
            }

            if (allowCheckPayment && autoPaySettings.getChecksAccepted()) {
                bankGadget.setVisibility(View.VISIBLE);
                setGadgetClickListener(bankGadget, CardAcctType.Checking);
            }
        } else {
            // Normal mode

            if (allowCCPayment && configuration.getSettings().getAcceptCreditCard()) {
                cardGadget.setVisibility(View.VISIBLE);
                setGadgetClickListener(cardGadget, CardAcctType.Credit);
            }

            if (allowCheckPayment && configuration.getSettings().getAcceptCheckPayment()) {
                bankGadget.setVisibility(View.VISIBLE);
                setGadgetClickListener(bankGadget, CardAcctType.Checking);
            }
        }

        // Hide the spacer if either gadget is hidden
        if(cardGadget.getVisibility() == View.GONE || bankGadget.getVisibility() == View.GONE) {
            spacer.setVisibility(View.GONE);
        }
    }

    private void populateMinMaxPaymentAmounts() {
        // Only the first account decides between prepaid and regular limits, unlike
        // populatePaymentMethodTypes, which looks for any prepaid account.
        boolean isPrepaid = !UtilCollection.isNullOrEmpty(accounts) && UtilAccount.isAccountPrepaid(accounts.get(0));

        if(isPrepaid) {
            minCCPaymentAmount = configuration.getSettings().getPrepaidCCPaymentMin();
            maxCCPaymentAmount = configuration.getSettings().getPrepaidCCPaymentMax();

            minCheckPaymentAmount = configuration.getSettings().getPrepaidCheckPaymentMin();
            maxCheckPaymentAmount = configuration.getSettings().getPrepaidCheckPaymentMax();
        } else {
            minCCPaymentAmount = configuration.getSettings().getCcPaymentMin();
            maxCCPaymentAmount = configuration.getSettings().getCcPaymentMax();

            minCheckPaymentAmount = configuration.getSettings().getCheckPaymentMin();
            maxCheckPaymentAmount = configuration.getSettings().getCheckPaymentMax();
        }
    }

    private void setGadgetClickListener(View gadget, final CardAcctType type) {
        gadget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before validation, so a rejected tap still changes what
                // onSaveInstanceState records.
                typeSelected = type;

                // Validate the payment amount if this is not an autopay payment
                boolean validPaymentAmountSpecified = accounts == null || paymentMethodTypeValidForPaymentAmount(type);

                if(validPaymentAmountSpecified) {
                    trackEventWithPageData("paymentMethodTypeSelected", type.name());
                    // The listener is asked to confirm only for a one-time payment with no amount
                    // or a zero amount. compareTo ignores scale, so 0.00 also counts as zero.
                    boolean showConfirmationDialog = !recurring &&
                            (paymentAmount == null || BigDecimal.ZERO.compareTo(paymentAmount) == 0);
                    paymentMethodTypeSelectedListener.paymentMethodTypeSelected(type, showConfirmationDialog);
                }
            }
        });
    }

    /**
     * Package-private so it can be called directly. It returns true for autopay or a missing
     * amount. Otherwise it adds the convenience fee and checks the total against the inclusive
     * limits for the card or check type, showing an error dialog on failure.
     */
    boolean paymentMethodTypeValidForPaymentAmount(CardAcctType type) {
        if(recurring) {
            return true;
        }

        // A one-time payment with no amount is accepted; the caller asks for confirmation.
        if(paymentAmount == null) {
            return true;
        }

        // Get the full amount including convenience fee
        BigDecimal fullAmount = paymentAmount.add(configuration.getSettings().getConvenienceFee());

        // Get the min payment amount and max payment amount for the selected payment method type
        BigDecimal minPayment = type.isCard() ? minCCPaymentAmount : minCheckPaymentAmount;
        BigDecimal maxPayment = type.isCard() ? maxCCPaymentAmount : maxCheckPaymentAmount;

        // BigDecimal.compareTo returns only -1, 0 or 1, so these tests mean below the minimum or
        // above the maximum; totals equal to either limit pass.
        if(fullAmount.compareTo(minPayment) == -1 || fullAmount.compareTo(maxPayment) == 1) {
            // Both messages fill their tokens with the formatted limits that were just compared.
            String errorText = type.isCard()
                    ? UtilString.replaceTokensInText(getString(R.string.bill_pay_dialog_cc_payment_amount_must_be_between),
                    UtilCurrency.formatCurrency(minPayment), UtilCurrency.formatCurrency(maxPayment))
                    : UtilString.replaceTokensInText(getString(R.string.bill_pay_dialog_check_payment_amount_must_be_between),
                    UtilCurrency.formatCurrency(minPayment), UtilCurrency.formatCurrency(maxPayment));
            String errorTitle = getString(R.string.bill_pay_dialog_pay_amount_error);

            showMessageView(errorTitle, errorText, false);
            return false;
        }

        return true;
    }

    /**
     * Implemented by the host activity. showConfirmation carries the zero-or-missing-amount result
     * computed in the click handler.
     */
    public interface PaymentMethodTypeSelectedListener {
        void paymentMethodTypeSelected(CardAcctType type, boolean showConfirmation);
    }
}
