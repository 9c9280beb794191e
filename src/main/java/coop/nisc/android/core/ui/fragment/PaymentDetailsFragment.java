/*
 * Drives the bill-pay details screen. It loads accounts and miscellaneous-receivable customers
 * through PaymentsViewModel, then shows balances, amount options, reconnect fees, payment dates,
 * scheduled payments and the accepted payment methods, and finally hands the chosen payment to the
 * host activity through PaymentMethodSelectedListener. onActivityCreated either restores saved
 * fields or starts the first load. The accounts observer then calls bindData, which waits on the
 * convenience-fee and reconnect dialogs before it lays out the options, and on the first result it
 * requests scheduled payments and stored methods. Selecting a method runs date, duplicate, amount,
 * limit, reconnect and eligibility checks; dialogs resume the flow through tag-keyed confirmDialog
 * callbacks or nested dialogs that look this fragment up.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.event.payment.UpdatePaymentMethodEvent;
import coop.nisc.android.core.extensions.CustomerExtensionKt;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.account.AccountSummary;
import coop.nisc.android.core.pojo.bill.ClassCode;
import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.pojo.payment.CreditCardType;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.payment.ScheduledDate;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetail;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.servicelocation.ServiceStatus;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.activity.BillableActivity;
import coop.nisc.android.core.ui.activity.ReconnectAccountListActivity;
import coop.nisc.android.core.ui.activity.ScheduledPaymentDetailActivity;
import coop.nisc.android.core.ui.activity.ScheduledPaymentSummaryListActivity;
import coop.nisc.android.core.ui.adapter.PaymentMethodAdapter;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment;
import coop.nisc.android.core.ui.dialog.DatePickerDialogFragment;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomRadioButton;
import coop.nisc.android.core.ui.widget.CustomSwitch;
import coop.nisc.android.core.ui.widget.ScrollingTextView;
import coop.nisc.android.core.util.FragmentTags;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilBillPay;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilCustomer;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilHtml;
import coop.nisc.android.core.util.UtilMath;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilPrimaryColors;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.PaymentsViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * {@link Fragment} with details for payment of a bill. Also selects the payment method.
 *
 * @see PaymentMethodSelectedListener
 */
public class PaymentDetailsFragment extends BaseFragment implements View.OnClickListener {

    private static final String SCHEDULED_PAYMENT_METHOD_TO_VALIDATE = "";
    private static final String EXTRA_REFRESH_SCHEDULED_PAYMENTS = "refreshScheduledPayments";
    private static final String EXTRA_REFRESH_PAYMENT_TYPES = "refreshPaymentTypes";
    /**
     * Tag of the duplicate-scheduled-payment warning; confirmDialogYesClicked resumes with the
     * held method under this tag and confirmDialogNoClicked drops it.
     */
    private static final String DUPLICATE_SCHEDULED_PAYMENT_DIALOG = "duplicateScheduledPaymentDialog";

    /**
     * Tokens replaced in the coop's custom reconnect message by getReconnectMessage: [fee]
     * receives the summed reconnect fee and [reconnectMinDue] the summed minimum due. The opening
     * bracket is escaped so each token matches literally rather than as a character class.
     */
    private static final Pattern RECONNECT_FEE_TOKEN_PATTERN = Pattern.compile("\\[fee]");
    private static final Pattern RECONNECT_MIN_TOKEN_PATTERN = Pattern.compile("\\[reconnectMinDue]");

    /**
     * Keys for onSaveInstanceState and the restore branch of onActivityCreated; each field is read
     * back under the same key it was written with.
     */
    private static final String PAYMENTS = "payments";
    private static final String PAYMENT_METHODS = "paymentMethods";
    private static final String SCHEDULED_PAYMENTS = "scheduledPayments";
    private static final String PAYMENT_METHOD_TO_PAY = "paymentMethodToPay";
    private static final String PAYMENT_METHOD_TO_PAY_STORED = "paymentMethodToPayStored";
    private static final String CONVENIENCE_FEE_CHECKED = "convenienceFeeChecked";
    private static final String RECONNECT_ACCOUNT_SERVICE_MAP = "reconnectAccountServiceMap";
    private static final String CUSTOMERS = "customers";
    private static final String NEWLY_ENTERED_PAYMENT_METHOD = "newlyEnteredPaymentMethod";
    private static final String SKIP_DUPLICATE_PAYMENT_CHECK = "skipDuplicatePaymentCheck";
    private static final String REFRESH_PAYMENT_METHODS = "refreshPaymentMethods";
    private static final String SCHEDULED_PAYMENTS_ERROR_SEEN = "scheduledPaymentsErrorSeen";
    private static final String PAYMENT_METHODS_ERROR_SEEN = "paymentMethodsErrorSeen";
    private static final String OTHER_PAYMENT_DATE = "otherPaymentDate";
    private static final String DEFAULT_PAYMENT_AMT = "defaultPaymentAmt";
    private static final String RECONNECT_SWITCH_CHECKED = "reconnectSwitchChecked";
    private static final String NO_PAYMENT_METHODS_SUPPORTED_DIALOG = "noPaymentMethodsSupportedDialog";
    /**
     * Tags of the reconnect-fee dialogs; the confirmDialog callbacks switch on these strings to
     * decide how to continue, and showReconnectMessageIfNecessary looks some of them up so a
     * second copy is not stacked on top of an open one.
     */
    private static final String RF_ENABLED_PAY_AMT_LESS_THAN_MIN_DUE_DIALOG = "rfEnabledPayAmtLessThanMinDueDialog";
    private static final String RF_DISABLED_DIALOG = "rfDisabledDialog";
    private static final String INITIAL_LOAD = "initialLoad";
    private static final String IS_RECONNECT_FEE_DIALOG_ACCEPTED = "isReconnectFeeDialogAccepted";
    private static final String RECONNECT_MULTIPLE_ACCOUNTS_TAG = "reconnectMultipleAccountTag";
    private static final String RECONNECT_MESSAGE_DIALOG_TAG = "reconnectSingleAccountTag";
    private static final String RECONNECT_FEE_ACCOUNT_LIST_DIALOG = "rfAccountListDialog";


    @Inject
    Bus bus;
    @Inject
    SharedPreferences preferences;

    /**
     * Loaded billing accounts and miscellaneous-receivable customers; both are replaced whenever
     * the accounts-and-customers observer fires, and most amount, label and eligibility
     * calculations below read them.
     */
    private ArrayList<Account> accounts = new ArrayList<>();
    private ArrayList<Customer> customers = new ArrayList<>();
    /**
     * Scheduled payments; refreshScheduledPayments sets this to null while a reload is running,
     * and bindScheduledPayments then hides the section.
     */
    private List<ScheduledPayment> scheduledPayments = new ArrayList<>();
    private List<NiscEAcct> paymentMethods = new ArrayList<>();
    /**
     * Accounts the user chose to reconnect. Their fees are added to the total, past-due and
     * default amounts; the list is saved as an AccountServiceMap and rebuilt by filtering freshly
     * loaded accounts.
     */
    private ArrayList<Account> reconnectedAccounts = new ArrayList<>();
    /**
     * Gateway company id when one is configured, otherwise the coop company id; passed to the
     * scheduled-payment and payment-method load.
     */
    private Long companyId;
    /**
     * While false, the methods-and-scheduled observer keeps the current paymentMethods list;
     * refreshScheduledPayments clears it so only scheduled payments are replaced.
     */
    private boolean refreshPaymentMethods = true;
    /**
     * Mirrors the single-account reconnect switch and is saved, so isReconnecting gives the same
     * answer after a restore.
     */
    private boolean reconnectSwitchChecked = false;
    /**
     * True until the first accounts result is bound. While true, bindData derives the payment
     * amount from the selection and the first load of scheduled payments and methods is triggered;
     * afterwards onStart reloads instead.
     */
    private boolean isInitialLoad = true;
    /**
     * Set when the user accepts a reconnect dialog; while false and accounts are selected for
     * reconnect, bindData shows the fee message again before laying out the screen.
     */
    private boolean isReconnectFeeDialogAccepted = false;

    /**
     * Per-account amounts supplied through newInstance(Map); when present they set both the
     * default and the total amount and hide the past and other amount options.
     */
    private Map<Account, BigDecimal> payments;
    private View rootView;
    private ScrollingTextView accountView;
    private LinearLayout accountsContainer;
    private ScrollingTextView accountBalancesView;
    private ScrollingTextView totalDueView;
    private ScrollingTextView reconnectFeeView;
    private ScrollingTextView reconnectFeeTotalAccounts;
    private TextView reconnectFeeLabel;
    private CustomSwitch reconnectSwitch;
    private TextView pastDueView;
    private View payTotalContainer;
    private View payPastContainer;
    private View payOtherContainer;
    private EditText payOtherAmountValue;
    private CustomRadioButton payTotalAmountView;
    private CustomRadioButton payPastAmountView;
    private TextView payTotalAmountValue;
    private TextView payPastAmountValue;
    private CustomRadioButton payOtherAmountView;
    private ContentEmptyProgressView paymentMethodLoadingIndicator;
    private RecyclerView paymentMethodHolder;
    /**
     * Method awaiting payment, kept so dialogs answered later (partial payment, declined
     * reconnect) can finish with it; paymentMethodToPayStored tells the listener whether it is a
     * saved method.
     */
    private NiscEAcct paymentMethodToPay;
    private boolean paymentMethodToPayStored;

    /**
     * Set once the convenience fee has been accepted, or when no fee applies; until then bindData
     * does nothing but route to checkConvenienceFee.
     */
    private boolean convenienceFeeChecked;

    /**
     * Method held while the duplicate-scheduled-payment dialog is open; null there means the
     * add-new-method path.
     */
    private NiscEAcct scheduledPaymentMethodToValidate;
    /**
     * Method the user has just entered; selecting it in the list is reported as not stored.
     */
    private NiscEAcct newlyEnteredPaymentMethod;
    private PaymentMethodSelectedListener paymentMethodSelectedListener;
    /**
     * Turned on when the user confirms a duplicate scheduled payment, and forwarded to the
     * listener with the payment.
     */
    private boolean skipDuplicatePaymentCheck;
    private boolean scheduledPaymentsErrorSeen;
    private boolean paymentMethodsErrorSeen;
    /**
     * Date-set callback for the other-date picker; it is built in onActivityCreated and reattached
     * to a restored picker, so a date chosen after rotation still reaches this fragment.
     */
    private DatePickerDialog.OnDateSetListener listener;
    /**
     * Amount prefilled into the other-amount field: amounts due plus selected reconnect fees, or
     * the sum of the supplied payments map.
     */
    private BigDecimal defaultPaymentAmt;
    /**
     * Date picked for the other-date option. Null means none has been chosen yet; it is also
     * cleared when the date options are disabled for a reconnect.
     */
    private Date otherPaymentDate;
    private View paymentDateLabel;
    private View dateContainer;
    private CustomRadioButton payTodayDateView;
    private CustomRadioButton payDueDateView;
    private CustomRadioButton payOtherDateView;
    private TextView payTodayDateValue;
    private TextView payDueDateValue;
    private TextView payOtherDateValue;
    private View payTodayContainer;
    private View payDueDateContainer;

    private ConstraintLayout scheduledPaymentsCont;
    private TextView scheduledPaymentsLabel;

    private ConfigurationManager configurationManager;

    private CoopConfiguration configuration;
    private ViewGroup totalDueCont;

    private PaymentsViewModel paymentsViewModel;

