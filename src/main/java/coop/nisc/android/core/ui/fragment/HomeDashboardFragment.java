/*
 * Shows the home dashboard: the account balances with a pay button, the prepaid balances, the
 * custom gadgets, a usage tile, the Wi-Fi overview and a vote button. The host calls the public
 * methods with fresh data, and the fragment reaches the host back through HomeDashboardListener.
 * The account lists stored by setBillPayData are shared state: gadget eligibility, gadget intents
 * and the pay buttons all read them, so the gadgets are laid out again whenever those lists
 * change. The usage tile holds either the chart layout or the web widget layout, and one binding
 * is cleared when the other is inflated. Each public method returns early while no view exists, so
 * the host can call them at any point in the lifecycle.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.comparator.HomeGadgetInfoComparator;
import coop.nisc.android.core.concurrent.BidgelyWidgetSizePollManager;
import coop.nisc.android.core.concurrent.NoOpSubscriber;
import coop.nisc.android.core.databinding.FragmentAccountOverviewBinding;
import coop.nisc.android.core.databinding.HomeBidgelyLayoutBinding;
import coop.nisc.android.core.databinding.HomeScreenLayoutBinding;
import coop.nisc.android.core.databinding.HomeUsageLayoutBinding;
import coop.nisc.android.core.databinding.MultiplePrepaidAccountOverviewBinding;
import coop.nisc.android.core.databinding.PrepaidAccountOverviewBinding;
import coop.nisc.android.core.intent.IntentExtra;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.PrepaidBalanceInfo;
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions;
import coop.nisc.android.core.pojo.gadget.HomeGadgetInfo;
import coop.nisc.android.core.pojo.gadget.HomeGadgets;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.settings.SettingType;
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;
import coop.nisc.android.core.pojo.usage.BidgelySettings;
import coop.nisc.android.core.pojo.usage.HomeScreenUsage;
import coop.nisc.android.core.pojo.usage.UsageMonth;
import coop.nisc.android.core.pojo.usage.bidgely.BidgelyWidgetType;
import coop.nisc.android.core.pojo.usage.bidgely.WidgetLoadingJsInterface;
import coop.nisc.android.core.pojo.userprofile.Profile;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.preference.ContactUsPreferences;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.preference.SelectedAccountUsagePreferences;
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository;
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFICpeOverviewFragment;
import coop.nisc.android.core.ui.activity.BidgelyAboutActivity;
import coop.nisc.android.core.ui.activity.HomeActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForHomeScreenUsageActivity;
import coop.nisc.android.core.ui.activity.VoteSelectMemberActivity;
import coop.nisc.android.core.ui.adapter.AccountAdapter;
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment;
import coop.nisc.android.core.ui.widget.HomeGadget;
import coop.nisc.android.core.ui.widget.TagPanel;
import coop.nisc.android.core.util.InternalLinking.InternalLink;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAccount2;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilBillPay;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.util.UtilTermsAndConditions;
import coop.nisc.android.core.viewmodel.HomeScreenUsageViewModel;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.VoteNowViewModel;
import coop.nisc.android.core.viewmodel.fragment.BidgelyWidgetViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

/**
 * The home screen's content, below HomeActivity's toolbar: the accounts' balance and the pay
 * button, the prepaid balance, the co-op's custom gadgets (web pages and links into the app), the
 * usage tile (the co-op's usage overview, or the energy breakdown widget when that is enabled), the
 * Wi-Fi overview, and the vote button. HomeActivity loads the data and hands it in; the fragment
 * asks it to refresh on a pull, to pay, and to report a configuration without gadgets. On first
 * display the member is asked to accept the main terms and conditions when the profile requires
 * it.
 */
