/*
 * Shows the auto-pay screen for one account: whether automatic billing is active, a section to
 * modify or disable the current payment method, and a horizontal list of stored methods that may
 * replace it. The account comes from saved state or the arguments. A view model scoped to the
 * activity supplies auto-pay settings first and payment data after them. bindPaymentMethods then
 * filters that data by account flags, settings and coop configuration. Choices go to the hosting
 * activity through PaymentMethodSelectedListener, list selections arrive as Otto bus events in
 * updatePaymentMethod, and a nested dialog fragment blocks expired cards.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.event.payment.UpdatePaymentMethodEvent;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.payment.CreditCardType;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.adapter.PaymentMethodAdapter;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.ListButton;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.fragment.AutoPayViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class AutoPaymentsFragment extends BaseFragment {
    /**
     * Key for the account in saved instance state; the arguments use the longer key
     * "coop.nisc.android.core.Account", so onViewCreated reads the two bundles with different
     * keys.
     */
    private static final String ACCOUNT = "account";

    /**
     * Callbacks the hosting activity must implement; onAttach casts the activity to this type and
     * rethrows with a clearer message if it does not match.
     */
    public interface PaymentMethodSelectedListener {
        void modifyExistingPaymentMethodSelected();

        void newPaymentMethodSelected();

        void paymentMethodSelected(NiscEAcct paymentMethod);

        void disableAutomaticBillingSelected();

    }

    private PaymentMethodSelectedListener paymentMethodSelectedListener;
    private TextView displayText;
    private RecyclerView paymentOptionsContainer;
    private ListButton disableBtn;
    private TextView replacePaymentMethodLabel;
    private ListButton modifyBtn;
    /**
     * Read in onViewCreated; when neither saved state nor arguments hold an account it stays null,
     * and bindPaymentMethods then returns without binding anything.
     */
    private Account account;
    /**
     * Fetched once in onAttach and used to decide which credit card types are accepted.
     */
    private CoopConfiguration configuration;

    /**
     * Filled by the member injector and handed to PaymentMethodAdapter, whose selections come back
     * to updatePaymentMethod.
     */
    @Inject
    Bus bus;

    private View rootView;
    private ContentEmptyProgressView paymentMethodProgressView;
    /**
     * Obtained from the activity's ViewModelProvider, so the same instance is returned to any
     * fragment of that activity that asks for this class.
     */
    private AutoPayViewModel autoPayViewModel;

    @SuppressWarnings("WeakerAccess")
    public AutoPaymentsFragment() {
    }

    /**
     * Stores the account under the full argument key; onViewCreated reads it back only when there
     * is no saved state.
     */
    public static AutoPaymentsFragment newInstance(Account account) {
        AutoPaymentsFragment fragment = new AutoPaymentsFragment();
        Bundle args = new Bundle();

        args.putParcelable("coop.nisc.android.core.Account", account);

        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            paymentMethodSelectedListener = (PaymentMethodSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement PaymentMethodSelectedListener");
        }

        // Any failure while getting the configuration is logged and turned into an
        // IllegalStateException, because card filtering and the modify checks read this
        // configuration.
        try {
            ConfigurationManager configurationManager = SmartHubToothpick.getInjector()
                    .getInstance(ConfigurationManager.class);
            configuration = configurationManager.getCoopConfiguration();
        } catch (Exception e) {
            Logger.e(AutoPaymentsFragment.class, e.getMessage(), e);
            throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_automatic_billing, container, false);

        displayText = rootView.findViewById(R.id.auto_pay_display_text);
        paymentOptionsContainer = rootView.findViewById(R.id.replace_payment_method_holder);
        disableBtn = rootView.findViewById(R.id.disable_auto_pay_btn);
        disableBtn.setLeftTextColor(getResources().getColor(R.color.red));
        modifyBtn = rootView.findViewById(R.id.modify_existing_payment_method_btn);
        replacePaymentMethodLabel = rootView.findViewById(R.id.replace_existing_payment_method_lbl);
        paymentMethodProgressView = rootView.findViewById(R.id.payment_method_holder_progress_view);
        // rootView is kept so setupModifyPaymentMethodSection can find the modify label and
        // container, which are not held in fields.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Saved state takes precedence, so after recreation the account saved in
        // onSaveInstanceState is used rather than the one in the arguments.
        if (savedInstanceState != null) {
            account = savedInstanceState.getParcelable(ACCOUNT);
        } else {
            if (getArguments() != null)
                account = getArguments().getParcelable("coop.nisc.android.core.Account");
        }
        setupObservers();
    }

    private void setupObservers() {
        // requireActivity() throws if the fragment is not attached; observers below use the view
        // lifecycle, so they stop when the view is destroyed.
        autoPayViewModel = new ViewModelProvider(requireActivity()).get(
                AutoPayViewModel.class);
        // This observer is bound to the view lifecycle. Payment data is
        // requested only once auto-pay settings have arrived, because the filtering in
        // setupAddPaymentMethodSection reads those settings.
        autoPayViewModel.getAutoPaySettingsResult().observe(getViewLifecycleOwner()
                , autoPaySettings -> {
            if (autoPaySettings != null) {
                autoPayViewModel.getAutoPaymentData();
            }
        });

        // Each non-null payment list rebinds the whole screen through bindPaymentMethods.
        autoPayViewModel.getAutoPaymentDataResult().observe(getViewLifecycleOwner()
                , autoPaymentMethods -> {
            if (autoPaymentMethods != null) {
                bindPaymentMethods(autoPaymentMethods);
            }
        });

        // True shows the progress indicator, false swaps back to the content view.
        autoPayViewModel.getAutoPaymentDataLoading().observe(getViewLifecycleOwner()
                , isLoading -> {
            if (isLoading) {
                paymentMethodProgressView.showProgressView();
            } else {
                paymentMethodProgressView.showContentView();
            }
        });

        // Only a DataProviderException with result code NO_CONNECTION gets inline text in
        // displayText; every other error, including other exception types, opens the generic error
        // dialog.
        autoPayViewModel.getAutoPaymentDataError().observe(getViewLifecycleOwner(), throwable -> {
            if (throwable != null) {
                if (throwable instanceof DataProviderException) {
                    if (((DataProviderException) throwable).getResultCode() == ResultCode.NO_CONNECTION) {
                        displayText.setText("Unable to load auto pay information. An active " +
                                "network connection is unavailable. Please try again.");
                    } else {
                        showError();
                    }
                } else {
                    showError();
                }
            }
        });
    }

    private void showError() {
        showGenericErrorDialog(getString(R.string.stored_payment_error_loading_payment_methods));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under ACCOUNT so onViewCreated can restore it ahead of the arguments.
        outState.putParcelable(ACCOUNT, account);
    }

    @Override
    public String getPageName() {


        // Analytics page name built from the section "billPay" and page "autoPaySummary".
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "autoPaySummary");
    }


    /**
     * Auto-pay counts as active when the summary has a recurring payment method that is not
     * cancelled; then the status text is hidden, otherwise it shows the disabled message.
     */
    private void bindAccount(Account account) {
        if (account == null)
            return;

        if(account.getSummary().getRecurringPaymentMethod() != null
                && !account.getSummary().isRecurringPaymentMethodCanceled()){
            displayText.setVisibility(View.GONE);
            }else{
            displayText.setText(R.string.bill_pay_text_auto_pay_disabled);
        }

    }

    /**
     * Runs each time payment data arrives. The list passed in is changed in place: the modify
     * section may remove the current method, then the add section filters what remains.
     */
    private void bindPaymentMethods(List<NiscEAcct> paymentMethods) {
        if (account == null)
            return;

        bindAccount(account);

        //If the account is set up for auto-pay, show the line for modifying the existing payment
        //  method
        if(account.getSummary().getRecurringPaymentMethod() != null &&
                !account.getSummary().isRecurringPaymentMethodCanceled()){
            setupModifyPaymentMethodSection(paymentMethods);
        }

        // Runs after the modify section, so the current recurring method is already out of the
        // list before filtering and display.
        setupAddPaymentMethodSection(paymentMethods);


    }


    /**
     * Shows the modify container, wires the disable and modify buttons, and removes the current
     * recurring method from the list so it is not offered as its own replacement.
     */
    private void setupModifyPaymentMethodSection(List<NiscEAcct> paymentMethods) {
        rootView.findViewById(R.id.modify_existing_payment_method_lbl).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.auto_pay_modify_container).setVisibility(View.VISIBLE);

        replacePaymentMethodLabel.setText(R.string.bill_pay_label_replace_existing_payment_method);

        disableBtn.setOnClickListener(v -> {
            trackButtonClickWithPageData("Disable Auto Pay");
            paymentMethodSelectedListener.disableAutomaticBillingSelected();
        });

        modifyBtn.setLeftText(
                UtilPayment.getDisplayForPaymentMethod(account.getSummary().getRecurringPaymentMethod()) + ":");
        // Prefers the masked number from the server; when it is null or empty the actual number is
        // masked locally, and either result is shortened for the button's right text.
        String displayNumber = account.getSummary().getRecurringPaymentMethod().getAccount().getMaskedNbr();
        if(UtilString.isNullOrEmpty(displayNumber)) {
            displayNumber = UtilPayment.maskNumber(account.getSummary().getRecurringPaymentMethod().getAccount().getActualNbr());
        }
        modifyBtn.setRightText(UtilPayment.getShortenedMaskedNumber(displayNumber));

        modifyBtn.setOnClickListener(v -> {
            trackButtonClickWithPageData("Modify Existing");
            // Permission is checked at click time, using whatever auto-pay settings value the view
            // model holds then.
            if(allowModificationOfPaymentMethod(account.getSummary().getRecurringPaymentMethod()))
                paymentMethodSelectedListener.modifyExistingPaymentMethodSelected();
            else
                showUnableToModifyPaymentMethodDialog();
        });

        // The loop keeps the last index whose masked number equals the recurring method's; for
        // masked numbers [A, B, A] compared with A it ends at 2, so only that one entry is
        // removed, and -1 means no match and no removal.
        int indexOfCurrentPaymentMethod = -1;

        for (int i = 0; i < paymentMethods.size(); i++) {
            // Entries with no account details or masked number cannot be compared and are skipped.
            if (paymentMethods.get(i).getAccount() == null
                    || paymentMethods.get(i).getAccount().getMaskedNbr() == null)
                continue;

            if (paymentMethods.get(i).getAccount().getMaskedNbr().equals(account
                    .getSummary().getRecurringPaymentMethod().getAccount().getMaskedNbr())) {
                indexOfCurrentPaymentMethod = i;
            }
        }

        if (indexOfCurrentPaymentMethod > -1)
            paymentMethods.remove(indexOfCurrentPaymentMethod);
    }

    /**
     * Filters the list in place and gives the adapter a copy. If the coop does not allow storing
     * account info, the list is emptied. Otherwise a card is dropped when card auto-pay is not
     * allowed or its type is not accepted by the configuration, and a non-card method is dropped
     * when check or savings auto-pay is not allowed. For example, with cards allowed and checks
     * not, a list of one accepted card and one checking account keeps only the card.
     */
    private void setupAddPaymentMethodSection(List<NiscEAcct> paymentMethods) {
        List<NiscEAcct> filteredOutPaymentSources = new ArrayList<>();
        boolean autoPayCheckOrSavingsEnabled = allowAutoPayCheckOrSavingsPayment();
        boolean autoPayCcOrDcEnabled =  allowAutoPayCreditOrDebitPayment();

        if (!getCoopConfiguration().getSettings().getAllowStoringAccountInfo()) {
            paymentMethods.clear();
        } else {
            (new ArrayList<>(paymentMethods)).forEach(paymentMethod -> {
                if(paymentMethod.isCardSw()) {
                    if(!autoPayCcOrDcEnabled
                        || !UtilPayment.isAccepted(CreditCardType.valueOf(paymentMethod.getAccount().getCreditCardType()), configuration)) {
                        filteredOutPaymentSources.add(paymentMethod);
                    }
                } else if (!autoPayCheckOrSavingsEnabled) {
                    filteredOutPaymentSources.add(paymentMethod);
                }

            });

            (new ArrayList<>(filteredOutPaymentSources)).forEach(paymentMethod -> {
                paymentMethods.remove(paymentMethod);
            });

        }


        // Horizontal, non-reversed layout, so payment methods scroll sideways in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        paymentOptionsContainer.setLayoutManager(layoutManager);

        paymentOptionsContainer.setAdapter(
                new PaymentMethodAdapter(getActivity(), new ArrayList<>(paymentMethods), bus, true));
    }

    /**
     * An entry whose company ID equals the add_new_payment string is treated as a request to add a
     * new method and opens that flow; any other entry is tracked, then checked for expiry before
     * it is passed to the activity.
     */
    @Subscribe
    public void updatePaymentMethod(UpdatePaymentMethodEvent updatePaymentMethodEvent) {
        if (updatePaymentMethodEvent.getPaymentMethod().getCompanyID().equals(getString(R.string.add_new_payment))) {
            trackButtonClickWithPageData("New Payment Method");
            paymentMethodSelectedListener.newPaymentMethodSelected();
        } else {
            trackEventWithPageData("paymentMethodSelected", UtilPayment.getDisplayForPaymentMethod(updatePaymentMethodEvent.getPaymentMethod()));
            validatePaymentMethod(updatePaymentMethodEvent.getPaymentMethod());
        }
    }

    /**
     * Both the account detail flag and the current auto-pay settings must allow checks;
     * getAutoPaySettings reads the view model's latest value.
     */
    private boolean allowAutoPayCheckOrSavingsPayment() {
        return account.getDetail().getAllowChkPymnt()
                && getAutoPaySettings().getChecksAccepted();
    }

    /**
     * Requires the account detail's card flag and the auto-pay setting for accepting cards.
     */
    private boolean allowAutoPayCreditOrDebitPayment() {
        return account.getDetail().getAllowCcPymnt()
                && getAutoPaySettings().getCardsAccepted();
    }

    /**
     * LiveData getValue returns null until a value has been set.
     */
    private AutoPaySettings getAutoPaySettings() {
        return autoPayViewModel.getAutoPaySettingsResult().getValue();
    }

    /**
     * A card needs card auto-pay allowed and its type accepted by the configuration; a non-card
     * method needs only check or savings auto-pay allowed.
     */
    private boolean allowModificationOfPaymentMethod(NiscEAcct niscEAcct) {
        if(niscEAcct.isCardSw()){
            CreditCardType creditCardType = CreditCardType.valueOf(niscEAcct.getAccount().getCreditCardType());
            return allowAutoPayCreditOrDebitPayment()
                    && UtilPayment.isAccepted(creditCardType, configuration);
        }else{
            return allowAutoPayCheckOrSavingsPayment();
        }
    }

    /**
     * A card is invalid when the current time is not before the expiration parsed by UtilPayment,
     * so a time equal to that expiry makes before() false and the card is rejected. Non-card
     * methods skip the expiry check and go straight to the listener.
     */
    private void validatePaymentMethod(NiscEAcct paymentMethod) {
        final Calendar calendar = Calendar.getInstance();
        final boolean invalidCreditCard = paymentMethod.isCardSw()
                && !calendar.before(UtilPayment.getExpDateFromString(paymentMethod.getAccount().getExpireMthYr()));

        if (invalidCreditCard) {
            showDialogFragment(CreditCardPaymentMethodInvalidDialogFragment.newInstance(this)
                    , CreditCardPaymentMethodInvalidDialogFragment.class.getSimpleName());
        } else {
            paymentMethodSelectedListener.paymentMethodSelected(paymentMethod);
        }
    }

    /**
     * The card-specific message is used only when the recurring method is a card whose type the
     * configuration does not accept; in every other case, including a null method, the empty
     * message falls through to the general not-allowed text.
     */
    private void showUnableToModifyPaymentMethodDialog(){

        String message = "";

        NiscEAcct paymentMethod = account.getSummary().getRecurringPaymentMethod();
        if(paymentMethod != null
            && paymentMethod.isCardSw()) {
            final CreditCardType creditCardType = CreditCardType.valueOf(paymentMethod.getAccount().getCreditCardType());
            if(!UtilPayment.isAccepted(creditCardType, getCoopConfiguration())){
                message = getString(R.string.bill_pay_dialog_auto_pay_method_modification_not_allowed_for_card);
            }
        }

        if(UtilString.isNullOrEmpty(message)){
            message = getString(R.string.bill_pay_dialog_auto_pay_method_modification_not_allowed);
        }

        showMessageView(getString(R.string.bill_pay_dialog_title_auto_pay), message, false);
    }

    /**
     * Dialog shown for an expired card. It keeps the opening fragment's id and tag in its
     * arguments and saved state.
     */
    public static class CreditCardPaymentMethodInvalidDialogFragment extends DialogFragment {
        private static final String TAG = "tag";
        private static final String ID = "id";

        private String tag;
        private int id;

        public CreditCardPaymentMethodInvalidDialogFragment() {
        }

        public static CreditCardPaymentMethodInvalidDialogFragment newInstance(AutoPaymentsFragment fragment) {
            CreditCardPaymentMethodInvalidDialogFragment creditCardPaymentMethodInvalidDialogFragment = new CreditCardPaymentMethodInvalidDialogFragment();
            Bundle args = new Bundle();

            args.putInt(ID, fragment.getId());
            args.putString(TAG, fragment.getTag());

            creditCardPaymentMethodInvalidDialogFragment.setArguments(args);
            return creditCardPaymentMethodInvalidDialogFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Saved state takes precedence over arguments and matches what onSaveInstanceState
            // writes.
            if (savedInstanceState != null) {
                tag = savedInstanceState.getString(TAG);
                id = savedInstanceState.getInt(ID);
            } else {
                tag = getArguments().getString(TAG);
                id = getArguments().getInt(ID);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(TAG, tag);
            outState.putInt(ID, id);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle(R.string.registration_dialog_title_validation_error);
            builder.setMessage(R.string.bill_pay_dialog_cc_payment_method_invalid);

            // Both the OK button and cancelling the dialog commit a transaction on the activity's
            // fragment manager that removes this dialog fragment.
            builder.setNeutralButton(R.string.generic_btn_ok, (dialog, which) -> requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit());

            builder.setCancelable(true);
            builder.setOnCancelListener((dialog) -> requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit());
            return builder.create();
        }
    }
}