    public PaymentDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment for accounts given as an AccountServiceMap and/or
     * miscellaneous-receivable customer ids, optionally with a selected invoice. The amount, when
     * given, is stored as its BigDecimal string so it round-trips exactly; bindData later uses it
     * to prefill the other-amount field.
     */
    public static PaymentDetailsFragment newInstance(AccountServiceMap accountServiceMap,
                                                     ArrayList<String> miscellaneousReceivableCustomerIdList,
                                                     Invoice selectedMiscellaneousReceivableInvoice,
                                                     BigDecimal paymentAmount) {
        PaymentDetailsFragment fragment = new PaymentDetailsFragment();
        Bundle args = new Bundle();

        if (paymentAmount != null) {
            args.putString("coop.nisc.android.core.PaymentAmount", paymentAmount.toString());
        }

        args.putParcelable("coop.nisc.android.core.AccountServiceMap", accountServiceMap);
        args.putStringArrayList("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList", miscellaneousReceivableCustomerIdList);
        args.putParcelable("coop.nisc.android.core.miscellaneousReceivableInvoice", selectedMiscellaneousReceivableInvoice);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for explicit per-account amounts; the map's keys also become the
     * accounts loaded in onActivityCreated.
     */
    public static PaymentDetailsFragment newInstance(Map<Account, BigDecimal> payments) {
        PaymentDetailsFragment fragment = new PaymentDetailsFragment();
        Bundle args = new Bundle();

        args.putBundle("coop.nisc.android.core.Payments", UtilPayment.bundlePayments(payments));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must be a BaseActivity for the injector cast. A failure reading the coop
     * configuration is logged and rethrown as IllegalStateException, because the binding and
     * validation steps read it throughout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector injector = ((BaseActivity) getActivity()).getInjector();
        configurationManager = injector.getInstance(ConfigurationManager.class);

        try {
            configuration = injector.getInstance(ConfigurationManager.class).getCoopConfiguration();
        } catch (Exception e) {
            Logger.e(PaymentDetailsFragment.class, e.getMessage(), e);
            throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
        }

        // The ViewModel is scoped to this fragment, so its data outlives a configuration change;
        // the observers are attached in onActivityCreated.
        paymentsViewModel = new ViewModelProvider(this).get(PaymentsViewModel.class);

        showLoadingView();
    }

    /**
     * The host activity must implement PaymentMethodSelectedListener; otherwise attaching fails
     * with a ClassCastException that carries a clearer message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            paymentMethodSelectedListener = (PaymentMethodSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement PaymentMethodSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires the clicks for the amount and date options; no data is
        // bound here, because bindData does that once accounts arrive.
        rootView = inflater.inflate(R.layout.fragment_payment_details, container, false);
        accountView = rootView.findViewById(R.id.account);
        accountsContainer = rootView.findViewById(R.id.accounts_container_clickable);
        // Opens a read-only list of the accounts and customers being paid; prepaid accounts are
        // included only when at least one of them is present.
        accountsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean includePrepaid = !UtilAccount.getPrepaidAccounts(accounts).isEmpty();

                Intent intent = new Intent(getContext(), BillableActivity.class);
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", new AccountServiceMap(accounts));
                intent.putStringArrayListExtra("coop.nisc.android.core.miscellaneousReceivableCustomerList", new ArrayList<>(CustomerExtensionKt.getCustomerIds(customers)));
                intent.putExtra("includePrepaid", includePrepaid);
                intent.putExtra("isEnabled", false);
                startActivity(intent);
            }
        });
        accountBalancesView = rootView.findViewById(R.id.account_balances);
        totalDueView = rootView.findViewById(R.id.total_due);
        reconnectFeeView = rootView.findViewById(R.id.reconnect_fee);
        reconnectFeeTotalAccounts = rootView.findViewById(R.id.reconnect_fee_total_accounts);
        reconnectFeeLabel = rootView.findViewById(R.id.reconnect_fee_lbl);
        reconnectSwitch = rootView.findViewById(R.id.reconnect_fee_cb);
        pastDueView = rootView.findViewById(R.id.past_due);
        payTotalContainer = rootView.findViewById(R.id.pay_total_amount_container);
        payPastContainer = rootView.findViewById(R.id.pay_past_amount_container);
        payOtherContainer = rootView.findViewById(R.id.pay_other_amount_container);
        payOtherAmountValue = rootView.findViewById(R.id.pay_amount);
        // Tapping the amount field selects the other-amount option, the same as editing it does
        // through the text watcher.
        payOtherAmountValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOtherAmount();
            }
        });
        payTotalAmountView = rootView.findViewById(R.id.pay_total_amount_lbl);
        payPastAmountView = rootView.findViewById(R.id.pay_past_amount_lbl);
        payTotalAmountValue = rootView.findViewById(R.id.pay_total_amount_value);
        payPastAmountValue = rootView.findViewById(R.id.pay_past_amount_value);
        payOtherAmountView = rootView.findViewById(R.id.pay_other_amount_lbl);
        paymentMethodLoadingIndicator = rootView.findViewById(R.id.payment_method_loading_indicator);
        paymentMethodHolder = rootView.findViewById(R.id.payment_method_holder);
        totalDueCont = rootView.findViewById(R.id.total_due_cont);

        payTotalAmountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTotalAmount();
            }
        });
        payPastAmountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPastAmount();
            }
        });
        payOtherAmountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOtherAmount();
                payOtherAmountValue.requestFocus();
            }
        });
        // The keyboard's done action only hides the keyboard and consumes the event; the typed
        // amount is read later by getPaymentAmount.
        payOtherAmountValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        payTodayContainer = rootView.findViewById(R.id.pay_today_container);
        payDueDateContainer = rootView.findViewById(R.id.pay_due_date_container);
        paymentDateLabel = rootView.findViewById(R.id.choose_payment_date);
        dateContainer = rootView.findViewById(R.id.choose_date_container);
        payTodayDateView = rootView.findViewById(R.id.pay_today_lbl);
        payDueDateView = rootView.findViewById(R.id.pay_due_date_lbl);
        payOtherDateView = rootView.findViewById(R.id.pay_other_date_lbl);
        payTodayDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPayToday();
            }
        });
        payDueDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDueDate();
            }
        });
        payTodayDateValue = rootView.findViewById(R.id.pay_today_date);
        payDueDateValue = rootView.findViewById(R.id.pay_due_date);
        payOtherDateValue = rootView.findViewById(R.id.pay_other_date);
        // Both the other-date label and its value open the date picker through this fragment's
        // onClick.
        payOtherDateView.setOnClickListener(this);
        payOtherDateValue.setOnClickListener(this);
        scheduledPaymentsCont = rootView.findViewById(R.id.scheduled_payments_container);
        ImageView calendarImage = rootView.findViewById(R.id.calendar_image);
        scheduledPaymentsLabel = rootView.findViewById(R.id.no_scheduled_payments_lbl);
        // Tinted with the coop's primary colour at runtime, as is the calendar icon below.
        scheduledPaymentsLabel.setTextColor(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));

        UtilPrimaryColors.Companion.setSVGAsPrimaryColor(calendarImage);

        return rootView;
    }

    /**
     * Selects the other-date option and opens the picker on the previously chosen date, or on
     * today. When getMaxDaysAdvanceSchedule is positive the picker is capped that many days ahead;
     * for example, 30 allows dates up to thirty days from now. Zero or less passes no cap. The
     * picked date comes back through listener.
     */
    @Override
    public void onClick(View v) {
        checkOtherDate();
        Calendar maxDate = null;
        int maxDays = configuration.getSettings().getMaxDaysAdvanceSchedule();

        if (maxDays > 0) {
            maxDate = Calendar.getInstance();
            maxDate.add(Calendar.DAY_OF_MONTH, maxDays);
        }

        int year, month, day;

        if (otherPaymentDate != null) {
            // Date's getters count years from 1900 and months from zero; zero-based months match
            // Calendar, so the picker gets consistent fields.
            year = otherPaymentDate.getYear() + 1900;
            month = otherPaymentDate.getMonth();
            day = otherPaymentDate.getDate();
        } else {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialogFragment fragment = DatePickerDialogFragment.Companion.create(year, month, day, Calendar.getInstance(), maxDate);
        // The listener must be set before the picker is shown; after a rotation, onActivityCreated
        // finds the restored picker by this same tag and reattaches the listener.
        fragment.setListener(listener);
        fragment.show(getFragmentManager(), DatePickerDialogFragment.class.getName());
    }

    /**
     * Creates the date listener, resolves companyId, and then either restores the saved fields or
     * starts the first load. Observers are attached in both branches, and the date listener is
     * built before restoring so it can be handed to a picker that survived rotation. On restore,
     * the observers receive the saved reconnect map so the reconnect selection is rebuilt once
     * accounts reload.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /* Setup Listeners */
        listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Only the date fields are replaced; the time of day stays at the current time.
                calendar.set(year, monthOfYear, dayOfMonth);
                payOtherDateValue.setText(UtilDate.getDefaultDateInstance().format(calendar.getTime()));
                otherPaymentDate = calendar.getTime();
            }
        };

        /* Setup other variables */
        companyId = configuration.getGatewayCompanyId() != null
                ? Long.parseLong(configuration.getGatewayCompanyId()) : Long.parseLong(configuration.getCompanyId());

        /* Restore saved state */
        if (savedInstanceState != null) {
            // Passing the saved map makes the accounts observer reselect the reconnected accounts
            // from the reloaded data.
            setupObservers((AccountServiceMap) savedInstanceState.getParcelable(RECONNECT_ACCOUNT_SERVICE_MAP));
            DatePickerDialogFragment dpFragment = (DatePickerDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(DatePickerDialogFragment.class.getName());
            if (dpFragment != null) {
                dpFragment.setListener(listener);
            }
            // Restored as false once the first result has been bound, so onStart reloads instead
            // of the initial load running again.
            isInitialLoad = savedInstanceState.getBoolean(INITIAL_LOAD);
            payments = UtilPayment.unbundlePayments(savedInstanceState.getBundle(PAYMENTS));
            paymentMethods = savedInstanceState.getParcelableArrayList(PAYMENT_METHODS);
            scheduledPayments = savedInstanceState.getParcelableArrayList(SCHEDULED_PAYMENTS);
            paymentMethodToPay = savedInstanceState.getParcelable(PAYMENT_METHOD_TO_PAY);
            paymentMethodToPayStored = savedInstanceState.getBoolean(PAYMENT_METHOD_TO_PAY_STORED);
            convenienceFeeChecked = savedInstanceState.getBoolean(CONVENIENCE_FEE_CHECKED);
            newlyEnteredPaymentMethod = savedInstanceState.getParcelable(NEWLY_ENTERED_PAYMENT_METHOD);
            skipDuplicatePaymentCheck = savedInstanceState.getBoolean(SKIP_DUPLICATE_PAYMENT_CHECK);
            refreshPaymentMethods = savedInstanceState.getBoolean(REFRESH_PAYMENT_METHODS);
            scheduledPaymentsErrorSeen = savedInstanceState.getBoolean(SCHEDULED_PAYMENTS_ERROR_SEEN);
            paymentMethodsErrorSeen = savedInstanceState.getBoolean(PAYMENT_METHODS_ERROR_SEEN);
            scheduledPaymentMethodToValidate = savedInstanceState.getParcelable(SCHEDULED_PAYMENT_METHOD_TO_VALIDATE);
            reconnectSwitchChecked = savedInstanceState.getBoolean(RECONNECT_SWITCH_CHECKED, false);
            isReconnectFeeDialogAccepted = savedInstanceState.getBoolean(IS_RECONNECT_FEE_DIALOG_ACCEPTED, false);
            // Long.MIN_VALUE marks absence, because the date is saved only when it is set.
            Long mlis = savedInstanceState.getLong(OTHER_PAYMENT_DATE, Long.MIN_VALUE);
            if (mlis > Long.MIN_VALUE) {
                otherPaymentDate = new Date(mlis);
            }
            // Saved as a string so the BigDecimal scale is kept.
            String defaultPaymentString = savedInstanceState.getString(DEFAULT_PAYMENT_AMT);
            if (!UtilString.isNullOrEmpty(defaultPaymentString)) {
                defaultPaymentAmt = new BigDecimal(defaultPaymentString);
            }

        } else {
            // Fresh start: there is no saved reconnect selection to reapply.
            setupObservers();

            payments = UtilPayment.unbundlePayments(getArguments().getBundle("coop.nisc.android.core.Payments"));
            AccountServiceMap accountServiceMap = getArguments().getParcelable("coop.nisc.android.core.AccountServiceMap") != null
                    ? (AccountServiceMap) getArguments().getParcelable("coop.nisc.android.core.AccountServiceMap")
                    : new AccountServiceMap();
            ArrayList<String> customerIds = getArguments().getStringArrayList("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList") != null
                    ? getArguments().getStringArrayList("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList")
                    : new ArrayList<>();
            Invoice invoice = getArguments().getParcelable("coop.nisc.android.core.miscellaneousReceivableInvoice");

            // When per-account payments were given, their accounts are the ones loaded; otherwise
            // the AccountServiceMap argument is used, or an empty map.
            AccountServiceMap asm = !UtilCollection.isNullOrEmpty(payments)
                    ? new AccountServiceMap(new ArrayList<>(payments.keySet()))
                    : accountServiceMap;
            skipDuplicatePaymentCheck = false;

            // isInitialLoad is still true on a fresh start; the scheduled-payment load is chained
            // later from the accounts observer.
            if (isInitialLoad) {
                paymentsViewModel.loadAccountsAndCustomers(true, asm, new AccountServiceMap(), customerIds, invoice);
            }
        }
    }

    /**
     * After the first bind, each start reloads accounts and customers through the view model.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!isInitialLoad) {
            paymentsViewModel.reloadAccountsAndCustomers();
        }

    }

    /**
     * Attaching the watcher only now means that text restored into the field before resume does
     * not trigger it.
     */
    @Override
    public void onResume() {
        getActivity().setTitle(R.string.bill_pay_title_payment_details);
        payOtherAmountValue.addTextChangedListener(payOtherAmountViewTextWatcher);
        super.onResume();
    }

