/*
 * Shows the stored payment methods for the user's accounts as a horizontal list, with a note
 * explaining any limits on adding or editing them. onAttach reads the coop configuration and
 * requires the host activity to implement PaymentMethodSelectionListener. onCreateDisposables
 * fetches the accounts, and that result asks PaymentsViewModel for the payment methods. The
 * observer set up in onActivityCreated stores the returned list and calls bindPaymentMethods. The
 * list is kept in the saved state, so onResume rebinds it instead of reloading.
 * UpdatePaymentMethodEvent messages from the bus, which the adapter is also given, are passed on
 * to the listener as add or edit requests.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.accounts.AbstractAccountListSubscriber;
import coop.nisc.android.core.accounts.AccountRetrievalModelController;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.event.payment.UpdatePaymentMethodEvent;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.adapter.PaymentMethodAdapter;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.PaymentsViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ManagePaymentMethodsFragment extends BaseDisposableAwareFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the loaded list and onActivityCreated
     * restores it.
     */
    private static final String PAYMENT_METHODS = "paymentMethods";
    private static final String ERROR_DIALOG_TAG = "errorDialog";
    public static final int DIALOG_ERROR_LOADING = 300;
    @Inject
    Bus bus;
    @Inject
    AccountRetrievalModelController accountRetrievalController;
    private CoopConfiguration configuration;
    private PaymentMethodSelectionListener paymentMethodSelectionListener;
    /**
     * Stays null until the view model delivers a list or a saved state restores one. onResume uses
     * that null to choose between loading and rebinding.
     */
    private ArrayList<NiscEAcct> paymentMethods;
    /**
     * Set once by the account subscription. The null check in onCreateDisposables keeps the
     * accounts from being fetched again, and reloadPaymentMethods does nothing until this field is
     * set.
     */
    private ArrayList<Account> allAccounts;
    private TextView disabledNote;
    private RecyclerView paymentMethodContainer;
    private ViewGroup noteContainer;
    private PaymentsViewModel paymentsViewModel;

    public interface PaymentMethodSelectionListener {
        void addPaymentMethod();
        void editPaymentMethod(NiscEAcct paymentMethod, Boolean confirmToEdit);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Injector injector = SmartHubToothpick.getInjector();

        try {
            // bindPaymentMethods reads its allow flags from this configuration. Any failure is
            // logged and rethrown as IllegalStateException, so attaching fails rather than
            // continuing without settings.
            configuration = injector.getInstance(ConfigurationManager.class).getCoopConfiguration();
        } catch (final Exception e) {
            Logger.e(ManagePaymentMethodsFragment.class, e.getMessage(), e);
            throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
        }

        try {
            // The host activity receives the add and edit requests. A host that doesn't implement
            // the interface fails here, at attach time, with a message naming the context.
            paymentMethodSelectionListener = (ManagePaymentMethodsFragment.PaymentMethodSelectionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PaymentMethodSelectionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View allOptionsView = inflater.inflate(R.layout.manage_payment_methods, container, false);

        paymentMethodContainer = allOptionsView.findViewById(R.id.payment_method_holder);
        noteContainer = allOptionsView.findViewById(R.id.note_container);
        disabledNote = allOptionsView.findViewById(R.id.disabled_note);

        return allOptionsView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // A restored list lets onResume skip the network load and bind straight away.
            paymentMethods = savedInstanceState.getParcelableArrayList(PAYMENT_METHODS);
        }

        setupObserver();
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no list yet, the loading view is shown and a load is requested. Before the accounts
        // arrive, reloadPaymentMethods does nothing, and the account callback starts the load
        // instead.
        if (paymentMethods == null) {
            showLoadingView();
            reloadPaymentMethods();
        } else {
            bindPaymentMethods();
        }
    }

    private void setupObserver() {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same
        // PaymentsViewModel is used across calls.
        paymentsViewModel = new ViewModelProvider(this).get(PaymentsViewModel.class);
        Function1<List<NiscEAcct>, Unit> onLoaded = new Function1<List<NiscEAcct>, Unit>() {
            @Override
            public Unit invoke(List<NiscEAcct> resultData) {
                removeLoadingView();

                // Copied into an ArrayList because onSaveInstanceState needs one for
                // putParcelableArrayList.
                paymentMethods = new ArrayList<>(resultData);
                bindPaymentMethods();

                return null;
            }
        };

        Function1<Throwable, Unit> onError = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                Logger.e(ManagePaymentMethodsFragment.class, throwable.getMessage(), throwable);

                // When the cause is a DataProviderException, only a NO_CONNECTION result code
                // opens the error dialog, and other codes are only logged. Any other failure,
                // including one with no cause, opens the dialog.
                if (throwable.getCause() instanceof DataProviderException) {
                    if (((DataProviderException)throwable.getCause()).getResultCode() == ResultCode.NO_CONNECTION) {
                        showError();
                    }
                } else {
                    showError();
                }

                return null;
            }
        };

        Function0<Unit> onComplete = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        };

        // Observing with this fragment as the lifecycle owner stops callbacks once the fragment is
        // destroyed.
        paymentsViewModel.getLivePaymentMethodsData().observe(this, new LoadableResourceObserver<>(onLoaded, onError, onComplete));
    }

    private void showError() {
        // The dialog finishes the host activity when it is dismissed, so a load failure closes the
        // screen.
        new MessageDialogFragment.Builder(getString(R.string.generic_dialog_title_error),
                getString(R.string.stored_payment_error_loading_payment_methods))
                .finishActivityOnDismiss(true)
                .build()
                .show(getParentFragmentManager(), ERROR_DIALOG_TAG);
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "managePayments");
    }

    @Override
    protected void onCreateDisposables() {
        // Skipped once accounts are known, so recreating the disposables does not fetch them
        // again.
        if (allAccounts == null) {
            AccountRetrievalModelController.Parameters parameters =
                    new AccountRetrievalModelController.Parameters(false, true, false, null);

            AbstractAccountListSubscriber disposable = new AbstractAccountListSubscriber() {
                @Override
                protected void accountsReceived(ArrayList<Account> accounts) {
                    allAccounts = accounts;
                    // Each account result immediately triggers the payment method load, and the
                    // view model observer then binds the list.
                    paymentsViewModel.getPaymentMethods(allAccounts);
                }
            };

            // Registered through addDisposable so the base class can dispose the subscription with
            // the fragment.
            addDisposable(accountRetrievalController.getFlowable(parameters).subscribeWith(disposable));
        }
    }

    private void bindPaymentMethods() {
        boolean allowCCPayment = configuration.getSettings().getAcceptCreditCard();
        boolean allowECheck = configuration.getSettings().getAcceptCheckPayment();
        boolean allowStoringPaymentInfo = configuration.getSettings().getAllowStoringAccountInfo();
        boolean allActiveAccountsInactive = UtilAccount.allAccountsAreInactive(allAccounts);
        // Storing or editing needs all three: storing allowed, at least one payment type accepted,
        // and at least one active account. For example, storing on, credit cards off, e-checks on
        // and one active account gives true.
        boolean canStoreOrEditPaymentMethod = allowStoringPaymentInfo && (allowCCPayment || allowECheck)
                && !allActiveAccountsInactive;

        boolean alreadyHasCreditCard = false;
        boolean alreadyHasBankAccount = false;
        // Each method sets one of the two flags by its card switch, so a list with one card and
        // one bank account sets both.
        for (NiscEAcct account : paymentMethods) {
            alreadyHasCreditCard |= account.isCardSw();
            alreadyHasBankAccount |= !account.isCardSw();
        }

        PaymentMethodAdapter adapter;
        // The list scrolls sideways, and a fresh adapter is built on every bind with the current
        // list and flags.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);

        paymentMethodContainer.setLayoutManager(llm);
        adapter = new PaymentMethodAdapter(requireActivity(), paymentMethods, bus, canStoreOrEditPaymentMethod);
        paymentMethodContainer.setAdapter(adapter);

        // With nothing to show and no way to add, the list is hidden and the note grows to card
        // height, centred, as a placeholder.
        if (paymentMethods.isEmpty() && !canStoreOrEditPaymentMethod) {
            paymentMethodContainer.setVisibility(View.GONE);
            disabledNote.setHeight((int) (getResources().getDimension(R.dimen.empty_card_height)));
            disabledNote.setGravity(Gravity.CENTER);
            disabledNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            disabledNote.setTextColor(Color.BLACK);
        }

        // Only the first matching restriction sets the note text, in this order: storing disabled,
        // both types disabled, cards disabled, checks disabled, no active accounts. For example,
        // with storing allowed, cards off, checks on and a stored card, the card-disabled text
        // gets the view-card sentence appended.
        if (!allowStoringPaymentInfo) {
            disabledNote.setText(paymentMethods.isEmpty() ?
                    getString(R.string.stored_payment_stored_disabled) :
                    getString(R.string.stored_payment_stored_disabled_note));
        } else if (!allowECheck && !allowCCPayment) {
            disabledNote.setText(paymentMethods.isEmpty() ?
                    getString(R.string.stored_payment_both_disabled) :
                    getString(R.string.stored_payment_both_disabled_note));
        } else if (!allowCCPayment) {
            disabledNote.setText(alreadyHasCreditCard ?
                    getString(R.string.stored_payment_credit_cards_disable) + " " +
                            getString(R.string.stored_payment_view_card) :
                    getString(R.string.stored_payment_credit_cards_disable));
        } else if (!allowECheck) {
            disabledNote.setText(alreadyHasBankAccount ?
                    getString(R.string.stored_payment_bank_disable) + " " +
                            getString(R.string.stored_payment_view_bank) :
                    getString(R.string.stored_payment_bank_disable));
        } else if (allActiveAccountsInactive) {
            disabledNote.setText(paymentMethods.isEmpty() ?
                    getString(R.string.stored_payment_inactive_accounts_stored) :
                    getString(R.string.stored_payment_inactive_accounts_no_stored));
        } else {
            // The note container is hidden only when no restriction applies.
            noteContainer.setVisibility(View.GONE);
        }

        // Also runs on the restored-state path through onResume, where onLoaded never called
        // removeLoadingView.
        removeLoadingView();
    }

    @Subscribe
    public void updatePaymentMethod(UpdatePaymentMethodEvent updatePaymentMethodEvent) {
        // The add entry is recognised by its company ID matching the add-new string resource.
        // Every other method is treated as an edit of a stored method.
        if (updatePaymentMethodEvent.getPaymentMethod().getCompanyID()
                .equals(getString(R.string.add_new_payment))) {
            trackButtonClickWithPageData("Add");

            paymentMethodSelectionListener.addPaymentMethod();
        } else {
            trackEventWithPageData("editPaymentMethod",
                    UtilPayment.getDisplayForPaymentMethod(updatePaymentMethodEvent.getPaymentMethod()));

            // Editing is confirmed only when at least one account is still active.
            Boolean confirmToEdit = !UtilAccount.allAccountsAreInactive(allAccounts);
            paymentMethodSelectionListener.editPaymentMethod(updatePaymentMethodEvent.getPaymentMethod(), confirmToEdit);
        }

    }

    /**
     * Public so the host can ask for a refresh. It does nothing until the accounts have been
     * received.
     */
    public void reloadPaymentMethods() {
        if (allAccounts != null) {
            paymentsViewModel.getPaymentMethods(allAccounts);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Stores the current list, which is null if nothing has loaded yet. onActivityCreated then
        // restores that null, and onResume loads again.
        bundle.putParcelableArrayList(PAYMENT_METHODS, paymentMethods);
    }
}
