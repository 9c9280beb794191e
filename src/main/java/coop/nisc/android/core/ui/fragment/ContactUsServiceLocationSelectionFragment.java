/*
 * Lets the user choose which service location a Contact Us option applies to, shown either as a
 * dialog or as a plain list. The arguments carry the ContactOption and an AccountServiceMap
 * filter. onActivityCreated starts loading accounts and payment extensions; contacts load from
 * onCreateView, and outage data and service order verifiers load later from the accounts callback.
 * Each observer stores its result and calls bindAccounts only once doneLoading finds nothing still
 * loading, so the list is built from the combined state. bindAccounts groups the eligible
 * locations by customer, auto-selects a lone location or shows the list, and reports the choice
 * through AccountListContext.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.extensions.ContactOptionExtensionKt;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.contactus.ContactOption;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormAction;
import coop.nisc.android.core.pojo.contactus.FunctionCode;
import coop.nisc.android.core.pojo.contactus.ServiceOrderTypeVerifier;
import coop.nisc.android.core.pojo.messenger.OpenEvent;
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.settings.outage.OutageSettings;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.cache.OutagesInMemCache;
import coop.nisc.android.core.ui.adapter.LocationAdapter;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAccount2;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilCollection2Kt;
import coop.nisc.android.core.util.UtilPrimaryColors;
import coop.nisc.android.core.util.UtilServiceLocation;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.AccountViewModel;
import coop.nisc.android.core.viewmodel.ConvergedContactUsViewModel;
import coop.nisc.android.core.viewmodel.LoadableResource;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.OutageMessageData;
import coop.nisc.android.core.viewmodel.PaymentExtensionsViewModel;
import coop.nisc.android.core.viewmodel.ServiceOrderProviderViewModel;
import coop.nisc.android.core.viewmodel.SubscribedContactsViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * The hosting activity must implement AccountListContext; onAttach enforces this, and the
 * selection, cancellation and service-type filter all go through that interface.
 */
public final class ContactUsServiceLocationSelectionFragment extends EmptyViewListFragment {
    public static final String TAG = "ContactUsServiceLocationSelectionFragment";

    /**
     * Argument keys written by create and read back in onActivityCreated.
     */
    private static final String EXTRA_CONTACT_OPTION = "contactOption";
    private static final String EXTRA_ACCOUNT_SERVICE_MAP = "account_service_map";

    /**
     * Saved-state keys; LOADING_DIALOG is the tag passed to removeDialogLoadingView.
     */
    private static final String PAYMENT_EXTENSIONS = "paymentExtensions";
    private static final String HAS_ERRORED = "hasErrored";
    private static final String LOADING_DIALOG = "loadingDialog";

    /**
     * Set by the member injector; of the three injected fields only providerPreferences is read
     * here, to supply the stored email for the contacts request.
     */
    @Inject
    CoopConfiguration coopConfiguration;

    @Inject
    OutagesInMemCache outageCache;

    @Inject
    SharedPreferences providerPreferences;

    private LocationAdapter adapter;
    private AccountViewModel accountViewModel;
    private PaymentExtensionsViewModel paymentExtensionsViewModel;
    private SubscribedContactsViewModel contactsViewModel;
    private ServiceOrderProviderViewModel serviceOrderProviderViewModel;

    /**
     * Stays null until the accounts observer delivers a list; the observer's error path replaces
     * it with an empty list.
     */
    private ArrayList<Account> accounts;
    private ConvergedContactUsViewModel convergedContactUsViewModel;

    /**
     * Null means payment extensions have not loaded yet, and bindAccounts builds nothing while it
     * is null; a list restored from saved state skips the reload.
     */
    private ArrayList<PaymentExtension> paymentExtensions;
    private ArrayList<RegisteredContact> contacts = new ArrayList<>();
    private ArrayList<ServiceOrderTypeVerifier> verifiers = new ArrayList<>();

    private ContactOption contactOption;
    /**
     * Set by the outage error observer; once true, bindAccounts returns early every time, so the
     * error message stays on screen.
     */
    private boolean hasErrored = false;