    /**
     * Saves the selections and loaded data needed to rebuild the screen without a new initial
     * load. Reconnected accounts go as an AccountServiceMap and are matched against the reloaded
     * accounts on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(PAYMENT_METHODS, (ArrayList) paymentMethods);
        outState.putParcelableArrayList(SCHEDULED_PAYMENTS, (ArrayList) scheduledPayments);
        outState.putParcelable(PAYMENT_METHOD_TO_PAY, paymentMethodToPay);
        outState.putBoolean(PAYMENT_METHOD_TO_PAY_STORED, paymentMethodToPayStored);
        outState.putBundle(PAYMENTS, UtilPayment.bundlePayments(payments));
        outState.putBoolean(CONVENIENCE_FEE_CHECKED, convenienceFeeChecked);
        outState.putParcelable(RECONNECT_ACCOUNT_SERVICE_MAP, new AccountServiceMap(reconnectedAccounts));
        outState.putParcelable(NEWLY_ENTERED_PAYMENT_METHOD, newlyEnteredPaymentMethod);
        outState.putBoolean(SKIP_DUPLICATE_PAYMENT_CHECK, skipDuplicatePaymentCheck);
        outState.putBoolean(REFRESH_PAYMENT_METHODS, refreshPaymentMethods);
        outState.putBoolean(SCHEDULED_PAYMENTS_ERROR_SEEN, scheduledPaymentsErrorSeen);
        outState.putBoolean(PAYMENT_METHODS_ERROR_SEEN, paymentMethodsErrorSeen);
        outState.putBoolean(RECONNECT_SWITCH_CHECKED, reconnectSwitchChecked);
        outState.putBoolean(IS_RECONNECT_FEE_DIALOG_ACCEPTED, isReconnectFeeDialogAccepted);

        // Optional values are written only when present, and the restore branch tests for each one
        // being absent.
        if (scheduledPaymentMethodToValidate != null) {
            outState.putParcelable(SCHEDULED_PAYMENT_METHOD_TO_VALIDATE, scheduledPaymentMethodToValidate);
        }
        if (otherPaymentDate != null) {
            outState.putLong(OTHER_PAYMENT_DATE, otherPaymentDate.getTime());
        }
        if (defaultPaymentAmt != null) {
            outState.putString(DEFAULT_PAYMENT_AMT, defaultPaymentAmt.toString());
        }
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "paymentSummary");
    }

    private void setupObservers() {
        setupObservers(null);
    }

    /**
     * Attaches all view-model observers with this fragment as lifecycle owner. The accounts
     * observer filters the given reconnect map against each new accounts result, so a saved
     * reconnect selection is applied again.
     */
    private void setupObservers(final AccountServiceMap reconnectedAccountServiceMap) {
        paymentsViewModel.getLiveLoadingAccountsAndCustomers().observe(this, isLoading -> {
            if (isLoading) {
                showLoadingView();
            } else {
                removeLoadingView();
            }
        });

        paymentsViewModel.getLiveLoadingPayments().observe(this, isLoading -> {
            if (isLoading) {
                paymentMethodLoadingIndicator.showProgressView();
            } else {
                paymentMethodLoadingIndicator.showContentView();
            }
        });

        // Any load failure shows an error dialog; a DataProviderException supplies its own message
        // resource, falling back to the generic contact-us text.
        paymentsViewModel.getLiveError().observe(this, throwable -> {
            String message = getString(R.string.generic_dialog_msg_contact_us);

            if (throwable instanceof DataProviderException) {
                message = getString(((DataProviderException) throwable).getErrorStringRes(R.string.generic_dialog_msg_contact_us));
            }

            showMessageView(getString(R.string.generic_dialog_title_error), message, true);
        });

        paymentsViewModel.getLiveAccountsAndCustomersResult().observe(this, result -> {
            List<Account> accountsResult = result.getAccountsResult();
            List<Customer> customersResult = result.getCustomersResult();

            // An error is shown only when both lists are null or empty; one empty list is fine,
            // for example when only customer invoices are being paid.
            if (UtilCollection.isNullOrEmpty(accountsResult) && UtilCollection.isNullOrEmpty(customersResult)) {
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.generic_dialog_msg_contact_us), true);
            } else {
                accounts = new ArrayList<>(accountsResult);
                customers = new ArrayList<>(customersResult);

                // Only a non-empty saved map replaces reconnectedAccounts; otherwise the current
                // selection is kept.
                if (reconnectedAccountServiceMap != null && !reconnectedAccountServiceMap.filterIsEmpty()) {
                    List<Account> accountList = reconnectedAccountServiceMap.filterAccountsWithServiceMap(accounts);
                    reconnectedAccounts = new ArrayList<>(accountList);
                }

                // The switch listener is set after the account lists are replaced, so its callback
                // reads the loaded accounts.
                reconnectSwitch.setListener(new ReconnectListener());
                // On the first result the payment amount is derived from the selection; later
                // results keep the user's choices.
                bindData(isInitialLoad);

                // Scheduled payments and stored methods are requested only after the first
                // accounts result; later reloads of accounts do not repeat it.
                if (isInitialLoad) {
                    paymentsViewModel.loadScheduledPaymentsAndPaymentMethods(companyId);
                }

                isInitialLoad = false;
            }
        });

        paymentsViewModel.getLiveMethodsAndScheduledData().observe(this, result -> {
            List<ScheduledPayment> scheduledPaymentsResult = result.getScheduledPayments();
            List<NiscEAcct> paymentMethodsResult = result.getPaymentMethods();

            // Scheduled payments are taken only when the coop allows them and the user has the
            // queryGatewayPaymentStatus permission; otherwise the previous list stays.
            if (scheduledPaymentsResult != null &&
                    configuration.getSettings().getAllowScheduledPayments() &&
                    configurationManager.hasPermission("queryGatewayPaymentStatus")) {
                scheduledPayments = new ArrayList<>(scheduledPaymentsResult);
            }

            // Stored methods are replaced only when storing is allowed and refreshPaymentMethods
            // is set, so a refresh of scheduled payments alone keeps the current methods.
            if (paymentMethodsResult != null &&
                    configuration.getSettings().getAllowStoringAccountInfo() &&
                    refreshPaymentMethods) {
                paymentMethods = new ArrayList<>(paymentMethodsResult);
            }

            bindPaymentMethods();
            bindScheduledPayments();
        });
    }

    /**
     * Returns the amount as display text for the checked option; prepaid accounts always use the
     * typed text. The total option is the accounts-and-customers amount due plus each reconnected
     * account's fee, e.g. 120.00 due with one 25.00 fee gives 145.00 formatted. The past option is
     * total past due plus total reconnect fees.
     */
    public String getPaymentAmount() {
        int id = getCheckedPaymentRadioButtonId();
        String paymentAmount;

        if (isPrepay()) {
            paymentAmount = payOtherAmountValue.getText().toString();
        } else if (id == R.id.pay_total_amount_lbl) {
            BigDecimal totalAmountDue = UtilAccount.calculateTotalAmountDue(accounts, customers);
            for (Account reconnectedAccount : reconnectedAccounts) {
                totalAmountDue = totalAmountDue.add(reconnectedAccount.getSummary().getReconnectFee());
            }
            paymentAmount = UtilCurrency.formatCurrency(totalAmountDue);
        } else if (id == R.id.pay_past_amount_lbl) {
            paymentAmount = UtilCurrency.formatCurrency(UtilAccount.calculateTotalPastDue(accounts, customers)
                    .add(UtilAccount.calculateTotalReconnectFee(reconnectedAccounts)));
        } else if (id == R.id.pay_other_amount_lbl) {
            paymentAmount = payOtherAmountValue.getText().toString();
        } else {
            paymentAmount = "$0.00";
        }

        return paymentAmount;
    }

    /**
     * Numeric form of getPaymentAmount, parsed back from the display text by UtilCurrency.
     */
    public BigDecimal getPaymentAmountAsBigDecimal() {
        return UtilCurrency.parseBigDecimalFromCurrency(getPaymentAmount());
    }

    /**
     * Binds with reconnectChecked false, so the reconnect dialogs may be shown first.
     */
    void bindData(boolean basePaymentAmountOnSelection) {
        bindData(basePaymentAmountOnSelection, false);
    }

    /**
     * True when reconnects are enabled and some non-prepaid account either needs a reconnect or
     * has a service location pending disconnect. Prepaid accounts are skipped entirely, the loop
     * stops at the first matching account, and an empty list yields false.
     */
    boolean accountEligibleForReconnect(final List<Account> accounts) {
        boolean reconnectIsEnabled = configuration.getSettings().getEnableReconnects();
        boolean isPendingDisconnectAccountsPresent, isDisconnectedAccountPresent;

        isPendingDisconnectAccountsPresent = isDisconnectedAccountPresent = false;

        for (Account account : accounts) {
            if (ClassCode.PREPAID.getClassCode().equals(account.getSummary().getConsClassCd())) {
                continue;
            }
            if (account.getSummary().needsReconnect()) {
                isDisconnectedAccountPresent = true;
                break;
            }
            for (ServiceLocation sl : account.getDetail().getServLocs()) {
                if (sl.getServiceStatus().equals(ServiceStatus.PENDING_DISCONNECT)) {
                    isPendingDisconnectAccountsPresent = true;
                    break;
                }
            }
            if (isPendingDisconnectAccountsPresent) {
                break;
            }
        }

        return (isDisconnectedAccountPresent || isPendingDisconnectAccountsPresent)
                && reconnectIsEnabled;
    }

    /**
     * Lays out the whole amount section. It returns early until the convenience fee is settled,
     * and while a reconnect dialog is being shown; those dialogs call bindData again later.
     * basePaymentAmountOnSelection, true on the first bind, refills the other-amount field from
     * the supplied payments, the amount argument or the default. reconnectChecked skips the
     * reconnect prompts.
     */
    void bindData(boolean basePaymentAmountOnSelection, boolean reconnectChecked) {

        // checkConvenienceFee either shows the fee dialog and waits for it, or marks the fee
        // checked and calls bindData again; either way this call ends here.
        if (!convenienceFeeChecked) {
            checkConvenienceFee(basePaymentAmountOnSelection);
            return;
        }

        // Counts accounts across both lists; more than one switches to the multi-account rules,
        // where the amount cannot be chosen.
        final boolean multipleAccounts = UtilAccount.countOfAccounts(customers, accounts) > 1;

        // A true result means a reconnect dialog is now open, and its answer triggers a later
        // rebind.
        if (!reconnectChecked && showReconnectMessageIfNecessary(basePaymentAmountOnSelection, multipleAccounts))
            return;

        if (!multipleAccounts) {
            if (accountEligibleForReconnect(accounts)) {
                showReconnectFees();
            }
        } else {
            // With several accounts the default is the accounts' total amount due plus every
            // selected reconnect fee, e.g. 80 + 40 due and one 25 fee gives 145.
            defaultPaymentAmt = UtilAccount.calculateTotalAmtDue(accounts);
            // add reconnect amounts
            for (Account ra : reconnectedAccounts) {
                defaultPaymentAmt = defaultPaymentAmt
                        .add(ra.getSummary().getReconnectFee());
            }
            if (accountEligibleForReconnect(accounts)) {
                showReconnectFees();
            }
        }

        // The displayed total also includes customer amounts, unlike the multi-account default
        // above.
        BigDecimal totalAmountDue = UtilAccount.calculateTotalAmountDue(accounts, customers);

        for (Account ra : reconnectedAccounts) {
            totalAmountDue = totalAmountDue.add(ra.getSummary().getReconnectFee());
        }

        // Prepaid accounts refresh the prefilled amount on every bind; other accounts refresh it
        // only on a bind based on the selection.
        if (basePaymentAmountOnSelection || isPrepay()) {
            // Supplied per-account payments override both the default and the total with their
            // sum, e.g. 40 and 60 give 100.
            if (payments != null) {
                defaultPaymentAmt = BigDecimal.ZERO;
                for (Map.Entry<Account, BigDecimal> ap : payments.entrySet()) {
                    defaultPaymentAmt = defaultPaymentAmt.add(ap.getValue());
                }
                totalAmountDue = defaultPaymentAmt;
            }

            // The watcher is detached while the field is filled by code, so the fill does not
            // select the other-amount option.
            payOtherAmountValue.removeTextChangedListener(payOtherAmountViewTextWatcher);

            // Priority order: the amount passed to newInstance, then the default, then the full
            // amount due.
            String paymentAmount = getArguments().getString("coop.nisc.android.core.PaymentAmount");
            if (!UtilString.isNullOrEmpty(paymentAmount)) {
                payOtherAmountValue.setText(UtilCurrency.formatCurrency(new BigDecimal(paymentAmount)));
            } else if (defaultPaymentAmt != null) {
                payOtherAmountValue.setText(UtilCurrency.formatCurrency(defaultPaymentAmt));
            } else {
                payOtherAmountValue.setText(UtilCurrency.formatCurrency(UtilAccount.calculateTotalAmountDue(accounts, customers)));
            }

            payOtherAmountValue.addTextChangedListener(payOtherAmountViewTextWatcher);
        }

        showTotalDue(totalAmountDue);
        payTotalAmountValue.setText(UtilCurrency.formatCurrency(totalAmountDue));

        /* Nothing due in total, hide the total and past due payment options */
        if (totalAmountDue.compareTo(BigDecimal.ZERO) <= 0) {
            payTotalContainer.setVisibility(View.GONE);
            payPastContainer.setVisibility(View.GONE);

            /* If no payments were passed in, show and select the other amount radio button */
            if (payments == null && !multipleAccounts
                    && !configuration.getSettings().getAllowOnlyBalancePaidInFull()) {
                payOtherContainer.setVisibility(View.VISIBLE);
                checkOtherAmount();
            }
        }

        // Invoices are counted across all customers; more than one also locks the amount choice
        // and makes the account row clickable.
        final boolean multipleInvoices = UtilAccount.getInvoices(customers, true).size() > 1;

        /* Can't select a payment amount for given payments, multiple accounts/invoices or when only paying in full is allowed */
        if (payments != null || multipleAccounts || multipleInvoices || configuration.getSettings().getAllowOnlyBalancePaidInFull()) {
            payPastContainer.setVisibility(View.GONE);
            payOtherContainer.setVisibility(View.GONE);
            payOtherAmountValue.setEnabled(false);
            payOtherAmountValue.setFocusable(false);
        }

        // Labels use the count of unique accounts. One shows that account's number, or the first
        // customer's first account id; more than one shows a formatted count.
        final int countOfUniqueAccounts = UtilAccount.countOfUniqueAccounts(customers, accounts);

        String accountLabel = "";

        if (countOfUniqueAccounts <= 1) {
            if (!accounts.isEmpty()) {
                accountLabel = accounts.get(0).getSummary().getId().getAcctNbr().toString();
            } else if (!customers.isEmpty()) {
                accountLabel = customers.get(0).getAccountIds().get(0);
            }
        }

        if (countOfUniqueAccounts > 1) {
            accountLabel = getResources().getString(R.string.bill_pay_text_number_accounts, countOfUniqueAccounts);
        }

        accountView.setText(accountLabel);
        // The account row opens the account list only when there is more than one account or
        // invoice.
        accountsContainer.setClickable(multipleAccounts || multipleInvoices);

        TextView accountLabelTextView = rootView.findViewById(R.id.account_lbl);
        TextView accountBalancesLabelTextView = rootView.findViewById(R.id.account_balances_lbl);

        accountLabelTextView.setText(getResources().getQuantityString(R.plurals.bill_pay_label_account, countOfUniqueAccounts));
        accountBalancesLabelTextView.setText(getResources().getQuantityString(R.plurals.bill_pay_label_account_balances, countOfUniqueAccounts));

        /* Show past due warning if applicable */
        if (UtilBillPay.Companion.shouldShowAsPastDue(accounts, customers) && !isPrepay()) {
            accountBalancesView.setTextColor(getContext().getResources().getColor(R.color.red));
            pastDueView.setVisibility(View.VISIBLE);
            pastDueView.setText(UtilBillPay.Companion.getPastDueMessage(accounts, customers, getContext()));

            // The past-due option appears only when partial payment is allowed and every
            // reconnected account's minimum due is covered by its own past due.
            if (UtilAccount.hasPastDueAmount(accounts, customers)) {
                if (!(configuration.getSettings().getAllowOnlyBalancePaidInFull())
                        && reconnectedAccountsCanPayPastDue(reconnectedAccounts)) {
                    payPastContainer.setVisibility(View.VISIBLE);
                } else {
                    payPastContainer.setVisibility(View.GONE);
                }

                BigDecimal totalPastDue = UtilAccount.calculateTotalPastDue(accounts, customers);
                BigDecimal totalReconnectFee = UtilAccount.calculateTotalReconnectFee(reconnectedAccounts);

                // The option's value includes reconnect fees, but the warning text shows only the
                // past-due amount.
                payPastAmountValue.setText(UtilCurrency.formatCurrency(totalPastDue.add(totalReconnectFee)));

                final String pastText = UtilString.replaceTokensInText(getString(R.string.bill_pay_text_past_due_in_future),
                        UtilCurrency.formatCurrency(totalPastDue));
                pastDueView.setText(pastText);
            }
        }

        // Prepaid accounts hide the balance, the past-due notice and the amount options, leaving
        // only the typed amount.
        if (!isPrepay()) {
            showAccountBalances(UtilAccount.calculateTotalBalance(accounts, customers));
        } else {
            pastDueView.setVisibility(View.GONE);
            rootView.findViewById(R.id.choose_pay_amount_lbl).setVisibility(View.GONE);
            rootView.findViewById(R.id.choose_payment_amount_container).setVisibility(View.GONE);
        }

        // Keeps the user's current option if it is still visible. Otherwise it falls back to the
        // first visible option in the order total, past, other. With none visible, a non-prepaid
        // screen shows an error.
        final
        int selectedPaymentRadioButtonId = getCheckedPaymentRadioButtonId();

        if (selectedPaymentRadioButtonId == R.id.pay_total_amount_lbl
                && payTotalContainer.getVisibility() == View.VISIBLE) {
            checkTotalAmount();

        } else if (selectedPaymentRadioButtonId == R.id.pay_past_amount_lbl
                && payPastContainer.getVisibility() == View.VISIBLE) {
            checkPastAmount();

        } else if (selectedPaymentRadioButtonId == R.id.pay_other_amount_lbl
                && payOtherContainer.getVisibility() == View.VISIBLE) {
            checkOtherAmount();
        } else if (payTotalContainer.getVisibility() == View.VISIBLE) {
            checkTotalAmount();
        } else if (payPastContainer.getVisibility() == View.VISIBLE) {
            checkPastAmount();
        } else if (payOtherContainer.getVisibility() == View.VISIBLE) {
            checkOtherAmount();
        } else if (!isPrepay()) {
            showMessageView(getString(R.string.generic_dialog_title_error),
                    getString(R.string.account_text_unable_to_get_accounts), true);
        }

        if (!configuration.getSettings().getAllowScheduledPayments()) {
            paymentDateLabel.setVisibility(View.GONE);
            dateContainer.setVisibility(View.GONE);
        } else {
            paymentDateLabel.setVisibility(View.VISIBLE);
            dateContainer.setVisibility(View.VISIBLE);
        }

        // While reconnecting, the payment must be made today: the future date options are disabled
        // and today is checked. enableDateContainers(false) has already unchecked the others and
        // cleared the chosen date.
        if (isReconnecting(multipleAccounts)) {
            enableDateContainers(false);
            payTodayDateView.setChecked(true);
        } else if (configuration.getSettings().getAllowScheduledPayments()) {
            enableDateContainers(true);
        }

        setupDateContainers();

        // Rebinds scheduled payments once they are loaded; null means they are still loading.
        if (scheduledPayments != null) {
            bindScheduledPayments();
        }
    }

    /**
     * Today's date is always shown. The due-date option appears only when getDueDateIfSame returns
     * a date that has not yet passed. The other-date option shows the chosen date, or a prompt to
     * select one.
     */
    private void setupDateContainers() {
        payTodayDateValue.setText(UtilDate.getDefaultDateInstance().format(new Date()));
        Date dueDate = UtilAccount.getDueDateIfSame(accounts);
        if (dueDate == null || dueDate.getTime() < System.currentTimeMillis()) {
            payDueDateContainer.setVisibility(View.GONE);
        } else {
            payDueDateContainer.setVisibility(View.VISIBLE);
            payDueDateValue.setText(UtilDate.getDefaultDateInstance().format(dueDate));
        }

        if (otherPaymentDate == null) {
            payOtherDateValue.setText(R.string.bill_pay_text_select_date);
        } else {
            payOtherDateValue.setText(UtilDate.getDefaultDateInstance().format(otherPaymentDate));
        }
    }

    /**
     * Enables or greys out the due-date and other-date options. Disabling also unchecks both and
     * forgets otherPaymentDate; the caller then checks today.
     */
    private void enableDateContainers(boolean enable) {
        payOtherDateView.setEnabled(enable);
        payOtherDateValue.setEnabled(enable);
        payDueDateValue.setEnabled(enable);
        payDueDateView.setEnabled(enable);
        if (enable) {
            payOtherDateValue.setTextColor(ContextCompat.getColor(getContext(), R.color.default_text));
            payDueDateValue.setTextColor(ContextCompat.getColor(getContext(), R.color.default_text));
        } else {
            payOtherDateValue.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
            payDueDateValue.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
            payDueDateView.setChecked(false);
            payOtherDateView.setChecked(false);
            otherPaymentDate = null;
        }
    }

    /**
     * True when nothing is being reconnected. Otherwise it is false as soon as one reconnected
     * account's minimum due exceeds its own past due, e.g. a minimum of 150 against 100 past due;
     * bindData then hides the past-due option.
     */
    private boolean reconnectedAccountsCanPayPastDue(ArrayList<Account> reconnectedAccounts) {
        if (UtilCollection.isNullOrEmpty(reconnectedAccounts)) {
            return true;
        }
        boolean canPayPastDue = true;
        for (Account a : reconnectedAccounts) {
            if (a.getSummary().getReconnectMinDue().compareTo(UtilAccount.calculateTotalPastDue(a)) > 0) {
                canPayPastDue = false;
            }
        }

        return canPayPastDue;
    }

    /**
     * With one account this is the switch state; with several, it is whether any account is
     * selected for reconnect.
     */
    private boolean isReconnecting(boolean multipleAccounts) {
        return reconnectSwitchChecked
                || (multipleAccounts && !UtilCollection.isNullOrEmpty(reconnectedAccounts));
    }

    /**
     * Returns true only when it has just shown a reconnect dialog, which tells bindData to stop.
     * With several accounts, a bind based on the selection first offers the multi-account dialog;
     * later binds show the fee message once accounts are chosen and not yet accepted. With one
     * account, a selection-based bind shows the fee message. Otherwise it writes that account's
     * amount due, plus its fee when selected, into the default and the other-amount field.
     */
    boolean showReconnectMessageIfNecessary(boolean basePaymentAmountOnSelection,
                                            final boolean multipleAccounts) {
        if (accountEligibleForReconnect(accounts)) {
            if (multipleAccounts) {
                /* if it's the initial load of the fragment we show the option to select reconnects prior to showing the rfMessage. */
                if (basePaymentAmountOnSelection
                        && getFragmentManager().findFragmentByTag(RECONNECT_MULTIPLE_ACCOUNTS_TAG) == null) {
                    // Looking the tag up first prevents stacking a second copy after rotation or a
                    // repeated bind.
                    String msg = getString(R.string.bill_pay_dialog_reconnect_multiple_accounts);
                    ConfirmationDialogFragment dialog = ConfirmationDialogFragment
                            .newInstance(getString(R.string.bill_pay_dialog_title_reconnect_accounts), msg, false);
                    dialog.show(getFragmentManager(), RECONNECT_MULTIPLE_ACCOUNTS_TAG);
                    return true;
                } else if (!isReconnectFeeDialogAccepted
                        && !UtilCollection.isNullOrEmpty(reconnectedAccounts)
                        && getFragmentManager().findFragmentByTag(RECONNECT_MESSAGE_DIALOG_TAG) == null) {
                    showReconnectMessageDialog(reconnectedAccounts);
                    return true;
                }
            } else if (hasSingleARAccount()) {
                Account reconnectedAccount = accounts.get(0);
                if (accountEligibleForReconnect(accounts)) {
                    if (basePaymentAmountOnSelection
                            && getFragmentManager().findFragmentByTag(RECONNECT_MESSAGE_DIALOG_TAG) == null) {
                        showReconnectMessageDialog(accounts);
                        return true;
                    } else {
                        BigDecimal paymentAmt = UtilAccount
                                .calculateTotalAmtDue(reconnectedAccount);
                        // The fee is added only after the user has opted in, e.g. 90 due plus a 25
                        // fee gives 115; otherwise the amount stays 90.
                        if (reconnectedAccounts.contains(reconnectedAccount)) {
                            paymentAmt = paymentAmt
                                    .add(reconnectedAccount.getSummary().getReconnectFee());
                        }
                        defaultPaymentAmt = paymentAmt;
                        payOtherAmountValue.removeTextChangedListener(payOtherAmountViewTextWatcher);
                        payOtherAmountValue.setText(UtilCurrency.formatCurrency(paymentAmt));
                        payOtherAmountValue.addTextChangedListener(payOtherAmountViewTextWatcher);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Telecom accounts get their own message, and one telecom account among several is enough to
     * use it.
     */
    private void showReconnectMessageDialog(Collection<Account> accounts) {
        final String title = getString(R.string.bill_pay_dialog_title_reconnect_fee);

        Set<SystemOfRecord> recordTypes = new HashSet<>();

        for (Account account : accounts) {
            SystemOfRecord foundSystemOfRecord = account.getSummary().getId().getSystemID().getSystemOfRecord();

            recordTypes.add(foundSystemOfRecord);
        }

        boolean isTelecom = recordTypes.contains(SystemOfRecord.TELECOM);

        final String msg = getReconnectMessage(accounts, isTelecom);
        // No dialog appears when the resolved message is empty.
        if (!UtilString.isNullOrEmpty(msg)) {
            showDialogFragment(ConfirmationDialogFragment.newInstance(title, msg, false), RECONNECT_MESSAGE_DIALOG_TAG);
        }
    }

    /**
     * Sums fees and minimums over the given accounts. Telecom accounts use the configured telecom
     * text or a default. Otherwise a configured custom message has its [fee] and [reconnectMinDue]
     * tokens replaced with the formatted sums. Without a custom message, a plural string keyed on
     * the account count shows the fee, with empty text in its place when the fee is zero.
     */
    private String getReconnectMessage(Collection<Account> accounts, boolean isTelecomAccount) {
        BigDecimal reconnectFee = BigDecimal.ZERO;
        BigDecimal reconnectMinDue = BigDecimal.ZERO;

        for (Account reconnectedAccount : accounts) {
            AccountSummary summary = reconnectedAccount.getSummary();
            reconnectFee = reconnectFee.add(summary.getReconnectFee());
            reconnectMinDue = reconnectMinDue.add(summary.getReconnectMinDue());
        }

        String message;

        if (isTelecomAccount) {
            message = UtilString.defaultIfNullOrEmpty(
                    configuration.getSettings().getTelecomUnknownReconnectFeeMessage(),
                    getContext().getString(R.string.bill_pay_dialog_default_reconnect_telecom_message));
        } else {
            String customMessage = configuration.getSettings().getCustomReconnectMessage();

            if (!UtilString.isNullOrEmpty(customMessage)) {
                Matcher m = RECONNECT_FEE_TOKEN_PATTERN.matcher(customMessage);
                String result = m.replaceAll(prepareForRegex(reconnectFee));

                m = RECONNECT_MIN_TOKEN_PATTERN.matcher(result);
                message = m.replaceAll(prepareForRegex(reconnectMinDue));
            } else {
                String fee = UtilMath.isGreaterThanZero(reconnectFee) ? UtilCurrency.formatCurrency(reconnectFee) : "";
                message = getResources().getQuantityString(R.plurals.bill_pay_dialog_reconnect_accounts_with_fee_message, accounts.size(), fee);
            }
        }
        return message;
    }

    /**
     * Formatted currency may contain '$', which replaceAll would read as a group reference;
     * quoteReplacement escapes it. A null amount becomes empty text.
     */
    private static String prepareForRegex(BigDecimal value) {
        return value != null ? Matcher.quoteReplacement(UtilCurrency.formatCurrency(value)) : "";
    }

    /**
     * Opens the reconnect selector with every disconnected account and the current selection. It
     * is started through the activity, so the result is delivered to the host activity.
     */
    private void showReconnectAccountList() {
        Intent intent = new Intent(getActivity(), ReconnectAccountListActivity.class);
        AccountServiceMap disconnectedMap = new AccountServiceMap(UtilAccount.getDisconnectedAccounts(accounts));
        AccountServiceMap reconnectedMap = new AccountServiceMap(reconnectedAccounts);
        intent.putExtra("coop.nisc.android.core.AccountServiceMap", disconnectedMap);
        intent.putExtra("coop.nisc.android.core.ReconnectedAccountServiceMap", reconnectedMap);
        intent.putExtra("viewOnly", false);

        getActivity().startActivityForResult(intent, RequestCode.RECONNECT_ACCOUNTS);
    }

    private void showAccountBalances(final BigDecimal accountBalances) {
        rootView.findViewById(R.id.account_balances_divider).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.account_balances_cont).setVisibility(View.VISIBLE);
        accountBalancesView.setText(UtilCurrency.formatCurrency(accountBalances));
    }

    /**
     * Shows the reconnect-fee row. With several accounts it hides the switch, sums the selected
     * accounts' fees and adds a tappable row counting the selected services, plus a description
     * counting disconnected accounts. With one account it shows that account's fee, whether or not
     * it is selected, beside the switch.
     */
    private void showReconnectFees() {
        BigDecimal totalReconnectFee = BigDecimal.ZERO;

        for (Account reconnectedAccount : reconnectedAccounts) {
            AccountSummary summary = reconnectedAccount.getSummary();
            totalReconnectFee = totalReconnectFee.add(summary.getReconnectFee());
        }

        rootView.findViewById(R.id.reconnect_fee_divider).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.reconnect_fee_cont).setVisibility(View.VISIBLE);

        if (accounts.size() > 1) {
            reconnectSwitch.setVisibility(View.GONE);
            reconnectFeeLabel.setText(getResources()
                    .getQuantityString(R.plurals.bill_pay_label_reconnect_fee,
                            reconnectedAccounts.size()));

            rootView.findViewById(R.id.reconnect_fee_total_accounts_divider).setVisibility(
                    View.VISIBLE);
            rootView.findViewById(R.id.reconnect_fee_total_accounts_cont).setVisibility(
                    View.VISIBLE);
            reconnectFeeTotalAccounts.setVisibility(View.VISIBLE);
            String totalReconnectedAccounts = getResources().getQuantityString(
                    R.plurals.bill_pay_label_reconnected_services,
                    reconnectedAccounts.size(),
                    reconnectedAccounts.size());
            reconnectFeeTotalAccounts.setText(totalReconnectedAccounts);

            LinearLayout reconnectFeeLayout = rootView.findViewById(R.id.reconnect_fee_total_accounts_cont_clickable);
            reconnectFeeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReconnectAccountList();
                }
            });
            TextView reconnectDescription = rootView.findViewById(R.id.reconnect_description);
            reconnectDescription
                    .setText(getResources().getQuantityString(
                            R.plurals.bill_pay_label_reconnect_description,
                            UtilAccount.getDisconnectedAccounts(accounts).size(),
                            UtilAccount.getDisconnectedAccounts(accounts).size()));
        }
        else if (hasSingleARAccount()) {
            Account account = accounts.get(0);
            totalReconnectFee = account.getSummary().getReconnectFee();
        }
        reconnectFeeView.setText(UtilCurrency.formatCurrency(totalReconnectFee));
    }

    private void showTotalDue(final BigDecimal totalDue) {
        rootView.findViewById(R.id.total_due_divider).setVisibility(View.VISIBLE);
        totalDueCont.setVisibility(View.VISIBLE);
        totalDueView.setText(UtilCurrency.formatCurrency(totalDue));
    }

    /**
     * The checks run in order and stop at the first failure, each showing its own dialog. First
     * comes text sanity, then the amount plus convenience fee against the method's minimum and
     * maximum, then the reconnect minimums. For example, 995.00 plus a 5.00 fee is 1000.00, which
     * passes a 1000.00 maximum because only a strictly greater total fails.
     */
    private boolean validatePaymentAmount(NiscEAcct paymentMethod) {
        BigDecimal paymentAmount = getPaymentAmountAsBigDecimal();
        BigDecimal convenienceFee = configuration.getSettings().getConvenienceFee();
        BigDecimal totalPaymentAmount = paymentAmount.add(convenienceFee);
        if (!paymentPassesSanityChecks(paymentAmount)) {
            return false;
        }

        BigDecimal minPaymentAmount = getMinPaymentAmount(paymentMethod);
        BigDecimal maxPaymentAmount = getMaxPaymentAmount(paymentMethod);

        if (totalPaymentAmount.compareTo(minPaymentAmount) == -1
                || totalPaymentAmount.compareTo(maxPaymentAmount) == 1) {
            showError(paymentMethod.isCardSw()
                    ? UtilString.replaceTokensInText(getString(R.string.bill_pay_dialog_cc_payment_amount_must_be_between),
                    UtilCurrency.formatCurrency(minPaymentAmount),
                    UtilCurrency.formatCurrency(maxPaymentAmount))
                    : UtilString.replaceTokensInText(getString(R.string.bill_pay_dialog_check_payment_amount_must_be_between),
                    UtilCurrency.formatCurrency(minPaymentAmount),
                    UtilCurrency.formatCurrency(maxPaymentAmount)));

            return false;
        }

        if (!paymentPassesReconnectFeeChecks(paymentAmount)) {
            return false;
        }

        payOtherAmountValue.setError(null);
        pastDueView.setError(null);
        return true;
    }

    /**
     * Returns null to mean pay now: when the date section is hidden, when today is checked, or
     * when the chosen date equals today as a ScheduledDate. The other-date option with no date
     * picked defaults to today and displays it. A null common due date also falls back to now.
     */
    private ScheduledDate getPaymentDate() {
        if (dateContainer.getVisibility() == View.GONE) {
            return null;
        }

        final int id = getCheckedDateRadioButtonId();
        Date selectedDate;
        if (id == R.id.pay_today_lbl) {
            return null;
        } else if (id == R.id.pay_due_date_lbl) {
            selectedDate = UtilAccount.getDueDateIfSame(accounts);
        } else if (id == R.id.pay_other_date_lbl) {
            if (otherPaymentDate == null) {
                otherPaymentDate = new Date();
                payOtherDateValue.setText(UtilDate.getDefaultDateInstance().format(otherPaymentDate));
            }
            selectedDate = otherPaymentDate;
        } else {
            throw new IllegalStateException("Payment date must be selected");
        }

        final ScheduledDate now = new ScheduledDate(new Date());
        final ScheduledDate date = selectedDate != null ? new ScheduledDate(selectedDate) : now;

        if (date.equals(now)) {
            return null;
        }

        return date;
    }

    /**
     * With the past option, only past-due accounts are considered. If exactly one remains and a
     * single reconnect is on, the amount must reach minimum due plus fee; with 100 + 25 = 125, an
     * amount of 110 fails with an offer to raise it. Otherwise, a lone disconnected account with a
     * positive fee that is not being reconnected gets the declined-reconnect warning, whose Yes
     * continues the payment.
     */
    private boolean paymentPassesReconnectFeeChecks(final BigDecimal paymentAmount) {
        ArrayList<Account> arAccounts;
        if (getCheckedPaymentRadioButtonId() == R.id.pay_past_amount_lbl) {
            arAccounts = new ArrayList<>(UtilAccount.getPastDueAccounts(accounts));
        } else {
            arAccounts = accounts;
        }

        if (arAccounts.size() == 1 && reconnectingSingleAccount()) {
            /* Check that if they've tried to reconnect the account, the amount they're trying to pay at least matches the min due + fee */
            final Account account = arAccounts.get(0);
            if (paymentAmount.compareTo(account.getSummary().getReconnectMinDue().add(account.getSummary().getReconnectFee())) == -1) {
                showRfEnabledPayAmtLessThanMinDueDialog();
                return false;
            }
        } else if (hasSingleARAccount() && UtilAccount.isDisconnected(accounts.get(0)) && accounts.get(0).getSummary().getReconnectFee().compareTo(BigDecimal.ZERO) == 1) {
            showRfDisabledDialog();
            return false;
        }
        return true;
    }

    /**
     * With one account the switch decides; with several, exactly one account must be selected for
     * reconnect.
     */
    private boolean reconnectingSingleAccount() {
        boolean reconnectingSingleAccount;
        if (accounts.size() == 1) {
            reconnectingSingleAccount = reconnectSwitch.isChecked();
        } else {
            reconnectingSingleAccount = reconnectedAccounts.size() == 1;
        }
        return reconnectingSingleAccount;
    }

    /**
     * Empty, malformed or non-positive amounts fail. Each helper shows its own error, and clears
     * the field error when it passes.
     */
    private boolean paymentPassesSanityChecks(BigDecimal paymentAmount) {
        if (paymentEmpty()) {
            return false;
        }

        if (paymentInvalidCurrency()) {
            return false;
        }

        return !paymentLessThanOrEqualToZero(paymentAmount);

    }

    private boolean paymentEmpty() {
        if (UtilString.isNullOrEmpty(getPaymentAmount())) {
            showError(getString(R.string.bill_pay_dialog_pay_amount_empty_error));
            return true;
        }

        payOtherAmountValue.setError(null);
        return false;
    }

    private boolean paymentInvalidCurrency() {
        // Accepts an optional dollar sign, then either comma-grouped thousands or a plain run of
        // digits, then optionally one more character and two digits. For example, "$1,234.56" and
        // "1234" pass, while "12.3" and "abc" fail.
        if (!getPaymentAmount().matches("^\\$?([0-9]{1,3},([0-9]{3},)*[0-9]{3}|[0-9]+)(.[0-9][0-9])?$")) {
            showError(getString(R.string.bill_pay_dialog_pay_amount_not_valid_currency));
            return true;
        }

        payOtherAmountValue.setError(null);
        return false;
    }

    /**
     * Zero and negative amounts both fail, e.g. 0.00 and -5.
     */
    private boolean paymentLessThanOrEqualToZero(BigDecimal paymentAmount) {
        if (paymentAmount.compareTo(BigDecimal.ZERO) == 0 || paymentAmount.compareTo(BigDecimal.ZERO) == -1) {
            showError(getString(R.string.bill_pay_dialog_pay_amount_zero));
            return true;
        }

        payOtherAmountValue.setError(null);
        return false;
    }

    private void showError(String message) {
        showMessageView(getString(R.string.bill_pay_dialog_pay_amount_error), message, false);
    }

    /**
     * The limits depend on the method type (card or check) and on whether the first account is
     * prepaid, giving four configured pairs; getMaxPaymentAmount mirrors this.
     */
    private BigDecimal getMinPaymentAmount(NiscEAcct paymentMethod) {
        return paymentMethod.isCardSw() ?
                (isPrepay() ? configuration.getSettings().getPrepaidCCPaymentMin() : configuration.getSettings().getCcPaymentMin()) :
                (isPrepay() ? configuration.getSettings().getPrepaidCheckPaymentMin() : configuration.getSettings().getCheckPaymentMin());
    }

    private BigDecimal getMaxPaymentAmount(NiscEAcct paymentMethod) {
        return paymentMethod.isCardSw() ?
                (isPrepay() ? configuration.getSettings().getPrepaidCCPaymentMax() : configuration.getSettings().getCcPaymentMax()) :
                (isPrepay() ? configuration.getSettings().getPrepaidCheckPaymentMax() : configuration.getSettings().getCheckPaymentMax());
    }

    /**
     * Reads the minimum and fee from the first account, using zero for both when there are no
     * accounts; the fee clause is added only for a positive fee.
     */
    public void showRfEnabledPayAmtLessThanMinDueDialog() {
        boolean accountEmpty = UtilCollection.isNullOrEmpty(accounts);
        BigDecimal minDue = !accountEmpty ? accounts.get(0).getSummary().getReconnectMinDue() : BigDecimal.ZERO;
        BigDecimal reconnectFee = !accountEmpty ? accounts.get(0).getSummary().getReconnectFee() : BigDecimal.ZERO;

        String message = "To reconnect this service, you must pay a minimum of " + UtilCurrency.formatCurrency(minDue) +
                (reconnectFee.compareTo(BigDecimal.ZERO) == 1 ? " and a reconnect fee of " + UtilCurrency.formatCurrency(reconnectFee) : "") +
                ". Do you want to update your payment to this amount?";
        showConfirmationDialog(getString(R.string.bill_pay_dialog_title_minimum_due), message, false, RF_ENABLED_PAY_AMT_LESS_THAN_MIN_DUE_DIALOG);
    }

    public void showRfDisabledDialog() {
        showConfirmationDialog(getString(R.string.bill_pay_dialog_title_declined_reconnect),
                getString(R.string.bill_pay_dialog_msg_service_will_not_be_reconnected), true, RF_DISABLED_DIALOG);
    }

    /**
     * Shows the configured description as HTML, or hides it. Then, when scheduled payments are
     * allowed and loaded, it shows a "no payments" label for an empty list, or a count that opens
     * the detail screen for one payment and a summary list for several. A null list hides the row.
     */
    private void bindScheduledPayments() {
        final TextView scheduledPaymentDescription = rootView.findViewById(R.id.scheduled_payment_description);

        String description = getCoopConfiguration().getSettings().getScheduledPaymentDescription();
        if (!UtilString.isNullOrEmpty(description)) {
            scheduledPaymentDescription.setText(UtilHtml.INSTANCE.spanHtmlComfy(description));
        } else {
            scheduledPaymentDescription.setVisibility(View.GONE);
        }

        if (scheduledPayments != null && configuration.getSettings().getAllowScheduledPayments()) {
            if (scheduledPayments.isEmpty()) {
                scheduledPaymentsLabel.setVisibility(View.VISIBLE);
                scheduledPaymentsCont.setVisibility(View.VISIBLE);
                scheduledPaymentsLabel.setText(getString(R.string.bill_pay_text_no_scheduled_payments));
            } else {
                scheduledPaymentsLabel.setVisibility(View.VISIBLE);
                scheduledPaymentsCont.setVisibility(View.VISIBLE);
                scheduledPaymentsLabel.setText(getString(R.string.bill_pay_text_scheduled_payments, scheduledPayments.size()));
                scheduledPaymentsLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (scheduledPayments.size() == 1) {
                            Intent intent = new Intent(getActivity(), ScheduledPaymentDetailActivity.class);
                            intent.putParcelableArrayListExtra("coop.nisc.android.core.scheduledPayments", (ArrayList) scheduledPayments);
                            getActivity().startActivityForResult(intent, RequestCode.SCHEDULED_PAYMENT);
                        } else if (!scheduledPayments.isEmpty()) {
                            Intent intent = new Intent(getActivity(), ScheduledPaymentSummaryListActivity.class);
                            intent.putParcelableArrayListExtra("coop.nisc.android.core.scheduledPayments", (ArrayList) scheduledPayments);
                            getActivity().startActivityForResult(intent, RequestCode.SCHEDULED_PAYMENT);
                        }
                    }
                });
            }
        } else {
            scheduledPaymentsLabel.setVisibility(View.GONE);
            scheduledPaymentsCont.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the horizontal method list from the filtered methods. When neither cards nor checks
     * are supported, a notice is shown and the list ends up empty.
     */
    private void bindPaymentMethods() {
        paymentMethodHolder.removeAllViews();
        paymentMethodHolder.setVisibility(View.VISIBLE);
        boolean isCardSupported = isCardSupported();
        boolean isCheckSupported = isCheckSupported();

        if (!isCardSupported && !isCheckSupported) {
            String message = requireContext().getResources().getQuantityString(R.plurals.bill_pay_dialog_msg_no_payment_method_supported, accounts.size());
            ((BaseActivity) requireActivity()).showMessageDialog(getString(R.string.generic_dialog_title_info),
                    message,
                    true, NO_PAYMENT_METHODS_SUPPORTED_DIALOG);
        }

        ArrayList<NiscEAcct> acceptablePaymentMethods = getAcceptablePaymentMethods(isCardSupported, isCheckSupported);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        paymentMethodHolder.setLayoutManager(layoutManager);
        paymentMethodHolder.setAdapter(new PaymentMethodAdapter(getActivity(), acceptablePaymentMethods, bus, true));
    }

    /**
     * A card needs card support and its brand enabled: VIS, MCD and AMX each have their own
     * setting, while DIS, DIN and JCB share the Discover setting, and other brands are dropped. A
     * non-card method needs check support. valueOf throws for a brand name that is not in
     * CreditCardType.
     */
    private ArrayList<NiscEAcct> getAcceptablePaymentMethods(boolean isCardSupported, boolean isCheckSupported) {
        final ArrayList<NiscEAcct> acceptablePaymentMethods = new ArrayList<>();

        for (NiscEAcct paymentMethod : paymentMethods) {
            if (paymentMethod.isCardSw() && isCardSupported) {
                CreditCardType type = CreditCardType.valueOf(paymentMethod.getAccount().getCreditCardType());
                switch (type) {
                    case VIS: {
                        if (configuration.getSettings().getAcceptVisaCreditCard()) {
                            acceptablePaymentMethods.add(paymentMethod);
                        }
                        break;
                    }
                    case MCD: {
                        if (configuration.getSettings().getAcceptMasterCardCreditCard()) {
                            acceptablePaymentMethods.add(paymentMethod);
                        }
                        break;
                    }
                    case AMX: {
                        if (configuration.getSettings().getAcceptAmexCreditCard()) {
                            acceptablePaymentMethods.add(paymentMethod);
                        }
                        break;
                    }
                    case DIS:
                    case DIN:
                    case JCB: {
                        if (configuration.getSettings().getAcceptDiscoverCreditCard()) {
                            acceptablePaymentMethods.add(paymentMethod);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } else if (!paymentMethod.isCardSw() && isCheckSupported) {
                acceptablePaymentMethods.add(paymentMethod);
            }
        }

        return acceptablePaymentMethods;
    }

    /**
     * With any customers, only the coop setting counts. Otherwise it is true if some account
     * allows cards, using the prepaid-card setting for prepaid accounts; no accounts gives false.
     */
    private boolean isCardSupported() {
        if(!customers.isEmpty()) {
            return configuration.getSettings().getAcceptCreditCard();
        }

        return accounts.stream().anyMatch(account -> {
                    if (account.getDetail().getAllowCcPymnt()) {
                        if (UtilAccount.isAccountPrepaid(account)) {
                            return configuration.getSettings().getAllowCCPaymentOnPrepaid();
                        } else {
                            return configuration.getSettings().getAcceptCreditCard();
                        }
                    }
                    return false;
                }
        );
    }

    /**
     * Same rule as isCardSupported, applied to check payments.
     */
    private boolean isCheckSupported() {
        if(!customers.isEmpty()) {
            return configuration.getSettings().getAcceptCheckPayment();
        }

        return accounts.stream().anyMatch(account -> {
            if (account.getDetail().getAllowChkPymnt()) {
                if (UtilAccount.isAccountPrepaid(account)) {
                    return configuration.getSettings().getAllowCheckPaymentOnPrepaid();
                } else {
                    return configuration.getSettings().getAcceptCheckPayment();
                }
            }
            return false;
        });
    }

    /**
     * Handles a method tapped in the list; the add-new entry is recognised by a company id equal
     * to the add_new_payment string. Both paths check the scheduled date against the due date,
     * then look for a duplicate scheduled payment; a dialog at either step pauses the flow, and
     * its Yes handler resumes it. An existing method is reported as stored unless it is the one
     * just entered.
     */
    @Subscribe
    public void updatePaymentMethod(UpdatePaymentMethodEvent event) {

        if (event.getPaymentMethod().getCompanyID().equals(getString(R.string.add_new_payment))) {
            trackEventWithPageData("paymentMethodSelected", "Add Payment Method");

            if (validateScheduledPaymentDate(null)) {
                if (validateDuplicateScheduledPayment(null)) {
                    processNewPaymentMethod();
                }
            }
        } else {
            trackEventWithPageData("editPaymentMethod", UtilPayment.getDisplayForPaymentMethod(event.getPaymentMethod()));

            if (validateScheduledPaymentDate(event.getPaymentMethod())) {
                if (validateDuplicateScheduledPayment(event.getPaymentMethod())) {
                    validatePaymentAndPaymentMethod(event.getPaymentMethod(), !event.getPaymentMethod().equals(newlyEnteredPaymentMethod));
                }
            }
        }
    }

    /**
     * Asks the host to collect a new method, passing the amount, the date, the reconnects, and the
     * accounts and customers narrowed by the past-due option.
     */
    private void newPaymentMethod() {
        trackEventWithPageData("paymentMethodSelected", "New Payment Method");

        paymentMethodSelectedListener
                .newPaymentMethodSelected(getPaymentAmountAsBigDecimal(), getPaymentDate(), payments, reconnectedAccounts, skipDuplicatePaymentCheck, getSelectedAccounts(accounts), getSelectedCustomers(this.customers));
    }

    /**
     * Remembers the method for later dialogs, validates the amount, then checks that every account
     * and customer allows this method type. Check methods skip the expiry test; a card must be
     * before UtilDate.getMonthEnd of its parsed expiry. If some accounts or customers reject the
     * method, a partial-payment dialog offers to pay just the eligible ones.
     */
    private void validatePaymentAndPaymentMethod(NiscEAcct paymentMethod, boolean storePaymentMethod) {

        paymentMethodToPay = paymentMethod;

        paymentMethodToPayStored = storePaymentMethod;
        Calendar cal = Calendar.getInstance();

        if (!validatePaymentAmount(paymentMethod)) {
            return;
        }

        boolean invalidForAccounts = false;
        for (Account a : accounts) {
            if ((paymentMethod.isCardSw() && !a.getDetail().getAllowCcPymnt())
                    || !paymentMethod.isCardSw() && !a.getDetail().getAllowChkPymnt()) {
                invalidForAccounts = true;
            }
        }

        for (Customer customer : customers) {
            if ((paymentMethod.isCardSw() && !customer.getCreditCardPaymentAllowed())
                    || !paymentMethod.isCardSw() && !customer.getCheckPaymentAllowed()) {
                invalidForAccounts = true;
            }
        }

        if (!paymentMethod.isCardSw() || cal.before(UtilDate.getMonthEnd(UtilPayment.getExpDateFromString(paymentMethod.getAccount().getExpireMthYr())))) {
            if (invalidForAccounts) {
                showDialogFragment(PaymentMethodNotValidDialogFragment.newInstance(this),
                        PaymentMethodNotValidDialogFragment.class.getSimpleName());
            } else {
                makePayment(paymentMethod, getPaymentAmountAsBigDecimal().toString(),
                        storePaymentMethod, accounts, customers);
            }
        } else {
            showDialogFragment(CreditCardPaymentMethodInvalidDialogFragment.newInstance(this),
                    CreditCardPaymentMethodInvalidDialogFragment.class.getSimpleName());

        }
    }

    /**
     * Returns true when paying now, or when the payment falls on or before getDayEnd of the date
     * from calculateEarliestDueDate. A later date opens the late-payment dialog, which carries the
     * method so that its Yes resumes through dueDateConfimationYesClicked.
     */
    private boolean validateScheduledPaymentDate(final NiscEAcct paymentMethod) {
        ScheduledDate paymentDate = getPaymentDate();
        if (paymentDate == null) {
            return true;
        }

        Calendar paymentCal = Calendar.getInstance();
        paymentCal.setTime(paymentDate.asDate());

        Date lastDueDate = UtilAccount.calculateEarliestDueDate(accounts, customers);

        if (lastDueDate != null && paymentCal.getTimeInMillis() > UtilDate.getDayEnd(lastDueDate.getTime()).getTimeInMillis()) {
            DueDateConfirmationDialogFragment.newInstance(configuration, paymentMethod).show(getFragmentManager(), DueDateConfirmationDialogFragment.TAG);
            return false;
        }
        return true;
    }

    /**
     * Returns false and opens a warning when a scheduled payment already exists on the same date
     * for any account being paid, matched on account numbers taken from both accounts and
     * customers. The method is kept in scheduledPaymentMethodToValidate so the dialog's Yes can
     * resume with it.
     */
    private boolean validateDuplicateScheduledPayment(final NiscEAcct paymentMethod) {
        ScheduledDate paymentDate = getPaymentDate();
        if (paymentDate == null) {
            return true;
        }

        Set<String> accountNumbers = new HashSet<>();
        for (Account account : accounts) {
            accountNumbers.add(String.valueOf(account.getSummary().getId().getAcctNbr()));
        }
        for (Customer customer : customers) {
            for (String customerAccountNumber : customer.getAccountIds()) {
                accountNumbers.add(customerAccountNumber);
            }
        }

        // A scheduled-payment list that is still loading, or was cleared, counts as no duplicates.
        if (scheduledPayments == null) {
            return true;
        }

        for (ScheduledPayment payment : scheduledPayments) {
            if (paymentDate.equals(payment.getScheduledDate())) {
                for (ScheduledPaymentDetail paymentDetail : payment.getPaymentDetails()) {
                    if (accountNumbers.contains(paymentDetail.getAccountNumber())) {

                        /* The accounts in this payment match the accounts on a scheduled payment - warn the user */
                        scheduledPaymentMethodToValidate = paymentMethod;

                        ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance(
                                getString(R.string.bill_pay_dialog_title_duplicate_payment),
                                getString(R.string.bill_pay_dialog_duplicate_scheduled_payment, UtilDate.getDefaultDateInstance().format(paymentDate.asDate())),
                                true);

                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            dialog.show(activity.getSupportFragmentManager(), DUPLICATE_SCHEDULED_PAYMENT_DIALOG);
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * New methods skip the min/max check, which needs a method type; only the sanity and reconnect
     * checks run.
     */
    private void processNewPaymentMethod() {

        BigDecimal paymentAmount = getPaymentAmountAsBigDecimal();

        if (paymentPassesSanityChecks(paymentAmount)) {
            if (paymentPassesReconnectFeeChecks(paymentAmount)) {
                newPaymentMethod();
            }
        }
    }

    /**
     * Called with a method the user just entered. It is remembered so that selecting it is
     * reported as not stored, and the method list is rebound.
     */
    public void handleNewPaymentMethod(NiscEAcct paymentMethod) {
        this.newlyEnteredPaymentMethod = paymentMethod;
        bindPaymentMethods();
    }

    /**
     * Final step: reports the payment to the host with the given accounts and customers, which
     * callers may already have narrowed, together with the current date and reconnect choices.
     */
    private void makePayment(NiscEAcct paymentMethod, String paymentAmount, boolean paymentMethodStored,
                             ArrayList<Account> accounts, ArrayList<Customer> customers) {
        trackEventWithPageData("paymentMethodSelected", UtilPayment.getDisplayForPaymentMethod(paymentMethod));

        paymentMethodSelectedListener.paymentMethodSelected(paymentMethod,
                paymentAmount, getPaymentDate(), paymentMethodStored, payments,
                reconnectedAccounts, skipDuplicatePaymentCheck, getSelectedAccounts(accounts), getSelectedCustomers(customers));

    }

    /**
     * The past option pays only past-due accounts; otherwise the given list is returned unchanged.
     */
    private ArrayList<Account> getSelectedAccounts(ArrayList<Account> accounts) {
        return getCheckedPaymentRadioButtonId() == R.id.pay_past_amount_lbl ?
                new ArrayList<>(UtilAccount.getPastDueAccounts(accounts)) : accounts;
    }

    private ArrayList<Customer> getSelectedCustomers(ArrayList<Customer> customers) {
        return getCheckedPaymentRadioButtonId() == R.id.pay_past_amount_lbl ?
                new ArrayList<>(UtilCustomer.getCustomersWithPastDueInvoices(customers)) : customers;
    }

    /**
     * Exactly one billing account is loaded; customers are not counted.
     */
    private boolean hasSingleARAccount() {
        if (!UtilCollection.isNullOrEmpty(accounts) && accounts.size() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Prepaid is decided by the first account alone.
     */
    private boolean isPrepay() {
        return !UtilCollection.isNullOrEmpty(accounts) && UtilAccount.isAccountPrepaid(accounts.get(0));
    }

    /**
     * These three methods keep exactly one amount option checked.
     */
    private void checkTotalAmount() {
        payTotalAmountView.setChecked(true);
        payPastAmountView.setChecked(false);
        payOtherAmountView.setChecked(false);
    }

    private void checkPastAmount() {
        payTotalAmountView.setChecked(false);
        payPastAmountView.setChecked(true);
        payOtherAmountView.setChecked(false);
    }

    private void checkOtherAmount() {
        payTotalAmountView.setChecked(false);
        payPastAmountView.setChecked(false);
        payOtherAmountView.setChecked(true);
    }

    /**
     * The other option is reported whenever neither total nor past is checked.
     */
    private int getCheckedPaymentRadioButtonId() {
        if (payTotalAmountView.isChecked()) {
            return payTotalAmountView.getId();
        } else if (payPastAmountView.isChecked()) {
            return payPastAmountView.getId();
        } else {
            return payOtherAmountView.getId();
        }
    }

    private int getCheckedDateRadioButtonId() {
        if (payTodayDateView.isChecked()) {
            return payTodayDateView.getId();
        } else if (payDueDateView.isChecked()) {
            return payDueDateView.getId();
        } else {
            return payOtherDateView.getId();
        }
    }

    /**
     * Clears scheduled payments so their row hides, then reloads them while keeping the current
     * stored methods.
     */
    public void refreshScheduledPayments() {
        showLoadingView();

        scheduledPayments = null;
        bindScheduledPayments();

        refreshPaymentMethods = false;
        paymentsViewModel.loadScheduledPaymentsAndPaymentMethods(companyId);
    }

    private void checkPayToday() {
        payTodayDateView.setChecked(true);
        payDueDateView.setChecked(false);
        payOtherDateView.setChecked(false);
    }

    private void checkDueDate() {
        payTodayDateView.setChecked(false);
        payDueDateView.setChecked(true);
        payOtherDateView.setChecked(false);
    }

    private void checkOtherDate() {
        payTodayDateView.setChecked(false);
        payDueDateView.setChecked(false);
        payOtherDateView.setChecked(true);
    }

    /**
     * Continues after a Yes on a tagged dialog. Minimum due sets the other amount to minimum due
     * plus fee, or zeros with no account. Declined reconnect pays with the remembered method for
     * the first account only and no customers, or asks for a new method. Multi reconnect opens the
     * selector. Duplicate skips further duplicate checks and resumes with the held method.
     * Reconnect message marks the fee accepted; a lone account is added to reconnects, its default
     * becomes amount due plus fee, and the switch turns on.
     */
    public void confirmDialogYesClicked(String requestCode) {
        Account account;
        switch (requestCode) {
            case RF_ENABLED_PAY_AMT_LESS_THAN_MIN_DUE_DIALOG: {
                if (!UtilCollection.isNullOrEmpty(accounts)) {
                    account = accounts.get(0);
                } else {
                    account = new Account();
                }

                /* dialog to update payment amt to be at least (min due + reconnect fee) */
                BigDecimal minDue = account.getSummary().getReconnectMinDue();
                BigDecimal reconnectFee = account.getSummary().getReconnectFee();
                // Setting the text fires the watcher, which selects the other option.
                payOtherAmountValue.setText(UtilCurrency.formatCurrency(minDue.add(reconnectFee)));
                break;
            }
            case RF_DISABLED_DIALOG: {
                if (!UtilCollection.isNullOrEmpty(accounts)) {
                    if (paymentMethodToPay != null) {
                        makePayment(paymentMethodToPay,
                                getPaymentAmountAsBigDecimal().toString(),
                                paymentMethodToPayStored,
                                new ArrayList<>(accounts.subList(0, 1)),
                                new ArrayList<>());
                    } else {
                        newPaymentMethod();
                    }
                }
                break;
            }
            case RECONNECT_MULTIPLE_ACCOUNTS_TAG: {
                isReconnectFeeDialogAccepted = true;
                showReconnectAccountList();
                break;
            }
            case DUPLICATE_SCHEDULED_PAYMENT_DIALOG: {
                skipDuplicatePaymentCheck = true;
                if (scheduledPaymentMethodToValidate == null) {
                    processNewPaymentMethod();
                } else {
                    validatePaymentAndPaymentMethod(scheduledPaymentMethodToValidate, !scheduledPaymentMethodToValidate.equals(newlyEnteredPaymentMethod));
                }
                scheduledPaymentMethodToValidate = null;
                break;
            }
            case RECONNECT_MESSAGE_DIALOG_TAG: {
                isReconnectFeeDialogAccepted = true;

                if (hasSingleARAccount()) {
                    account = accounts.get(0);
                    if (!reconnectedAccounts.contains(account)) {
                        reconnectedAccounts.add(account);
                    }
                    defaultPaymentAmt = (UtilAccount.calculateTotalAmtDue(
                            account).add(account.getSummary().getReconnectFee()));
                    reconnectSwitch.setChecked(true);
                }

                // Rebinds without refilling from the selection, then forces the total row visible
                // even if bindData hid it.
                bindData(false);
                payTotalContainer.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Continues after a No. Minimum due keeps the current amount as the other amount, drops the
     * reconnect and shows the declined-reconnect warning. Multi reconnect rebinds as a
     * selection-based bind. Duplicate clears the pending method. Reconnect message reopens the
     * selector for several accounts; for one account it resets the default to its amount due,
     * turns the switch off, and hides the total when that is zero or less.
     */
    public void confirmDialogNoClicked(String requestCode) {
        BigDecimal paymentAmount;
        switch (requestCode) {
            case RF_ENABLED_PAY_AMT_LESS_THAN_MIN_DUE_DIALOG: {
                paymentAmount = getPaymentAmountAsBigDecimal();
                reconnectSwitch.setChecked(false);
                reconnectedAccounts.clear();
                payOtherAmountValue.setText(UtilCurrency.formatCurrency(paymentAmount));
                showRfDisabledDialog();
                break;
            }
            case RECONNECT_MULTIPLE_ACCOUNTS_TAG: {
                isReconnectFeeDialogAccepted = false;
                bindData(true);
                break;
            }
            case DUPLICATE_SCHEDULED_PAYMENT_DIALOG: {
                skipDuplicatePaymentCheck = false;
                scheduledPaymentMethodToValidate = null;
                break;
            }
            case RECONNECT_MESSAGE_DIALOG_TAG: {
                isReconnectFeeDialogAccepted = false;
                if (accounts.size() > 1) {
                    showReconnectAccountList();
                } else if (hasSingleARAccount()) {
                    defaultPaymentAmt = accounts.get(0).getSummary().getTotalAmtDue();
                    bindData(true);
                    reconnectSwitch.setChecked(false);
                    if (defaultPaymentAmt.compareTo(BigDecimal.ZERO) <= 0) {
                        payTotalContainer.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Backing out of a reconnect dialog leaves the fee unaccepted, so the dialog can be shown
     * again.
     */
    public void confirmDialogCanceled(String requestCode) {
        switch (requestCode) {
            case RECONNECT_MULTIPLE_ACCOUNTS_TAG:
            case RECONNECT_MESSAGE_DIALOG_TAG: {
                isReconnectFeeDialogAccepted = false;
                break;
            }
        }
    }

    /**
     * A positive fee with an attached activity shows the fee dialog, but only on a selection-based
     * bind and when none is already showing; binding then waits for its Yes. With no fee, or with
     * no activity, the fee counts as checked and bindData runs again.
     */
    private void checkConvenienceFee(boolean basePaymentAmountOnSelection) {
        BigDecimal convenienceFee = configuration.getSettings().getConvenienceFee();
        FragmentActivity activity = getActivity();
        if (convenienceFee.compareTo(BigDecimal.ZERO) == 1 && activity != null) {
            if (basePaymentAmountOnSelection && activity.getSupportFragmentManager()
                    .findFragmentByTag(ConvenienceFeeConfirmationDialogFragment.class.getSimpleName()) == null) {
                ConvenienceFeeConfirmationDialogFragment.newInstance(accounts, customers).show(activity
                                .getSupportFragmentManager(),
                        ConvenienceFeeConfirmationDialogFragment.class.getSimpleName());
            }
        } else {
            convenienceFeeChecked = true;
            bindData(basePaymentAmountOnSelection);
        }
    }

    /**
     * Any edit of the other-amount field selects the other option; code that fills the field
     * detaches this watcher first when it must not change the selection.
     */
    private final TextWatcher payOtherAmountViewTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Do Nothing
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Do Nothing
        }

        public void afterTextChanged(Editable s) {
            if (getCheckedPaymentRadioButtonId() != R.id.pay_other_amount_lbl) {
                checkOtherAmount();
            }
        }
    };

    /**
     * Resumes after the late-date warning: runs the duplicate check, then takes the new-method
     * path for null or validates the held method.
     */
    private void dueDateConfimationYesClicked(NiscEAcct pm) {
        if (validateDuplicateScheduledPayment(pm)) {
            if (pm == null) {
                processNewPaymentMethod();
            } else {
                validatePaymentAndPaymentMethod(pm,
                        !pm.equals(newlyEnteredPaymentMethod));
            }
        }
    }

    /**
     * Applies a selection from the reconnect selector and also hands the map to the view model. A
     * changed selection resets acceptance so the fee message shows again; a null map only rebinds.
     */
    public void updateReconnectedAccounts(
            AccountServiceMap reconnectedAccountMap) {
        if (reconnectedAccountMap != null) {
            paymentsViewModel.setReconnectAccountMap(reconnectedAccountMap);
            List<Account> temp = reconnectedAccountMap
                    .filterAccountsWithServiceMap(accounts);
            if (!(temp.equals(reconnectedAccounts))) {
                isReconnectFeeDialogAccepted = false;
            }
            reconnectedAccounts = new ArrayList<>(temp);
        }
        bindData(false);
    }

    /**
     * Reacts to the single-account reconnect switch and does nothing when there are several
     * accounts. Turning it on with nothing selected yet shows the fee message. Turning it off
     * drops the account and resets the default to its amount due without the fee.
     */
    private class ReconnectListener implements CustomSwitch.CustomSwitchListener {

        @Override
        public void onCheckedChanged() {
            if (hasSingleARAccount()) {
                reconnectSwitchChecked = reconnectSwitch.isChecked();
                Account reconnectedAccount = accounts.get(0);
                if (reconnectSwitch.isChecked()) {
                    if (reconnectedAccounts.isEmpty()) {
                        showReconnectMessageIfNecessary(true, false);
                    }
                } else {
                    if (reconnectedAccounts.contains(reconnectedAccount)) {
                        reconnectedAccounts.remove(reconnectedAccount);
                    }
                    defaultPaymentAmt = UtilAccount.calculateTotalAmtDue(reconnectedAccount);
                }
                bindData(false);
            }
        }

    }

    /**
     * Asks the user to accept the convenience fee before the details screen binds. Yes tells the
     * payment-details fragment, found by its FragmentTags tag, that the fee is checked and rebinds
     * it. No removes the dialog and finishes the activity.
     */
    public static final class ConvenienceFeeConfirmationDialogFragment extends BaseDialogFragment {

        private static final String ACCOUNTS = "accounts";

        private CoopConfiguration mConfiguration;

        private List<Account> accounts;
        private List<Customer> customers;

        public static ConvenienceFeeConfirmationDialogFragment newInstance(List<Account> accounts, List<Customer> customers) {
            ConvenienceFeeConfirmationDialogFragment f = new ConvenienceFeeConfirmationDialogFragment();
            // Accounts and customers travel as parcelable lists, so the fee message can be rebuilt
            // after recreation.
            Bundle b = new Bundle(2);
            b.putParcelableArrayList(ACCOUNTS, UtilCollection.toArrayList(accounts));
            b.putParcelableArrayList(CUSTOMERS, UtilCollection.toArrayList(customers));
            f.setArguments(b);
            return f;
        }

        /**
         * Configuration comes from the global SmartHubToothpick injector; a failure is logged and
         * rethrown as IllegalStateException.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                mConfiguration = (SmartHubToothpick.getInjector())
                        .getInstance(ConfigurationManager.class).getCoopConfiguration();
            } catch (Exception e) {
                Logger.e(PaymentDetailsFragment.class, e.getMessage(), e);
                throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // setCancelable(false) stops back presses and outside taps from dismissing the dialog.
            setCancelable(false);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.accounts = getArguments().getParcelableArrayList(ACCOUNTS);
            this.customers = getArguments().getParcelableArrayList(CUSTOMERS);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.bill_pay_dialog_title_convenience_fee);
            // The fee shown comes from UtilAccount.getConvenienceFee, given these accounts and
            // customers and the configured base fee.
            builder.setMessage(UtilString.replaceTokensInText(getString(R.string.bill_pay_dialog_msg_convenience_fee),
                    UtilCurrency.formatCurrency(UtilAccount.getConvenienceFee(accounts, customers, mConfiguration.getSettings().getConvenienceFee()))));
            builder.setNegativeButton(R.string.generic_btn_no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            doNoOption();
                        }
                    });
            builder.setPositiveButton(R.string.generic_btn_yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            doYesOption();
                        }
                    });
            builder.setCancelable(true);
            return builder.create();
        }

        // The fragment installs its own cancel listener on the dialog, so a cancel is passed on here.
        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            doNoOption();
        }

        /**
         * Removes itself first, then updates the payment-details fragment, which must be
         * registered under the payment-details tag from FragmentTags.
         */
        void doYesOption() {
            getFragmentManager().beginTransaction()
                    .remove(ConvenienceFeeConfirmationDialogFragment.this).commit();
            PaymentDetailsFragment paymentDetailsFragment = (PaymentDetailsFragment) getFragmentManager()
                    .findFragmentByTag(FragmentTags.Companion.getPAYMENT_DETAILS());
            paymentDetailsFragment.convenienceFeeChecked = true;
            paymentDetailsFragment.bindData(true);
        }

        /**
         * Declining the fee ends the payment flow by finishing the activity.
         */
        void doNoOption() {
            getFragmentManager().beginTransaction()
                    .remove(ConvenienceFeeConfirmationDialogFragment.this).commit();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public String getPageName() {
            return null;
        }

    }

    /**
     * Warns that the scheduled date falls after the due date. The method is carried in its
     * arguments, null for the add-new path, and Yes resumes the flow in the payment-details
     * fragment. No and cancel do nothing, so the payment is not sent.
     */
    public static class DueDateConfirmationDialogFragment extends BaseDialogFragment {

        static final String TAG = "DueDateConfirmationDialogFragment";

        private static final String CONFIGURATION_KEY = "configuration";
        private static final String PAYMENT_METHOD_KEY = "paymentMethod";

        public static DueDateConfirmationDialogFragment newInstance(CoopConfiguration configuration,
                                                                    NiscEAcct paymentMethod) {
            DueDateConfirmationDialogFragment dialog = new DueDateConfirmationDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable(CONFIGURATION_KEY, configuration);
            args.putParcelable(PAYMENT_METHOD_KEY, paymentMethod);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            CoopConfiguration configuration = getArguments().getParcelable(CONFIGURATION_KEY);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.bill_pay_dialog_title_late_payment);
            builder.setMessage(getString(R.string.bill_pay_dialog_payment_scheduled_after_due_date,
                    configuration.getSettings().getScheduledPaymentBeyondDueDateWarning()));
            builder.setNegativeButton(R.string.generic_btn_no,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            doNoOption();
                        }
                    });
            builder.setPositiveButton(R.string.generic_btn_yes,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            doYesOption();
                        }
                    });
            builder.setCancelable(true);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    doNoOption();
                }
            });
            return builder.create();
        }

        protected void doYesOption() {

            getFragmentManager().beginTransaction().remove(this).commit();
            NiscEAcct pm = getArguments().getParcelable(PAYMENT_METHOD_KEY);

            ((PaymentDetailsFragment) getFragmentManager().findFragmentByTag(FragmentTags.Companion.getPAYMENT_DETAILS())).dueDateConfimationYesClicked(pm);
        }

        protected void doNoOption() {

        }

        @Override
        public String getPageName() {
            return null;
        }

    }

    /**
     * Tells the user that the selected card fails the expiry check, and only dismisses itself; the
     * parent's id and tag are kept in its arguments and saved state.
     */
    public static final class CreditCardPaymentMethodInvalidDialogFragment extends BaseDialogFragment {

        private static final String ID = "id";
        private static final String TAG = "tag";
        private int id;
        private String tag;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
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

        public static CreditCardPaymentMethodInvalidDialogFragment newInstance(PaymentDetailsFragment parent) {

            CreditCardPaymentMethodInvalidDialogFragment fragment = new CreditCardPaymentMethodInvalidDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ID, parent.getId());
            args.putString(TAG, parent.getTag());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.registration_dialog_title_validation_error);
            builder.setMessage(R.string.bill_pay_dialog_cc_payment_method_invalid);
            builder.setNeutralButton(R.string.generic_btn_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            getFragmentManager().beginTransaction()
                                    .remove(CreditCardPaymentMethodInvalidDialogFragment.this).commit();
                        }
                    });
            builder.setCancelable(true);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    getFragmentManager().beginTransaction()
                            .remove(CreditCardPaymentMethodInvalidDialogFragment.this).commit();
                }
            });
            return builder.create();
        }

        @Override
        public String getPageName() {
            return null;
        }
    }

    /**
     * Offers a partial payment when the selected method is not allowed for every account or
     * customer.
     */
    public static final class PaymentMethodNotValidDialogFragment extends
            BaseDialogFragment {

        private static final String ID = "id";
        private static final String TAG = "tag";
        String tag;
        int id;

        static PaymentMethodNotValidDialogFragment newInstance(PaymentDetailsFragment parent) {

            PaymentMethodNotValidDialogFragment fragment = new PaymentMethodNotValidDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ID, parent.getId());
            args.putString(TAG, parent.getTag());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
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

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.bill_pay_dialog_title_partial_payment);
            builder.setMessage(R.string.bill_pay_dialog_msg_payment_method_selected_not_valid_for_all);
            builder.setNegativeButton(R.string.generic_btn_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getFragmentManager().beginTransaction().remove(PaymentMethodNotValidDialogFragment.this).commit();
                }

            });
            builder.setPositiveButton(R.string.generic_btn_yes,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Finds the parent by tag, or by container id when it had no tag.
                            PaymentDetailsFragment fragment = tag != null ? (PaymentDetailsFragment) getFragmentManager()
                                    .findFragmentByTag(tag) : (PaymentDetailsFragment) getFragmentManager()
                                    .findFragmentById(id);

                            if (fragment != null) {
                                // Keeps only the accounts and customers that accept the method's
                                // type; with a card, for example, an account that disallows cards
                                // is dropped.
                                ArrayList<Account> eligibleAccountsForPayment = new ArrayList<>(
                                        fragment.accounts);

                                for (Iterator<Account> it = eligibleAccountsForPayment
                                        .listIterator(); it.hasNext(); ) {
                                    Account a = it.next();

                                    if ((fragment.paymentMethodToPay.isCardSw() && !a.getDetail().getAllowCcPymnt())
                                            || !fragment.paymentMethodToPay.isCardSw() && !a.getDetail().getAllowChkPymnt()) {
                                        it.remove();
                                    }
                                }

                                ArrayList<Customer> eligibleCustomersForPayment = new ArrayList<>(fragment.customers);
                                for (Iterator<Customer> it = eligibleCustomersForPayment.iterator(); it.hasNext(); ) {
                                    Customer customer = it.next();

                                    if ((fragment.paymentMethodToPay.isCardSw() && !customer.getCreditCardPaymentAllowed())
                                            || (!fragment.paymentMethodToPay.isCardSw() && !customer.getCheckPaymentAllowed())) {
                                        it.remove();
                                    }
                                }

                                // The amount is recomputed as the eligible accounts' total amount
                                // due, replacing the entered amount; accounts due 50 and 30, where
                                // the 30 one refuses cards, pay 50.
                                fragment.makePayment(fragment.paymentMethodToPay, UtilAccount
                                                .calculateTotalAmtDue(eligibleAccountsForPayment).toString(),
                                        fragment.paymentMethodToPayStored, eligibleAccountsForPayment, eligibleCustomersForPayment);
                            }
                        }
                    });
            builder.setCancelable(true);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    getFragmentManager().beginTransaction().remove(PaymentMethodNotValidDialogFragment.this).commit();
                }
            });
            return builder.create();
        }

        @Override
        public String getPageName() {
            return null;
        }
    }

    /**
     * Implemented by the host activity and enforced in onAttach. newPaymentMethodSelected asks the
     * host to collect a new method; paymentMethodSelected hands over a chosen method with the
     * amount text and whether it is stored. A null scheduleDate means pay now.
     */
    public interface PaymentMethodSelectedListener {

        void newPaymentMethodSelected(BigDecimal paymentAmount,
                                      ScheduledDate scheduleDate,
                                      Map<Account, BigDecimal> payments,
                                      ArrayList<Account> reconnectedAccounts, boolean skipDuplicatePaymentCheck, ArrayList<Account> payAccounts, ArrayList<Customer> payCustomers);

        void paymentMethodSelected(NiscEAcct paymentMethod,
                                   String paymentAmount,
                                   ScheduledDate scheduleDate,
                                   boolean storePaymentMethod,
                                   Map<Account, BigDecimal> payments,
                                   ArrayList<Account> reconnectedAccounts, boolean skipDuplicatePaymentCheck, ArrayList<Account> payAccounts, ArrayList<Customer> payCustomers);

    }
}