public class HomeDashboardFragment extends BaseFragment implements BidgelyWidgetSizePollManager.SizeChangeListener,
        WidgetLoadingJsInterface.BidgelyDoneLoadingInterface,
        TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {

    /**
     * Tag for finding the terms dialog in the parent fragment manager. onResume, the terms check
     * and dismissTermsDialog all look it up by this tag, so a dialog that survives recreation is
     * found again and not shown twice.
     */
    private static final String TERMS_DIALOG_TAG = "homeTermsAndConditionsDialog";
    /**
     * Child fragment tag for the Wi-Fi overview, so repeated setupWifi calls reuse the overview
     * already added instead of stacking a second one into the container.
     */
    private static final String WIFI_OVERVIEW_TAG = "homeWifiOverview";
    /**
     * Bundle key under which termsChecked is kept across recreation.
     */
    private static final String TERMS_CHECKED = "termsChecked";
    /**
     * The name of the JavaScript object exposed to the widget page; the script injected at page
     * start calls Android.onMessageRecieved, so the two must match.
     */
    private static final String BIDGELY_INTERFACE_NAME = "Android";
    /**
     * Extra key under which a web gadget's title is passed to the screen it opens.
     */
    private static final String GADGET_TITLE = "coop.nisc.android.core.Title";

    /**
     * Supplies the flowable of terms settings that checkTermsAndConditions subscribes to.
     */
    @Inject
    TermsAndConditionsModelController termsAndConditionsModelController;

    @Inject
    ServiceProviderContext serviceProviderContext;

    /**
     * Handed to each WidgetLoadingJsInterface, which uses it to poll the widget's height; new
     * heights come back through onWidgetSizeChanged.
     */
    @Inject
    BidgelyWidgetSizePollManager bidgelyWidgetSizePollManager;

    /**
     * Read by isGadgetAvailable for the locally kept auto-pay setting, which decides whether some
     * links into the app are offered.
     */
    @Inject
    SmarthubSettingsRepository smarthubSettingsRepository;

    /**
     * What the host does for the dashboard.
     */
    public interface HomeDashboardListener {

        /**
         * Called on a pull-to-refresh; the fragment stops its own spinner right after this call
         * returns.
         */
        void swipeToRefresh();

        /**
         * Called only when the configuration lists no gadgets at all (null or empty), not when
         * filtering leaves no custom gadget to show.
         */
        void handleNoGadgets();

        /**
         * Receives the fragment's current accounts and customers lists themselves, as stored by
         * setBillPayData.
         */
        void accountPayButtonClicked(ArrayList<Account> accounts, ArrayList<Customer> paymentExtensionCustomers);

        /**
         * Receives a one-item list from the single prepaid card, or every prepaid account from the
         * multiple-accounts card.
         */
        void prepaidPayButtonClicked(ArrayList<Account> prepaidAccounts);
    }

    /**
     * Set in onAttach and cleared in onDetach; click handlers and initGadgets call it without a
     * null check, so they rely on running while attached.
     */
    private HomeDashboardListener listener;
    /**
     * Null before onCreateView and after onDestroyView; every public method checks it first so
     * host calls made without a view do nothing to the UI.
     */
    private HomeScreenLayoutBinding binding;
    /**
     * Non-null only while the chart tile is in usageContainer; at most one of this and
     * bidgelyBinding is set at a time.
     */
    private HomeUsageLayoutBinding usageBinding;
    /**
     * Non-null only while the web widget tile is in usageContainer; onWidgetSizeChanged and
     * bidgelyDoneLoading use it to tell whether the widget is still shown.
     */
    private HomeBidgelyLayoutBinding bidgelyBinding;
    /**
     * Obtained through ViewModelProvider(this), so it lives with the fragment while its observer
     * is tied to each view's lifecycle.
     */
    private HomeScreenUsageViewModel homeScreenUsageViewModel;
    /**
     * Created on the first setupVoteNow call only; later calls reuse it and its observer.
     */
    private VoteNowViewModel voteNowViewModel;
    /**
     * Holds the terms subscription; clearing it when the view goes away stops the terms callbacks
     * from running without a view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Never null: setBillPayData swaps a null argument for an empty list. These four lists start
     * empty, so gadgets laid out before the first data arrive are judged on no accounts.
     */
    private ArrayList<Account> accounts = new ArrayList<>();
    private ArrayList<Customer> customers = new ArrayList<>();
    private ArrayList<PaymentExtension> paymentExtensions = new ArrayList<>();
    private ArrayList<ConsumerReadMeterSummary> summaries = new ArrayList<>();

    /**
     * The terms are checked once per screen, not on every data refresh.
     */
    private boolean termsChecked = false;

    /**
     * Reset for each new view in onViewCreated, so onStart adds the Wi-Fi overview once per view
     * rather than on every start.
     */
    private boolean wifiSetUp = false;

    /**
     * Member id to name of the members who may still vote at the annual meeting.
     */
    private HashMap<String, String> voteNowMemberNames = new HashMap<>();

    @Override
    public void onAttach(@NonNull Context context) {
        // The host activity is the listener; one that does not implement HomeDashboardListener
        // fails here with a message naming it.
        super.onAttach(context);
        try {
            listener = (HomeDashboardListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement HomeDashboardListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the flag keeps a recreated screen from asking for the terms again once they
        // were dealt with.
        if (savedInstanceState != null) {
            termsChecked = savedInstanceState.getBoolean(TERMS_CHECKED, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = HomeScreenLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The refresh handler tracks the pull and hands the reload to the host; this screen gets
        // the results through its public methods.
        binding.swipeContainer.setOnRefreshListener(() -> {
            trackEventWithPageData("pullToRefresh", "Refresh");
            listener.swipeToRefresh();
            // The host shows its own loading dialog while the data comes back.
            binding.swipeContainer.setRefreshing(false);
        });

        // Hidden until setupVoteNow finds at least one member who may vote.
        binding.voteNowButton.setVisibility(View.GONE);
        binding.voteNowButton.setOnClickListener(v -> {
            trackButtonClickWithPageData("Vote Now");
            // Passes the member id to name map last received from the vote view model.
            startActivity(new Intent(getContext(), VoteSelectMemberActivity.class)
                    .putExtra(IntentExtra.VOTE_NOW_MEMBER_INFORMATIONS, voteNowMemberNames));
        });

        // Every data section starts hidden; the bind methods show each one once its data arrives.
        binding.accountOverviewCont.setVisibility(View.GONE);
        binding.prepaidAccountCont.setVisibility(View.GONE);
        binding.multiplePrepaidAccountCont.setVisibility(View.GONE);
        binding.multiplePrepaidAccountsCard.setVisibility(View.GONE);
        binding.usageContainer.setVisibility(View.GONE);

        // Must run after the view exists, because the observer is registered against
        // getViewLifecycleOwner().
        setupUsageObserver();
        // Laid out now with whatever account lists are already stored; setBillPayData lays them
        // out again when data arrive.
        initGadgets();
        // A new view has no Wi-Fi overview yet, so onStart must add one.
        wifiSetUp = false;

        // Skipped when the flag came back from saved state or was set on an earlier view of this
        // same fragment.
        if (!termsChecked) {
            checkTermsAndConditions();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the flag read back in onCreate.
        outState.putBoolean(TERMS_CHECKED, termsChecked);
    }

    /**
     * The Wi-Fi overview is added once this screen is started, because it can only be started
     * itself once its own view exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again whenever the screen returns to the foreground; the flag keeps those
        // starts from setting the overview up again.
        if (!wifiSetUp) {
            wifiSetUp = true;
            setupWifi(false);
        }
    }

    @Override
    public void onResume() {
        // Runs on each resume, which covers a dialog restored by the fragment manager after a
        // configuration change.
        super.onResume();
        // A terms dialog kept through recreation needs this screen as its listener again.
        TermsAndConditionsDialogFragment termsDialog =
                (TermsAndConditionsDialogFragment) getParentFragmentManager().findFragmentByTag(TERMS_DIALOG_TAG);
        if (termsDialog != null) {
            termsDialog.setOnTermsAndConditionsButtonClickedListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the bindings are dropped, so a pending terms result cannot reach a screen
        // that has lost its views.
        disposables.clear();
        usageBinding = null;
        bidgelyBinding = null;
        // Dropping the root binding makes every later host call return early until a new view is
        // created.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared so no callback reaches a host that is no longer attached.
        listener = null;
        super.onDetach();
    }

    @Override
    public String getPageName() {
        // Page name for the analytics helpers, built from the two parts "home" and "dashboard".
        return UtilAnalytics.INSTANCE.buildPageView("home", "dashboard");
    }

    /*
     * Gadgets
     */

    /**
     * Shows the co-op's custom gadgets, enabled ones only and in their configured order; links
     * into the app are shown only when the member may use their destination. A configuration
     * without any gadget is reported to the host.
     */
    public void initGadgets() {
        // The host may call this before a view exists or after it is gone; nothing is laid out
        // then.
        if (binding == null) {
            return;
        }
        CoopConfiguration configuration = getCoopConfiguration();
        // Without a configuration the holder is left as it was, and the host is not told about
        // missing gadgets.
        if (configuration == null) {
            return;
        }

        ArrayList<HomeGadgetInfo> gadgets = configuration.getGadgets();
        // Only a null or empty list counts as no gadgets and is reported; a list whose items are
        // all filtered out below just hides the holder.
        if (UtilCollection.isNullOrEmpty(gadgets)) {
            binding.customGadgetHolder.setVisibility(View.GONE);
            listener.handleNoGadgets();
            return;
        }

        List<HomeGadgetInfo> customGadgets = new ArrayList<>();
        for (HomeGadgetInfo gadget : gadgets) {
            // A gadget is kept only if it is non-null, enabled, named as a custom gadget, and
            // passes isGadgetAvailable against the co-op settings.
            if (gadget != null && gadget.isEnabled()
                    && HomeGadgets.CUSTOM_GADGET.getGadgetName().equals(gadget.getName())
                    && isGadgetAvailable(gadget, configuration.getSettings())) {
                customGadgets.add(gadget);
            }
        }
        // The comparator is built from the full configured list, so the kept gadgets are ordered
        // against that list and not against the filtered one.
        Collections.sort(customGadgets, new HomeGadgetInfoComparator(gadgets));

        // Old gadget views are removed before the empty check, so a call that finds nothing to
        // show also clears gadgets from an earlier call.
        binding.customGadgetHolder.removeAllViews();
        if (customGadgets.isEmpty()) {
            binding.customGadgetHolder.setVisibility(View.GONE);
            return;
        }

        // A HorizontalScrollView holds one child, so the gadgets go in a row inside it.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (final HomeGadgetInfo gadget : customGadgets) {
            // One view per gadget; the click lambda captures this gadget's info, so each view
            // opens its own destination.
            HomeGadget gadgetView = new HomeGadget(getContext(), gadget);
            gadgetView.setOnClickListener(v -> openGadget(gadget));
            row.addView(gadgetView);
        }
        binding.customGadgetHolder.addView(row);
        binding.customGadgetHolder.setVisibility(View.VISIBLE);
    }

    /**
     * A link into the app needs the destination's settings, permissions and data; a web gadget
     * needs its screen class.
     */
    private boolean isGadgetAvailable(HomeGadgetInfo gadget, CoopSettings settings) {
        // A gadget without a link destination is a web gadget; it is usable only if it names a
        // screen class to start.
        String destination = gadget.getInternalLinkDestination();
        if (destination == null) {
            return gadget.getClazz() != null;
        }

        // Contact-us options, preferences and the auto-pay setting are read again for every link
        // gadget checked.
        PreferenceManager preferenceManager = inject(PreferenceManager.class);
        CoopContactUsOptions contactUsOptions =
                ContactUsPreferences.Companion.getCoopContactUsOptions(requireContext(), preferenceManager);
        AutoPaySettings autoPaySettings = smarthubSettingsRepository.getLocalSettingBlocking(SettingType.AutoPay.INSTANCE);

        // Eligibility uses the fragment's stored account lists, which is why setBillPayData lays
        // the gadgets out again after storing new ones.
        return InternalLink.Companion.isUserInternalLinkEligible(destination, settings, contactUsOptions,
                getConfigurationManager(), accounts, customers, paymentExtensions, summaries, autoPaySettings,
                preferenceManager.getProviderPreferences(), getContext());
    }

    private void openGadget(HomeGadgetInfo gadget) {
        // The tap is tracked under the gadget title, or an empty label when the title is null.
        trackButtonClickWithPageData(UtilString.emptyIfNull(gadget.getTitle()));

        Intent intent;
        if (gadget.getInternalLinkDestination() != null) {
            // The link is built from the same destination string that isGadgetAvailable checked.
            InternalLink link = InternalLink.Companion.create(gadget.getInternalLinkDestination());
            // The last argument tells the link whether every stored account is inactive, so the
            // destination can depend on it.
            intent = link.getDestinationIntent(requireContext(), accounts, customers, getCoopSettings(),
                    paymentExtensions, summaries, UtilAccount.allAccountsAreInactive(accounts));
        } else {
            // Web gadgets start their configured screen with the configured extras plus the title
            // under GADGET_TITLE.
            intent = new Intent(getContext(), gadget.getClazz());
            if (gadget.getArgs() != null) {
                intent.putExtras(gadget.getArgs());
            }
            intent.putExtra(GADGET_TITLE, gadget.getTitle());
        }

        // A link may give no intent for these accounts; the tap then does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Called once HomeActivity has stored the co-op's contact-us options; links to the outage,
     * communications-issue and inquiry screens depend on them, so the gadgets are laid out again.
     */
    public void addServiceOverviewOptionsIfEnabled() {
        initGadgets();
    }

    /*
     * Accounts
     */

    /**
     * Shows the balance of the regular (postpaid) accounts and of the prepaid ones; the gadgets
     * are laid out again because links into the app depend on the accounts.
     */
    public void setBillPayData(ArrayList<Account> accounts, ArrayList<Customer> customers,
                               ArrayList<PaymentExtension> paymentExtensions,
                               ArrayList<ConsumerReadMeterSummary> summaries) {
        // The lists are stored even when no view exists, so gadget eligibility and link intents
        // use the newest data at the next layout.
        this.accounts = (accounts != null) ? accounts : new ArrayList<>();
        this.customers = (customers != null) ? customers : new ArrayList<>();
        this.paymentExtensions = (paymentExtensions != null) ? paymentExtensions : new ArrayList<>();
        this.summaries = (summaries != null) ? summaries : new ArrayList<>();

        // Without a view or context only the data is kept; the overview cards are drawn again only
        // on the next call of this method.
        if (binding == null || getContext() == null) {
            return;
        }

        // The prepaid subset decides both the label of the regular overview and which prepaid card
        // is drawn below.
        ArrayList<Account> prepaidAccounts = UtilAccount.getPrepaidAccounts(this.accounts);

        // The regular overview is drawn only when the customers and accounts count as postpaid;
        // otherwise any earlier overview is removed and hidden.
        if (UtilBillPay.Companion.isPostPaid(this.customers, this.accounts)) {
            bindAccountOverview(prepaidAccounts);
        } else {
            binding.accountOverviewCont.removeAllViews();
            binding.accountOverviewCont.setVisibility(View.GONE);
        }

        // All prepaid sections are emptied and hidden first, so each call draws at most one
        // prepaid card and none from an earlier call stays.
        binding.prepaidAccountCont.removeAllViews();
        binding.multiplePrepaidAccountsCard.removeAllViews();
        binding.prepaidAccountCont.setVisibility(View.GONE);
        binding.multiplePrepaidAccountCont.setVisibility(View.GONE);
        binding.multiplePrepaidAccountsCard.setVisibility(View.GONE);
        // Prepaid accounts that are all closed with nothing owed are not shown.
        if (!prepaidAccounts.isEmpty() && !UtilAccount.allAccountsAreInactiveWithNoBalance(prepaidAccounts)) {
            // Exactly one prepaid account gets the detailed card; two or more get the summary
            // card.
            if (prepaidAccounts.size() == 1) {
                bindSinglePrepaid(prepaidAccounts.get(0));
            } else {
                bindMultiplePrepaid(prepaidAccounts);
            }
        }

        // Links into the app depend on the accounts just stored, so the gadgets are laid out
        // again.
        initGadgets();
    }

    private void bindAccountOverview(List<Account> prepaidAccounts) {
        Context context = requireContext();
        // Emptied first because each call inflates a fresh overview into the container; without
        // this, overviews from earlier calls would stack up.
        binding.accountOverviewCont.removeAllViews();
        FragmentAccountOverviewBinding overview =
                FragmentAccountOverviewBinding.inflate(getLayoutInflater(), binding.accountOverviewCont, true);

        BigDecimal totalBalance = UtilAccount.calculateTotalBalance(accounts, customers);
        BigDecimal totalAmountDue = UtilAccount.calculateTotalAmountDue(accounts, customers);
        // The pair's first value is the earliest due date in milliseconds, or null when no date
        // applies; its second says whether the amount should be shown as past due.
        androidx.core.util.Pair<Long, Boolean> dueDateInfo =
                UtilAccount.calculateEarliestBillPayDashboardDueDate(accounts, customers, paymentExtensions);
        Date earliestDueDate = (dueDateInfo.first != null) ? new Date(dueDateInfo.first) : null;
        boolean shouldShowAsPastDue = Boolean.TRUE.equals(dueDateInfo.second);

        // Nothing due: "paid" once a bill was due, otherwise the balance (a credit, for example).
        if (totalAmountDue.compareTo(BigDecimal.ZERO) == 0) {
            overview.billAmount.setText(earliestDueDate == null
                    ? UtilCurrency.formatCurrency(totalBalance)
                    : context.getString(R.string.bill_pay_text_paid));
        } else {
            overview.billAmount.setText(UtilCurrency.formatCurrency(totalAmountDue));
        }

        // Both past-due flags feed the due message and decide its colour below.
        boolean hasCurrentAmountPastDue = UtilAccount.hasCurrentAmountPastDue(accounts, customers);
        boolean hasPastDueAmount = UtilAccount.hasPastDueAmount(accounts, customers);
        String message;
        // A single auto-pay account gets the auto-pay message built from its draft time and amount
        // due; every other case gets the general due message.
        if (UtilAccount.singleAccountWithAutoPay(accounts)) {
            Account account = accounts.get(0);
            message = UtilBillPay.Companion.getAutoPayMessage(account.getSummary().getBankDraftTimestamp(),
                    account.getSummary().getTotalAmtDue(), context);
        } else {
            message = UtilBillPay.Companion.getNonPrepaidDueMessage(hasCurrentAmountPastDue, hasPastDueAmount,
                    shouldShowAsPastDue, earliestDueDate, UtilAccount.calculateTotalPastDue(accounts, customers),
                    totalAmountDue, context);
        }
        overview.dueDateMessage.setText(message);
        // Red needs both the past-due display flag and at least one past-due amount; the flag
        // alone, with both amounts false, stays gray.
        overview.dueDateMessage.setTextColor(ContextCompat.getColor(context,
                (shouldShowAsPastDue && (hasCurrentAmountPastDue || hasPastDueAmount)) ? R.color.red : R.color.medium_gray));

        // With any prepaid account present, the label makes clear that this balance excludes the
        // prepaid ones.
        overview.accountTimeStampLabel.setText(prepaidAccounts.isEmpty()
                ? R.string.bill_pay_label_total_balance : R.string.bill_pay_label_non_prepaid_balance);
        // -1 means the repository has no timestamp; the "last updated" line is then hidden.
        long lastUpdated = accountRepository.getTimestamp();
        if (lastUpdated != -1L) {
            overview.accountTimeStamp.setText(context.getString(R.string.home_text_last_updated,
                    UtilDate.getDefaultDateTimeInstance().format(new Date(lastUpdated))));
            overview.accountTimeStamp.setVisibility(View.VISIBLE);
        } else {
            overview.accountTimeStamp.setVisibility(View.GONE);
        }

        addTags(overview.dashboardTagPanel, context);

        overview.homePayButton.setText(R.string.home_btn_pay_now);
        // The click passes the stored lists as they are when tapped, not a copy taken at bind
        // time.
        overview.homePayButton.setOnClickListener(v -> {
            trackButtonClickWithPageData("Pay Now");
            listener.accountPayButtonClicked(accounts, customers);
        });
        // Must run after the click handler is set, since it may hide the button again.
        bindPaymentAvailability(overview);

        binding.accountOverviewCont.setVisibility(View.VISIBLE);
    }

    /**
     * The pay button shows only when the co-op takes payments in the app by a method these
     * accounts allow; otherwise the co-op's reason is shown.
     */
    private void bindPaymentAvailability(FragmentAccountOverviewBinding overview) {
        // Without settings the pay button and reason keep the visibility the layout gives them.
        CoopSettings settings = getCoopSettings();
        if (settings == null) {
            return;
        }
        // The pair's first value allows card payments and its second allows check payments for
        // these accounts. With paying on and card accepted but not allowed, yet check accepted and
        // allowed, canPay is true.
        Pair<Boolean, Boolean> allowed = UtilAccount2.Companion.allowCreditOrCheckPayments(accounts, customers);
        boolean canPay = settings.getAllowPayBill()
                && ((settings.getAcceptCreditCard() && allowed.getFirst())
                || (settings.getAcceptCheckPayment() && allowed.getSecond()));
        if (canPay) {
            overview.homePayButton.setVisibility(View.VISIBLE);
            overview.payBillOfflineReason.setVisibility(View.GONE);
        } else {
            overview.homePayButton.setVisibility(View.GONE);
            // The co-op's offline reason is shown, or a generic message when the reason is null or
            // empty.
            overview.payBillOfflineReason.setText(UtilString.defaultIfNullOrEmpty(settings.getPayBillOfflineReason(),
                    getString(R.string.bill_pay_text_unable_to_pay)));
            overview.payBillOfflineReason.setVisibility(View.VISIBLE);
        }
    }

    private void addTags(TagPanel tagPanel, Context context) {
        // Cleared first because the same panel is filled on every bind; tags are only ever added
        // for a single-account case.
        tagPanel.clearTags();
        int tagColor = ContextCompat.getColor(context, R.color.chip_gray);

        if (UtilAccount.singleAccountWithAutoPay(accounts)) {
            // A scheduled draft shows auto pay; none yet shows it as pending.
            if (accounts.get(0).getSummary().getBankDraftTimestamp() > 0) {
                tagPanel.addTag(new TagPanel.Tag(getString(R.string.account_tag_auto_bill_pay), tagColor,
                        AccountAdapter.AUTO_BILL_PAY_TAG));
            } else {
                tagPanel.addTag(new TagPanel.Tag(getString(R.string.account_tag_auto_bill_pay_pending), tagColor,
                        AccountAdapter.AUTO_BILL_PAY_PENDING_TAG));
            }
        }

        if (UtilAccount.singleAccountWithDisconnectedAgreement(accounts)) {
            Account account = accounts.get(0);
            // A single disconnected account shows "disconnected" when it is in
            // disconnect-for-nonpayment or is prepaid; any other gets "pending disconnect".
            if (account.getSummary().isDnp() || UtilAccount.isAccountPrepaid(account)) {
                tagPanel.addTag(new TagPanel.Tag(getString(R.string.account_tag_disconnected), tagColor,
                        AccountAdapter.DISCONNECTED_TAG));
            } else {
                tagPanel.addTag(new TagPanel.Tag(getString(R.string.account_tag_pending_disconnect), tagColor,
                        AccountAdapter.PENDING_DISCONNECT_TAG));
            }
        }
        // The panel is hidden when neither single-account rule added a tag.
        tagPanel.setVisibility(tagPanel.getTagCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void bindSinglePrepaid(final Account prepaidAccount) {
        Context context = requireContext();
        // The caller has already emptied prepaidAccountCont, so this inflate leaves one card in
        // it.
        PrepaidAccountOverviewBinding prepaid =
                PrepaidAccountOverviewBinding.inflate(getLayoutInflater(), binding.prepaidAccountCont, true);

        // A positive balance is owed, with no estimate of days left; zero or less is credit.
        BigDecimal accountBalance = prepaidAccount.getSummary().getAccountBalance();
        // For example 12.50 is owed: red, warning icon, days "not estimated". -30.00 is a credit:
        // gray, no icon, and the account's days remaining shown.
        boolean balanceOwed = accountBalance.compareTo(BigDecimal.ZERO) > 0;
        prepaid.prepaidBalanceLbl.setText(balanceOwed
                ? R.string.bill_pay_label_balance_owed : R.string.bill_pay_label_prepaid_balance_credit);
        prepaid.prepaidBalance.setText(UtilCurrency.formatCurrency(accountBalance));
        prepaid.prepaidBalance.setTextColor(ContextCompat.getColor(context, balanceOwed ? R.color.red : R.color.medium_gray));
        prepaid.warningIcon.setVisibility(balanceOwed ? View.VISIBLE : View.GONE);

        prepaid.prepaidEstTimeLbl.setText(R.string.home_label_prepaid_days_remaining);
        prepaid.prepaidEstTime.setText(balanceOwed
                ? getString(R.string.bill_pay_text_not_estimated)
                : prepaidAccount.getSummary().getPrepaidMtrDaysRemaining());
        // The average daily amount is shown whatever the balance sign.
        prepaid.avgDailyAmt.setText(UtilCurrency.formatCurrency(prepaidAccount.getSummary().getPrepaidAvgDailyAmt()));

        long lastUpdated = accountRepository.getTimestamp();
        prepaid.prepaidLastUpdatedLabel.setText(R.string.home_label_last_updated);
        // The same -1 convention as the regular overview; here the label stays and only the value
        // is left empty.
        prepaid.prepaidLastUpdated.setText(lastUpdated != -1L
                ? UtilDate.getDefaultDateTimeInstance().format(new Date(lastUpdated)) : "");

        String message = UtilAccount.buildAccountMessage(prepaidAccount);
        prepaid.accountMessage.setText(message);
        // The message line is hidden when the built message is null or empty.
        prepaid.accountMessage.setVisibility(UtilString.isNullOrEmpty(message) ? View.GONE : View.VISIBLE);

        CoopSettings settings = getCoopSettings();
        // Only the pay-bill switch is checked here, not the payment methods; with no settings at
        // all the pay button is shown.
        if (settings != null && !settings.getAllowPayBill()) {
            prepaid.offlineLabel.setText(UtilString.defaultIfNullOrEmpty(settings.getPayBillOfflineReason(),
                    getString(R.string.bill_pay_text_unable_to_pay)));
            prepaid.offlineLabel.setVisibility(View.VISIBLE);
            prepaid.prepaidPayButton.setVisibility(View.GONE);
        } else {
            prepaid.offlineLabel.setVisibility(View.GONE);
            prepaid.prepaidPayButton.setVisibility(View.VISIBLE);
        }

        prepaid.prepaidPayButton.setText(R.string.home_btn_pay_now);
        // Built once and shared by both buttons, so both hand the host the same one-item list.
        final ArrayList<Account> prepaidAccounts = new ArrayList<>(Collections.singletonList(prepaidAccount));
        prepaid.prepaidPayButton.setOnClickListener(v -> {
            trackButtonClickWithPageData("Prepaid Pay Now");
            listener.prepaidPayButtonClicked(prepaidAccounts);
        });
        // The balances button calls the same host method as the pay button, without tracking the
        // tap.
        prepaid.prepaidBalancesBtn.setOnClickListener(v -> listener.prepaidPayButtonClicked(prepaidAccounts));

        binding.prepaidAccountCont.setVisibility(View.VISIBLE);
    }

    private void bindMultiplePrepaid(final ArrayList<Account> prepaidAccounts) {
        Context context = requireContext();
        MultiplePrepaidAccountOverviewBinding multiple =
                MultiplePrepaidAccountOverviewBinding.inflate(getLayoutInflater(), binding.multiplePrepaidAccountsCard, true);

        PrepaidBalanceInfo balanceInfo = UtilAccount2.Companion.getPrepaidBalanceInfo(prepaidAccounts);
        String message = context.getString(R.string.home_text_multiple_prepaid_accounts, prepaidAccounts.size(),
                UtilCurrency.formatCurrency(balanceInfo.getTotalPrepaidBalance()));
        // For example 3 accounts totalling 45.00 with 10.00 past due give a second "includes past
        // due" line and red text; no past due keeps one line in the default colour.
        if (balanceInfo.getPastDueAmount().compareTo(BigDecimal.ZERO) > 0) {
            message = message + "\n" + context.getString(R.string.bill_pay_text_includes_past_due,
                    UtilCurrency.formatCurrency(balanceInfo.getPastDueAmount()));
            multiple.multiPrepaidAccountsMessage.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            multiple.multiPrepaidAccountsMessage.setTextColor(ContextCompat.getColor(context, R.color.default_text));
        }
        multiple.multiPrepaidAccountsMessage.setText(message);

        // The whole card is the tap target; setting the listener again on each bind replaces the
        // previous one.
        binding.multiplePrepaidAccountsCard.setOnClickListener(v -> {
            trackEventWithPageData("prepaidAccountsSelected", "Manage Prepaid Accounts");
            listener.prepaidPayButtonClicked(prepaidAccounts);
        });
        binding.multiplePrepaidAccountCont.setVisibility(View.VISIBLE);
        binding.multiplePrepaidAccountsCard.setVisibility(View.VISIBLE);
    }

    /*
     * Vote
     */

    /**
     * Called by HomeActivity when the co-op's annual meeting vote is on: the button is shown once
     * the annual meeting registrations of the member numbers kept at sign-in name a member who may
     * still vote.
     */
    public void setupVoteNow() {
        // Nothing is loaded without a view, since the observer needs the view lifecycle.
        if (binding == null) {
            return;
        }
        // The view model and its observer are set up on the first call only; later calls just
        // reload.
        if (voteNowViewModel == null) {
            voteNowViewModel = new ViewModelProvider(this).get(VoteNowViewModel.class);
            voteNowViewModel.getLiveGetMemberName().observe(getViewLifecycleOwner(), new LoadableResourceObserver<>(
                    memberNames -> {
                        // The map is kept for the button's click, which passes it on to the member
                        // selection screen.
                        voteNowMemberNames = memberNames;
                        if (binding != null) {
                            // The result can arrive after the view is gone, so the binding is
                            // checked again here.
                            binding.voteNowButton.setVisibility(memberNames.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                        return null;
                    },
                    throwable -> {
                        Logger.e(HomeDashboardFragment.class, "Unable to load the annual meeting registrations.", throwable);
                        return null;
                    },
                    () -> null));
        }
        // Starts the load; the names arrive through the observer above.
        voteNowViewModel.getMemberName();
    }

    /*
     * Wi-Fi
     */

    /**
     * Adds the Wi-Fi overview when the co-op offers Wi-Fi management and this member has devices
     * to manage.
     *
     * @param forceRefresh true loads the routers again instead of using what is kept
     */
    public void setupWifi(boolean forceRefresh) {
        // Without a view there is no container to fill.
        if (binding == null) {
            return;
        }
        SharedPreferences preferences = inject(PreferenceManager.class).getProviderPreferences();
        // All four must hold: the co-op detail exists, its Wi-Fi flag is TRUE (a null counts as
        // off), the preference says there are manageable devices, and a non-empty token is stored.
        boolean wifiEnabled = getCoopDetail() != null
                && Boolean.TRUE.equals(getCoopDetail().getSmarthubWifiEnabled())
                && preferences.getBoolean("wifiManageableDevices", false)
                && !UtilString.isNullOrEmpty(preferences.getString("wifiToken", ""));
        if (!wifiEnabled) {
            // The container is hidden, but an overview already added stays in the child fragment
            // manager.
            binding.wifiContainer.setVisibility(View.GONE);
            return;
        }

        binding.wifiContainer.setVisibility(View.VISIBLE);
        // Reusing the tagged overview keeps repeated calls, such as a forced refresh, from adding
        // a second one.
        Fragment existing = getChildFragmentManager().findFragmentByTag(WIFI_OVERVIEW_TAG);
        WIFICpeOverviewFragment overview;
        if (existing instanceof WIFICpeOverviewFragment) {
            overview = (WIFICpeOverviewFragment) existing;
        } else {
            overview = new WIFICpeOverviewFragment();
            // Added at once, because the overview may only be started once its view exists.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.wifi_container, overview, WIFI_OVERVIEW_TAG)
                    .commitNow();
        }
        // Runs on both the new and the reused overview; forceRefresh is passed through.
        overview.initializeSmarthubHome(forceRefresh);
    }

    /*
     * Usage
     */

    public void hideUsageContainer() {
        // Empties the tile and drops both bindings, so the next usage or widget call inflates its
        // layout afresh.
        if (binding != null) {
            binding.usageContainer.removeAllViews();
            binding.usageContainer.setVisibility(View.GONE);
        }
        // The bindings are dropped even without a view, so late results find no tile to update.
        usageBinding = null;
        bidgelyBinding = null;
    }

    private void setupUsageObserver() {
        // ViewModelProvider(this) gives the same view model on each new view, while the observer
        // below is tied to the current view and removed with it.
        homeScreenUsageViewModel = new ViewModelProvider(this).get(HomeScreenUsageViewModel.class);
        homeScreenUsageViewModel.getLiveHomeScreenUsage().observe(getViewLifecycleOwner(), new LoadableResourceObserver<>(
                usage -> {
                    // Success draws the chart; bindHomeScreenUsage itself returns early when the
                    // chart tile is not shown.
                    bindHomeScreenUsage(usage);
                    return null;
                },
                throwable -> {
                    Logger.e(HomeDashboardFragment.class, "Unable to load the home screen usage.", throwable);
                    // An error only updates the chart tile when it is shown; the widget tile and a
                    // missing view are left alone.
                    if (usageBinding != null) {
                        usageBinding.usageLoadingIndicator.showContentView();
                        usageBinding.usageDataContainer.setVisibility(View.GONE);
                        usageBinding.chartEmpty.setText(R.string.usage_toast_error_retrieving_data);
                        usageBinding.chartEmpty.setVisibility(View.VISIBLE);
                    }
                    return null;
                },
                () -> {
                    // Loading shows the progress view, again only while the chart tile exists.
                    if (usageBinding != null) {
                        usageBinding.usageLoadingIndicator.showProgressView();
                    }
                    return null;
                }));
    }

    /**
     * Loads the usage overview of the service chosen for the home screen.
     *
     * @param selectedAcctIdFound false when the saved choice is no longer among the accounts, so
     *                            the service passed in (the first account's) becomes the choice
     * @param filteredAccounts    the accounts whose usage can be shown
     */
    public void getHomeScreenUsageData(boolean forceRefresh, String accountNumber, String serviceLocation,
                                       String industry, boolean selectedAcctIdFound, ArrayList<Account> filteredAccounts) {
        // Without a view nothing is loaded or stored.
        if (binding == null) {
            return;
        }
        // With no accounts, industry or service location there is nothing to chart, so the tile is
        // removed.
        if (UtilCollection.isNullOrEmpty(filteredAccounts) || UtilString.isNullOrEmpty(industry)
                || UtilString.isNullOrEmpty(serviceLocation)) {
            hideUsageContainer();
            return;
        }

        // The passed service becomes the saved choice, so the next load and the settings screen
        // use it.
        if (!selectedAcctIdFound) {
            SelectedAccountUsagePreferences.Companion.saveAccount(requireContext(), inject(PreferenceManager.class),
                    accountNumber, serviceLocation, industry);
        }

        // The chart layout is inflated only when none is shown; this replaces the widget layout if
        // one was there, which is why bidgelyBinding is dropped.
        if (usageBinding == null) {
            binding.usageContainer.removeAllViews();
            bidgelyBinding = null;
            usageBinding = HomeUsageLayoutBinding.inflate(getLayoutInflater(), binding.usageContainer, true);
            usageBinding.graphSettingsIcon.setOnClickListener(v -> {
                trackButtonClickWithPageData("Home Usage Settings");
                startActivity(new Intent(getContext(), SelectAccountForHomeScreenUsageActivity.class));
            });
            // Text the chart shows while it has no data set.
            usageBinding.homeGraph.setNoDataText(getString(R.string.usage_label_chart_no_data));
        }
        binding.usageContainer.setVisibility(View.VISIBLE);

        // A call made while a load is still running is dropped, including a forced refresh.
        if (!homeScreenUsageViewModel.homeScreenUsageLoading()) {
            homeScreenUsageViewModel.getHomeScreenUsage(forceRefresh, accountNumber, serviceLocation, industry);
        }
    }

    /**
     * Shows this month, last month and the same month last year, with the change the server
     * computed.
     */
    private void bindHomeScreenUsage(HomeScreenUsage usage) {
        // A result can arrive after the tile was swapped for the widget or the view was destroyed;
        // it is ignored then.
        if (usageBinding == null || getContext() == null) {
            return;
        }
        usageBinding.usageLoadingIndicator.showContentView();

        // Shows the known industry's label, or the raw string when no industry matches.
        Industry industry = findIndustry(usage.getIndustry());
        usageBinding.industry.setText(industry != null ? industry.getLabel() : UtilString.emptyIfNull(usage.getIndustry()));

        List<BarEntry> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Added oldest first, so present months get x positions 0, 1, 2. If last month is missing,
        // last year is 0 and current is 1, and the labels stay aligned since both lists grow
        // together.
        addUsageEntry(entries, labels, usage.getLastYear(), getString(R.string.home_label_usage_last_year));
        addUsageEntry(entries, labels, usage.getLastMonth(), getString(R.string.home_label_usage_last_month));
        addUsageEntry(entries, labels, usage.getCurrent(), getString(R.string.home_label_usage_current));

        // No month with usage shows the no-data text and clears any earlier bars from the chart.
        if (entries.isEmpty()) {
            usageBinding.usageDataContainer.setVisibility(View.GONE);
            usageBinding.chartEmpty.setText(R.string.usage_text_no_data);
            usageBinding.chartEmpty.setVisibility(View.VISIBLE);
            usageBinding.homeGraph.setData(null);
            usageBinding.homeGraph.invalidate();
            return;
        }

        usageBinding.chartEmpty.setVisibility(View.GONE);
        usageBinding.usageDataContainer.setVisibility(View.VISIBLE);

        // The data set's label is the unit of measure, or empty when none is known.
        BarDataSet dataSet = new BarDataSet(entries, getUnitOfMeasure(usage));
        dataSet.setColor(ContextCompat.getColor(requireContext(), R.color.primary_color));
        usageBinding.homeGraph.getDescription().setEnabled(false);
        // Maps each x value to its month label by rounded index; values outside the list, such as
        // axis padding, get an empty label.
        usageBinding.homeGraph.getXAxis().setValueFormatter((value, axis) -> {
            int index = Math.round(value);
            return (index >= 0 && index < labels.size()) ? labels.get(index) : "";
        });
        usageBinding.homeGraph.setData(new BarData(dataSet));
        usageBinding.homeGraph.invalidate();

        Double percentChange = usage.getPercentChange();
        // A null or zero change, or no current month, shows the "same" text with no arrow. For
        // example 12.6 shows "13" higher with an up arrow; -4.4 shows "4" lower with a down arrow.
        if (percentChange != null && usage.getCurrent() != null && percentChange != 0d) {
            String percent = String.valueOf(Math.round(Math.abs(percentChange)));
            usageBinding.billOverviewText.setText(getString(percentChange > 0
                    ? R.string.home_text_usage_higher : R.string.home_text_usage_lower, percent));
            usageBinding.graphTrendArrow.setImageResource(percentChange > 0
                    ? R.drawable.ic_arrow_up_show_less : R.drawable.ic_arrow_down_show_more);
            usageBinding.graphTrendArrow.setVisibility(View.VISIBLE);
        } else {
            usageBinding.billOverviewText.setText(R.string.home_text_usage_same);
            usageBinding.graphTrendArrow.setVisibility(View.GONE);
        }
    }

    private static void addUsageEntry(List<BarEntry> entries, List<String> labels, UsageMonth month, String label) {
        // Months with no data or no usage value are skipped and leave no gap on the axis.
        if (month == null || month.getUsage() == null) {
            return;
        }
        // The x value is the count of entries so far, so bars are placed at consecutive positions;
        // the usage goes in as a one-value stack.
        entries.add(new BarEntry(entries.size(), new float[]{month.getUsage()}));
        labels.add(label);
    }

    private static String getUnitOfMeasure(HomeScreenUsage usage) {
        // Prefers the current month, then last month, then last year; the first listed unit of
        // that month is used.
        UsageMonth month = usage.getCurrent() != null ? usage.getCurrent()
                : (usage.getLastMonth() != null ? usage.getLastMonth() : usage.getLastYear());
        if (month != null && !UtilCollection.isNullOrEmpty(month.getUnitsOfMeasure())) {
            return month.getUnitsOfMeasure().get(0);
        }
        // No month or no units gives an empty unit, used as the data set label.
        return "";
    }

    /**
     * The industry arrives by name (ELECTRIC) or by label; unknown ones give null.
     */
    private static Industry findIndustry(String industry) {
        // Null or empty input gives null without trying any lookup.
        if (UtilString.isNullOrEmpty(industry)) {
            return null;
        }
        try {
            Industry byName = Industry.getIndustryByName(industry);
            // The name is tried first, then the label; any exception thrown by either lookup also
            // gives null.
            return (byName != null) ? byName : Industry.getIndustryByLabel(industry);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the energy breakdown widget for the service in place of the usage overview.
     */
    public void getHomeScreenBidgelyData(String accountNumber, String serviceLocation, String industry) {
        // Without a view there is no tile to fill.
        if (binding == null) {
            return;
        }
        Industry widgetIndustry = findIndustry(industry);
        // The widget needs a known industry and a service location; without them the tile is
        // removed.
        if (widgetIndustry == null || UtilString.isNullOrEmpty(serviceLocation)) {
            hideUsageContainer();
            return;
        }

        // Unlike the chart tile, the widget layout is inflated fresh on every call, replacing
        // whatever the tile held.
        binding.usageContainer.removeAllViews();
        usageBinding = null;
        bidgelyBinding = HomeBidgelyLayoutBinding.inflate(getLayoutInflater(), binding.usageContainer, true);
        binding.usageContainer.setVisibility(View.VISIBLE);

        // The info icon opens the about screen only when header text is configured.
        bidgelyBinding.bidgelyInfoIcon.setOnClickListener(v -> showBidgelyHeaderText());
        bidgelyBinding.bidgelySettingsIcon.setOnClickListener(v -> {
            trackButtonClickWithPageData("Home Usage Settings");
            startActivity(new Intent(getContext(), SelectAccountForHomeScreenUsageActivity.class));
        });

        // Each service has its own widget address, so the view model is kept per service.
        String key = "homeBidgely/" + accountNumber + "/" + serviceLocation + "/" + widgetIndustry.name();
        // For example account 1001, location 22 and ELECTRIC give the key
        // "homeBidgely/1001/22/ELECTRIC"; the same service gets the same view model back, and the
        // factory is only used when none exists for that key.
        BidgelyWidgetViewModel widgetViewModel = new ViewModelProvider(this,
                new BidgelyWidgetViewModel.Factory(BidgelyWidgetType.USAGE_OVERVIEW, accountNumber, serviceLocation, widgetIndustry))
                .get(key, BidgelyWidgetViewModel.class);

        // The progress view stays up until the page reports the widget done through
        // bidgelyDoneLoading.
        bidgelyBinding.bidgelyLoadingIndicator.showProgressView();
        // The page posts a message once the widget is drawn; that starts the size polling and ends
        // the loading view.
        bidgelyBinding.homeEnergyBreakdown.addJavascriptInterface(
                new WidgetLoadingJsInterface(bidgelyWidgetSizePollManager, getViewLifecycleOwner(),
                        bidgelyBinding.homeEnergyBreakdown, this, this),
                BIDGELY_INTERFACE_NAME);
        // The script runs when the page starts and forwards every window message event, as a JSON
        // string, to the exposed interface.
        bidgelyBinding.homeEnergyBreakdown.addUrlToLoadOnPageStart(
                "javascript:window.addEventListener(\"message\", (event) => "
                        + "{Android.onMessageRecieved(JSON.stringify(event.data));}, false);");
        // The page loaded comes from the per-service view model.
        bidgelyBinding.homeEnergyBreakdown.loadBidgelyUrl(widgetViewModel.getStartingUrl());
    }

    private void showBidgelyHeaderText() {
        CoopSettings settings = getCoopSettings();
        // Missing co-op or widget settings fall back to default widget settings.
        BidgelySettings bidgelySettings = (settings != null && settings.getMobileBidgelySettings() != null)
                ? settings.getMobileBidgelySettings() : new BidgelySettings();
        String headerText = BidgelyWidgetType.USAGE_OVERVIEW.getHeaderText(bidgelySettings);
        // With no header text the tap does nothing.
        if (!UtilString.isNullOrEmpty(headerText)) {
            Intent intent = new Intent(getContext(), BidgelyAboutActivity.class);
            intent.putExtra("coop.nisc.android.core.BidgelyWidgetText", headerText);
            startActivity(intent);
        }
    }

    /**
     * The widget reports its height in CSS pixels; the web view is sized to show all of it.
     */
    @Override
    public void onWidgetSizeChanged(int widgetHeight) {
        // A height reported after the widget was swapped out or the view destroyed is ignored.
        if (bidgelyBinding == null) {
            return;
        }
        ViewGroup.LayoutParams params = bidgelyBinding.homeEnergyBreakdown.getLayoutParams();
        // CSS pixels are scaled by the screen density into physical pixels; for example 300 at
        // density 2.625 gives 787.5, rounded to 788.
        params.height = Math.round(widgetHeight * getResources().getDisplayMetrics().density);
        bidgelyBinding.homeEnergyBreakdown.setLayoutParams(params);
    }

    /**
     * Called by the page's script on a web view thread.
     */
    @Override
    public void bidgelyDoneLoading() {
        // The interface is called off the UI thread, so the view change is posted to it; with no
        // activity the call is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Checked inside the posted task because the view may be gone by the time it runs.
                if (bidgelyBinding != null) {
                    bidgelyBinding.bidgelyLoadingIndicator.showContentView();
                }
            });
        }
    }

    /*
     * Terms and conditions
     */

    /**
     * Asks for the main terms when the member's profile says they still need accepting.
     */
    private void checkTermsAndConditions() {
        // Set before anything can fail, so an unreadable profile or terms that are not required
        // leave the screen counted as checked.
        termsChecked = true;
        Profile profile;
        try {
            profile = inject(UserProfileManager.class).getUserProfile();
        } catch (Exception e) {
            Logger.e(HomeDashboardFragment.class, "Unable to read the user profile.", e);
            return;
        }
        // Only the main mobile terms are checked here; a null profile or one not listing them ends
        // the check.
        if (profile == null || !profile.getTermTypesRequiringApproval().contains(TermsAndConditionsTypes.SMARTHUB_MOBILE_MAIN)) {
            return;
        }

        // Checked only once the terms are known not to be needed, or are on screen.
        termsChecked = false;
        // The subscription is held in disposables, so leaving the view cancels it before a result
        // can arrive.
        disposables.add(termsAndConditionsModelController
                .getFlowable(new TermsAndConditionsModelController.Parameters(TermsAndConditionsTypes.SMARTHUB_MOBILE_MAIN))
                .subscribeWith(new NoOpSubscriber<TermsAndConditionsSettings>() {
                    @Override
                    public void onNext(TermsAndConditionsSettings settings) {
                        // Null settings, or settings that need no display, complete the check.
                        if (settings == null || !settings.shouldDisplayTerms()) {
                            termsChecked = true;
                        } else if (isActiveAndVisible()) {
                            // A dialog already shown under the tag, for example one restored after
                            // recreation, is not shown a second time.
                            if (getParentFragmentManager().findFragmentByTag(TERMS_DIALOG_TAG) == null) {
                                TermsAndConditionsDialogFragment dialog = TermsAndConditionsDialogFragment.newInstance(settings);
                                dialog.setOnTermsAndConditionsButtonClickedListener(HomeDashboardFragment.this);
                                dialog.show(getParentFragmentManager(), TERMS_DIALOG_TAG);
                            }
                            termsChecked = true;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Terms that must be accepted but can't be shown end the session.
                        if (isActiveAndVisible()) {
                            showMessageView(getString(R.string.generic_dialog_title_error),
                                    getString(R.string.home_dialog_msg_terms_failed), false, HomeActivity.TERMS_FAILED_TAG);
                        }
                    }
                }));
    }

    @Override
    public void onAcceptBtnClicked(List<TermsAndConditionsSettings> termsAndConditionsSettings) {
        // The dialog is dismissed before acceptance is recorded through the preference and profile
        // managers.
        dismissTermsDialog();
        UtilTermsAndConditions.acceptTerms(termsAndConditionsSettings, inject(PreferenceManager.class),
                inject(UserProfileManager.class));
    }

    /**
     * Declining signs the member out once the message is closed (HomeActivity watches its tag).
     */
    @Override
    public void onDeclineBtnClicked(List<TermsAndConditionsSettings> termsAndConditionsSettings) {
        // The message is not cancelable (the false argument), so the member can only close it.
        dismissTermsDialog();
        showMessageView(getString(R.string.generic_dialog_title_error),
                getString(R.string.home_dialog_msg_terms_declined), false, HomeActivity.TERMS_FAILED_TAG);
    }

    private void dismissTermsDialog() {
        // dismissAllowingStateLoss lets this work even when the click comes after the state was
        // saved.
        Fragment dialog = getParentFragmentManager().findFragmentByTag(TERMS_DIALOG_TAG);
        if (dialog instanceof TermsAndConditionsDialogFragment) {
            ((TermsAndConditionsDialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    private CoopSettings getCoopSettings() {
        CoopConfiguration configuration = getCoopConfiguration();
        // Null when there is no co-op configuration; callers check for it.
        return (configuration != null) ? configuration.getSettings() : null;
    }
}