    private AccountListContext accountListContext;
    /**
     * Taken from ConfigurationManager in onAttach, separately from the injected coopConfiguration;
     * bindAccounts reads its settings to build the adapter.
     */
    private CoopConfiguration configuration;
    /**
     * Starts empty and is replaced by the outage result; it supplies the existing-outage message
     * when no location qualifies.
     */
    private OutageSettings outageSettings = new OutageSettings();

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The two values go into the fragment arguments rather than fields, so they survive the
     * fragment being recreated and are read again in onActivityCreated.
     */
    public static ContactUsServiceLocationSelectionFragment create(ContactOption contactOption,
                                                                   AccountServiceMap accountServiceMap) {
        Bundle extras = new Bundle(2);
        extras.putParcelable(EXTRA_CONTACT_OPTION, contactOption);
        extras.putParcelable(EXTRA_ACCOUNT_SERVICE_MAP, accountServiceMap);

        ContactUsServiceLocationSelectionFragment f = new ContactUsServiceLocationSelectionFragment();
        f.setArguments(extras);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These calls create accountViewModel and paymentExtensionsViewModel, which
        // onActivityCreated calls methods on, so they have to run first; the contacts request also
        // starts here.
        setupContactsObserver();
        setupAccountObserver();
        setupPaymentExtensionObserver();

        // In dialog mode the view comes from onCreateDialog, so no view is returned here; the
        // observers above are set up in both modes for onActivityCreated.
        if (getShowsDialog()) {
            return null;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        View listView = requireActivity().getLayoutInflater().inflate(R.layout.custom_list_fragment, null);
        inflateCustomViews(listView);

        View titleView = requireActivity().getLayoutInflater().inflate(R.layout.select_service_location_dialog_title, null);

        // Dialog title color
        View titleCont = titleView.findViewById(R.id.title_cont);
        // SRC_IN keeps the shape of the title background drawable but replaces its color with the
        // primary color parsed from a color string.
        titleCont.getBackground().setColorFilter(Color.parseColor(UtilPrimaryColors
                .Companion.getPrimaryColor()), PorterDuff.Mode.SRC_IN);

        return new AlertDialog.Builder(requireActivity(), R.style.FullScreenDialogStyle).setView(listView).setCustomTitle(titleView).create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement AccountListContext fails here with a message naming the
        // interface, instead of at the first callback.
        try {
            accountListContext = ((AccountListContext) getActivity());
        } catch (ClassCastException ex) {
            throw new ClassCastException("activity must implement AccountListContext");
        }
        Injector injector = SmartHubToothpick.getInjector();
        // Any failure to get the configuration is logged and rethrown as IllegalStateException, so
        // the fragment never runs on without configuration.
        try {
            configuration = injector
                .getInstance(ConfigurationManager.class)
                .getCoopConfiguration();
        } catch (Exception e) {
            Logger.w(this.getClass(), e.getMessage(), e);
            throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears any loading dialog tagged LOADING_DIALOG that is still on screen once this
        // fragment's content is about to load.
        removeDialogLoadingView(LOADING_DIALOG);

        // Only payment extensions and the error flag are restored; accounts, contacts and outage
        // data are requested again.
        if (savedInstanceState != null) {
            paymentExtensions = savedInstanceState.getParcelableArrayList(PAYMENT_EXTENSIONS);
            hasErrored = savedInstanceState.getBoolean(HAS_ERRORED);
        }

        Bundle bundle = getArguments();
        AccountServiceMap accountServiceFilter = new AccountServiceMap();
        if (bundle != null) {
            contactOption = bundle.getParcelable(EXTRA_CONTACT_OPTION);
            accountServiceFilter = bundle.getParcelable(EXTRA_ACCOUNT_SERVICE_MAP);
        }

        // An empty filter means no account can qualify, so a "report not available" message
        // replaces the load, with outage-specific text for the "oms" option type.
        if (accountServiceFilter.filterIsEmpty()) {
            String errorMessage;
            if (contactOption.getType().equals("oms")) {
                errorMessage = getString(R.string.contact_dialog_no_outage_account);
            } else {
                errorMessage = getString(R.string.account_toast_service_location_error);
            }
            showMessageView(getString(R.string.contact_dialog_title_report_not_available), errorMessage, true);
        } else {
            // The named locals label the positional flags passed to getAccounts:
            // forceRefreshAccounts is false, while the account-details and service-location flags
            // are true.
            boolean forceRefreshAccounts = false;
            boolean forceRefreshAccountDetails = true;
            boolean forceRefreshServiceLocations = true;

            accountViewModel.getAccounts(forceRefreshAccounts, forceRefreshAccountDetails, forceRefreshServiceLocations, accountServiceFilter, null);
            // The argument is true only when no list was restored from saved state.
            paymentExtensionsViewModel.getPaymentExtensions(paymentExtensions == null);
        }
    }

    /**
     * Creates the outage view model and its observers before requesting data.
     * convergedContactUsViewModel is therefore set before bindAccounts calls canLocationSubmitForm
     * for an "oms" option.
     */
    private void fetchOutages() {
        setupCisIssueObserver();
        convergedContactUsViewModel.getCurrentOutageData(accounts, false);
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // Positions that yield no location item are ignored.
        LocationAdapter.ServiceLocationAndAccount serviceLocationAndAccount = adapter.getItemOrNull(position);
        if (serviceLocationAndAccount == null) {
            return;
        }

        // For an outage option, a location that already has a reported outage gets an explanatory
        // message instead of being handed to the host.
        if (contactOption.getType().equals("oms")) {
            OutageMessageData outageMsgData =
                convergedContactUsViewModel.getOutageReportedMessageIfNecessary(serviceLocationAndAccount.account, serviceLocationAndAccount.srvLoc);

            if (outageMsgData != null) {
                // The message from the outage data is preferred; its default string resource is
                // used when that message is null or empty.
                String msg = !UtilString.isNullOrEmpty(outageMsgData.getOutageReportedMessage()) ? outageMsgData.getOutageReportedMessage()
                        : getString(outageMsgData.getDefaultMsgRes());
                showMessageView(getString(R.string.contact_dialog_title_outage_reported), msg, false);
                return;
            }
        }
        // autoSelected is false because the user tapped the row; contacts is whatever has loaded
        // so far, possibly still the initial empty list.
        accountListContext.serviceLocationSelected(serviceLocationAndAccount.account,
                                                   serviceLocationAndAccount.srvLoc,
                                                   contacts,
                                                   false);

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The host is told of the cancel so it can close the flow itself.
        accountListContext.accountListDialogCanceled();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The error flag is only saved alongside loaded payment extensions; otherwise a restore
        // leaves hasErrored at its default of false.
        if (paymentExtensions != null) {
            outState.putParcelableArrayList(PAYMENT_EXTENSIONS, paymentExtensions);
            outState.putBoolean(HAS_ERRORED, hasErrored);
        }
    }

    /**
     * On success the contacts list is replaced; on error the previous list, initially empty, is
     * kept. Both paths call bindAccounts only once doneLoading holds. The request covers the two
     * power-restored events for the email stored under "email", or an empty string when none is
     * stored.
     */
    private void setupContactsObserver() {
        contactsViewModel = new ViewModelProvider(this).get(SubscribedContactsViewModel.class);
        contactsViewModel.getLiveContacts().observe(this, new LoadableResourceObserver<>(
            contactList -> {
                if (contactList != null) {
                    // A null result keeps the existing list rather than clearing it.
                    contacts = new ArrayList<>(contactList);
                }

                if (doneLoading()) {
                    bindAccounts();
                }

                return null;
            },
            error -> {
                if (doneLoading()) {
                    bindAccounts();
                }
                return null;
            },
            () -> {
                showLoadingView();
                return null;
            }));

        ArrayList<OpenEvent> events = new ArrayList<>(Arrays.asList(
                OpenEvent.POWER_OUTAGE_RESTORED,
                OpenEvent.POWER_RESTORED));
        String email = providerPreferences.getString("email", "");
        contactsViewModel.getContacts(events, email);
    }

    /**
     * The accounts callback copies the list, starts the outage and verifier loads it depends on,
     * then tries to bind. These loads start before the doneLoading check, so doneLoading can take
     * their view models into account.
     */
    private void setupAccountObserver() {
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        accountViewModel.getLiveAccounts().observe(this, new LoadableResourceObserver<>(
            accounts -> {
                this.accounts = new ArrayList<>(accounts);

                if (contactOption.getType().equals("oms") && !this.accounts.isEmpty()) {
                    fetchOutages();
                }

                // Verifiers are built for this single contact option across all accounts. When
                // none are needed, serviceOrderProviderViewModel stays null and verifiers stays
                // empty, so canSubmitServiceOrder rejects every location.
                ArrayList<ServiceOrderTypeVerifier> verifiersToCheck = ContactOptionExtensionKt.getServiceOrderVerifiers(Collections.singletonList(contactOption), this.accounts);

                if (!verifiersToCheck.isEmpty()) {
                    setupVerifiersObserver(verifiersToCheck);
                }

                if (doneLoading()) {
                    bindAccounts();
                }

                return null;
            },
            error -> {
                // On an accounts error the list is emptied and an error message shown;
                // bindAccounts is not called from this path.
                Logger.w(ContactUsServiceLocationSelectionFragment.class, "A problem occurred fetching accounts", error);
                this.accounts = new ArrayList<>();
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.account_error_loading_accounts_generic), true);
                return null;
            },
            () -> {
                showLoadingView();
                return null;
            }));
    }

    private void setupPaymentExtensionObserver() {
        paymentExtensionsViewModel = new ViewModelProvider(this).get(PaymentExtensionsViewModel.class);
        paymentExtensionsViewModel.getLivePaymentExtensions().observe(this, new LoadableResourceObserver<>(
            paymentExtensionList -> {
                // The loaded list is stored as delivered, not copied.
                paymentExtensions = paymentExtensionList;

                if (doneLoading()) {
                    bindAccounts();
                }

                return null;
            },
            error -> {
                Logger.w(getClass(), "A problem occurred fetching payment extensions", error);
                // Substituting an empty list keeps paymentExtensions non-null, so bindAccounts can
                // still build the location list without extension data.
                paymentExtensions = new ArrayList<>();
                if (doneLoading()) {
                    bindAccounts();
                }
                return null;
            },
            () -> {
                showLoadingView();
                return null;
            }));
    }

    @SuppressWarnings("squid:MaximumInheritanceDepth")
    private void setupCisIssueObserver() {
        convergedContactUsViewModel = new ViewModelProvider(this).get(ConvergedContactUsViewModel.class);

        convergedContactUsViewModel.getLiveCurrentOutageDataLoading().observe(this, isLoading -> {
            if (isLoading) {
                showLoadingView();
            }
        });

        // An outage error sets hasErrored, which blocks every later bindAccounts call and leaves
        // the message showing.
        convergedContactUsViewModel.getLiveCurrentOutageDataError().observe(this, error -> {
            if (error != null) {
                hasErrored = true;
                showMessageView(getString(R.string.generic_dialog_title_error), getString(error.getErrorRes()), true);
            }
        });

        convergedContactUsViewModel.getLiveCurrentOutageDataResult().observe(this, currentOutageData -> {
            // The outage settings are kept for the existing-outage message used when no location
            // qualifies.
            outageSettings = currentOutageData.getOutageSettings();

            if (doneLoading()) {
                bindAccounts();
            }
        });
    }

    /**
     * The loading callback does nothing, so verifier loading shows no loading view. An error
     * leaves verifiers empty, so no location passes the service order check.
     */
    private void setupVerifiersObserver(ArrayList<ServiceOrderTypeVerifier> verifiersToCheck) {
        serviceOrderProviderViewModel = new ViewModelProvider(this).get(ServiceOrderProviderViewModel.class);
        serviceOrderProviderViewModel.getLiveVerifiers().observe(this, new LoadableResourceObserver<>(
            verifierList -> {
                verifiers = new ArrayList<>(verifierList);

                if (doneLoading()) {
                    bindAccounts();
                }

                return null;
            },
            error -> {
                verifiers = new ArrayList<>();

                if (doneLoading()) {
                    bindAccounts();
                }

                return null;
            },
            () -> null));

        // The request is made only after the observer is attached.
        serviceOrderProviderViewModel.verifyServiceOrderTypes(verifiersToCheck);
    }

    /**
     * Builds and shows the location list once every load has finished. It does nothing after an
     * outage error or while payment extensions are still null. Locations are grouped per customer.
     * With no eligible location a message is shown; with exactly one it is auto-selected;
     * otherwise the grouped list is displayed.
     */
    private void bindAccounts() {
        if (hasErrored) {
            return;
        }

        if (paymentExtensions != null) {
            adapter = new LocationAdapter(getActivity(), configuration.getSettings(), paymentExtensions, configuration.getSettings().getShowPaymentExtensions(), false, false);

            ContactUsFormSettings contactUsFormSettings = contactOption.getContactUsFormSettings();
            List<String> serviceTypesToDisplay = accountListContext.getServiceTypesToDisplay();
            SortedMap<String, List<LocationAdapter.ServiceLocationAndAccount>> customerToServiceLocationMap =
                getCustomerToServiceLocationMap(accounts, serviceTypesToDisplay, contactUsFormSettings);
            customerToServiceLocationMap.forEach((customerNumber, serviceLocationList) -> {
                // Each customer gets its own ArrayAdapter group, labelled with the customer name
                // from the first location's account; empty groups are skipped.
                ArrayAdapter<LocationAdapter.ServiceLocationAndAccount> customerNumberAdapter = new ArrayAdapter<>(requireActivity(), 0, serviceLocationList);
                if (!serviceLocationList.isEmpty()) {
                    String  customerName = serviceLocationList.get(0).account.getDetail().getCustName();
                    adapter.addGroup(customerName, customerNumberAdapter);
                }
            });

            // With no eligible location, an outage option shows the configured existing-outage
            // message or a default string; other options show a no-accounts message.
            if (UtilCollection.isNullOrEmpty(customerToServiceLocationMap)) {
                showMessageView(contactOption.getType().equals("oms")
                                ? getString(R.string.contact_dialog_title_outage_reported) : getString(R.string.service_status_no_accounts),
                        contactOption.getType().equals("oms")
                                ? outageSettings.getExistingOutageReportedMessage() != null && !UtilString.isNullOrEmpty(outageSettings.getExistingOutageReportedMessage())
                                ? outageSettings.getExistingOutageReportedMessage()
                                : getString(R.string.outage_settings_existing_outage_message)
                                : getString(R.string.account_toast_service_location_error), true);
            } else {
                // findAny returns the only group when the map has one entry, so the check matches
                // exactly one customer with exactly one location. For example, one customer with
                // one location is auto-selected, while one customer with two locations shows the
                // list.
                List<LocationAdapter.ServiceLocationAndAccount> list = customerToServiceLocationMap.values().stream().findAny().orElse(null);
                if (customerToServiceLocationMap.entrySet().size() == 1 && list != null && list.size() == 1) {
                    LocationAdapter.ServiceLocationAndAccount serviceLocationAccount = list.get(0);
                    // A lone location that already has a reported outage shows the message and
                    // removes the loading view; nothing is selected.
                    if (contactOption.getType().equals("oms")) {
                        OutageMessageData outageMsgData =
                            convergedContactUsViewModel.getOutageReportedMessageIfNecessary(serviceLocationAccount.account, serviceLocationAccount.srvLoc);

                        if (outageMsgData != null) {
                            String msg = !UtilString.isNullOrEmpty(outageMsgData.getOutageReportedMessage()) ? outageMsgData.getOutageReportedMessage()
                                    : getString(outageMsgData.getDefaultMsgRes());
                            showMessageView(getString(R.string.contact_dialog_title_outage_reported), msg, true);
                            removeLoadingView();
                            return;
                        }
                    }
                    // autoSelected is true because the user never saw a choice.
                    accountListContext.serviceLocationSelected(serviceLocationAccount.account,
                            serviceLocationAccount.srvLoc,
                            contacts,
                            true);
                } else {
                    setListAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    getListView().requestFocus();
                }
            }
            // Runs after both the message branch and the list branch; the early return for an
            // already reported outage removes the loading view itself.
            this.removeLoadingView();
        }
    }

    /**
     * Keeps the accounts that pass canAccountSubmitForm, flattens them to their service locations
     * and drops any location whose key was already seen under an earlier account. The duplicate
     * check runs before canLocationSubmitForm, so the first account to list a key claims it even
     * if that location is then rejected. Results are sorted with the shared comparator and grouped
     * into ArrayLists, which keep that order. The groups are keyed by customer-number string in
     * reverse lexical order, so "9" comes before "10".
     */
    private SortedMap<String, List<LocationAdapter.ServiceLocationAndAccount>> getCustomerToServiceLocationMap(ArrayList<Account> accounts,
                                                                                                                List<String> serviceTypesToDisplay, ContactUsFormSettings contactUsFormSettings) {
        Set<String> accountServiceLocationIds = new HashSet<>();

        return accounts.stream()
            .filter(account -> canAccountSubmitForm(serviceTypesToDisplay, contactUsFormSettings, account))
            .flatMap(account -> account.getDetail().getServLocs()
                .stream()
                .filter(serviceLocation -> accountServiceLocationIds.add(UtilServiceLocation.Companion.getAccountServiceLocationKey(serviceLocation)))
                .filter(serviceLocation -> canLocationSubmitForm(account, serviceLocation, contactUsFormSettings))
                .map(serviceLocation -> new LocationAdapter.ServiceLocationAndAccount(account, serviceLocation)))
            .sorted(UtilAccount2.Companion.getServiceLocationAndAccountComparator())
            .collect(Collectors.groupingBy(serviceLocationAccount ->
                    serviceLocationAccount.account.getSummary().getId().getCustNbr().toString(),
                () -> new TreeMap<>(Collections.reverseOrder()),
                Collectors.toCollection(ArrayList::new)));
    }

    /**
     * A null or empty service-type list accepts every account; otherwise the account's primary
     * service must intersect it. Excluded providers are checked only when form settings exist.
     */
    private static boolean canAccountSubmitForm(List<String> serviceTypesToDisplay, ContactUsFormSettings contactUsFormSettings, Account account) {
        boolean accountMatchesFilter =
                UtilCollection.isNullOrEmpty(serviceTypesToDisplay) || UtilCollection2Kt.intersects(serviceTypesToDisplay, UtilAccount.getPrimaryService(account));
        boolean accountNotFiltered =
                contactUsFormSettings == null || !contactUsFormSettings.getExcludedProviders().contains(account.getSummary().getId().getProvider());

        return accountMatchesFilter && accountNotFiltered;
    }

    /**
     * For "oms", eligibility comes from the outage view model. A service order needs a matching
     * valid verifier; a miscellaneous or disconnect inquiry is decided per account. Any other
     * form, or missing form settings, accepts the location.
     */
    private boolean canLocationSubmitForm(Account account, ServiceLocation serviceLocation, ContactUsFormSettings contactUsFormSettings) {
        if ("oms".equals(contactOption.getType())) {
            return convergedContactUsViewModel.isAccountAndLocationEligbleForReportOutage(account, serviceLocation);
        } else if (contactUsFormSettings != null) {
            boolean isServiceOrder = FormAction.CREATE_SERVICE_ORDER.equals(contactUsFormSettings.getAction());
            boolean isMiscOrDisconnectInquiry = FunctionCode.MISCELLANEOUS.equals(contactUsFormSettings.getFunction())
                    || FunctionCode.DISCONNECT.equals(contactUsFormSettings.getFunction());
            if (isServiceOrder) {
                return canSubmitServiceOrder(account, serviceLocation, contactUsFormSettings);
            } else if (isMiscOrDisconnectInquiry) {
                return UtilAccount2.Companion.canSubmitMiscOrDisconnectInquiry(account);
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * A location passes only when some verifier matches its account number, service location
     * number, the form's service order type and function code, and is marked valid.
     */
    private boolean canSubmitServiceOrder(Account account, ServiceLocation serviceLocation, ContactUsFormSettings contactUsFormSettings) {
        String accountNbr = account.getSummary().getId().getAcctNbr().toString();
        String srvLocationNbr = serviceLocation.getServiceLocationId().getServiceLocation();

        return verifiers.stream()
                .anyMatch(verifier ->
                        accountNbr.equals(verifier.getAccount())
                                && srvLocationNbr.equals(verifier.getServiceLocation())
                                && contactUsFormSettings.getSoTypeCd().equals(verifier.getType())
                                && contactUsFormSettings.getFunction().equals(verifier.getFunctionCode())
                                && verifier.getValid());
    }

    /**
     * A source counts as loading only when its view model exists and its current value has LOADING
     * status; view models not yet created, or with no value, count as finished. Accounts use
     * isLoading and outages use loadingCurrentOutages instead. For example, while contacts are
     * still LOADING this returns false, and the contacts callback binds later.
     */
    private boolean doneLoading() {
        boolean contactsLoading = contactsViewModel != null && contactsViewModel.getLiveContacts().getValue() != null &&
                contactsViewModel.getLiveContacts().getValue().getStatus().equals(LoadableResource.Status.LOADING);
        boolean accountsLoading = accountViewModel.isLoading();
        boolean paymentsLoading = paymentExtensionsViewModel.getLivePaymentExtensions().getValue() != null &&
                paymentExtensionsViewModel.getLivePaymentExtensions().getValue().getStatus().equals(LoadableResource.Status.LOADING);
        boolean cisLoading = convergedContactUsViewModel != null && convergedContactUsViewModel.loadingCurrentOutages();

        boolean verifiersLoading = serviceOrderProviderViewModel != null && serviceOrderProviderViewModel.getLiveVerifiers().getValue() != null &&
                serviceOrderProviderViewModel.getLiveVerifiers().getValue().getStatus().equals(LoadableResource.Status.LOADING);

        return !contactsLoading && !accountsLoading && !paymentsLoading && !cisLoading && !verifiersLoading;
    }

    /**
     * Implemented by the hosting activity. getServiceTypesToDisplay may return null or an empty
     * list to show every service type.
     */
    public interface AccountListContext {
        void serviceLocationSelected(Account account,
                                     ServiceLocation serviceLocation,
                                     ArrayList<RegisteredContact> contacts,
                                     boolean autoSelected);

        void accountListDialogCanceled();

        List<String> getServiceTypesToDisplay();
    }
}
