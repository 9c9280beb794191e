/*
 * Shows the customer's service locations as a grouped list, either inside an AlertDialog or as an
 * embedded list, and reports the chosen location to the host activity through AccountListContext.
 * Once the view exists it asks AccountViewModel for accounts. Each accounts result triggers a
 * payment extension request, and only the payment extension callbacks call bindAccounts, so the
 * adapter is built after both are known. Locations are de-duplicated, filtered for activity status
 * and usage eligibility, sorted, and grouped by customer number. The loadingAccounts flag is
 * shared by both observers and kept across recreation, and a lone account with a lone location is
 * picked automatically.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.event.usage.PrefetchCompletedEvent;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.servicelocation.ServiceStatus;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.pojo.utility.UsageFetchManager;
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.activity.BaseSinglePaneActivity;
import coop.nisc.android.core.ui.activity.SelectAccountForUsageActivity;
import coop.nisc.android.core.ui.adapter.LocationAdapter;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAccount2;
import coop.nisc.android.core.util.UtilBidgely;
import coop.nisc.android.core.util.UtilServiceLocation;
import coop.nisc.android.core.viewmodel.AccountViewModel;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.PaymentExtensionsViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * A list fragment containing all of the customers service locations
 */
public class ServiceLocationSelectionFragment extends EmptyViewListFragment {

   private static final String HIDE_TAGS = "hideTags";
   private static final String IS_LOCATION_SELECT_FOR_USAGE = "isLocationSelectForUsage";
   /**
    * Key for the parcelable AccountServiceMap that onViewCreated passes to
    * AccountViewModel.getAccounts.
    */
   private static final String ACCOUNT_SERVICE_MAP = "coop.nisc.android.core.AccountServiceMap";
   private AccountViewModel accountViewModel;
   private ArrayList<Account> accounts;
   /**
    * The attached activity, cast in onAttach; it supplies the service types to show and receives
    * cancel and selection callbacks.
    */
   private AccountListContext accountListContext;
   /**
    * Replaced with a new LocationAdapter on every bindAccounts call, so groups from an earlier
    * load are not carried over.
    */
   private LocationAdapter adapter;
   /**
    * Read in onAttach; onCreate takes its settings, so onAttach must have succeeded before
    * onCreate runs.
    */
   private CoopConfiguration configuration;

   @Inject
   UsageFetchManager usageFetchManager;

   @Inject
   PreferenceManager preferenceManager;

   public final static String TAG = "ServiceLocationSelectionFragment";

   private static final String ERROR_DIALOG_TAG = "errorDialog";

   private static final String LOADING_ACCOUNTS = "loadingAccounts";

   private static final String SHOW_SERVICE_DESCRIPTION = "showServiceDescription";

   /**
    * Set true by either observer's loading callback and false by its success or error callback;
    * saved in onSaveInstanceState and restored in onCreate so onResume shows the right view after
    * recreation.
    */
   private boolean loadingAccounts;

   private boolean hideTags = false;

   private boolean showServiceDescription = true;


   private PaymentExtensionsViewModel paymentExtensionsViewModel;
   /**
    * Stays null until the first payment extension result; the accounts observer passes true to
    * getPaymentExtensions only while it is still null.
    */
   private ArrayList<PaymentExtension> paymentExtensions;
   private static final String WAIT_FOR_USAGE = "waitForUsage";
   private static final String ONLY_SHOW_ACTVE_SERVICE_LOCATIONS = "onlyShowActiveServiceLocations";

   /**
    * When true, the loading view stays up while a usage fetch is running, and auto-selection waits
    * for onPrefetchCompleted.
    */
   private boolean waitForUsage = false;

   private boolean onlyShowActiveServiceLocations = false;

   /**
    * When true and the usage explorer setting is off, only Bidgely-eligible locations can be
    * selected.
    */
   private boolean locationSelectIsForUsage = false;


   /**
    * Stays null if the fragment was given no arguments; it is passed on to getAccounts as is.
    */
   private AccountServiceMap accountServiceMap;
   /**
    * Taken from configuration in onCreate; canLocationBeSelected treats null as the usage explorer
    * being off.
    */
   private CoopSettings settings;

   /**
    * Attaches the arguments before the fragment is returned, so onCreate can read every option
    * back from getArguments.
    */
   public static ServiceLocationSelectionFragment createInstance(AccountServiceMap accountServiceMap, boolean hideTags, boolean waitForUsage, boolean isLocationSelectForUsage, boolean onlyShowActiveServiceLocations) {
      Bundle bundle = getArgsBundle(accountServiceMap, hideTags, waitForUsage, isLocationSelectForUsage, onlyShowActiveServiceLocations);
      ServiceLocationSelectionFragment serviceLocationSelectionFragment = new ServiceLocationSelectionFragment();
      serviceLocationSelectionFragment.setArguments(bundle);
      return serviceLocationSelectionFragment;
   }

   public static Bundle getArgsBundle(AccountServiceMap accountServiceMap, boolean hideTags, boolean waitForUsage, boolean isLocationSelectForUsage, boolean onlyShowActiveServiceLocations) {
      Bundle bundle = new Bundle(4);
      bundle.putParcelable(ACCOUNT_SERVICE_MAP, accountServiceMap);
      bundle.putBoolean(HIDE_TAGS, hideTags);
      bundle.putBoolean(WAIT_FOR_USAGE, waitForUsage);
      bundle.putBoolean(IS_LOCATION_SELECT_FOR_USAGE, isLocationSelectForUsage);
      bundle.putBoolean(ONLY_SHOW_ACTVE_SERVICE_LOCATIONS, onlyShowActiveServiceLocations);
      return bundle;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);

      // A host that does not implement AccountListContext fails here at attach time with a clearer
      // message than a later cast would give.
      try {
         accountListContext = (AccountListContext) context;
      } catch (ClassCastException e) {
         throw new ClassCastException("activity must implement AccountListContext");
      }
      Injector injector = SmartHubToothpick.getInjector();
      // Any failure reading the configuration is logged and turned into an IllegalStateException,
      // so the fragment never runs without a configuration.
      try {
         configuration = injector.getInstance(ConfigurationManager.class).getCoopConfiguration();
      } catch (Exception e) {
         Logger.w(this.getClass(), e.getMessage(), e);
         throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // ViewModelProvider(this) scopes both view models to this fragment, so they outlive
      // configuration changes together with it.
      paymentExtensionsViewModel = new ViewModelProvider(this).get(PaymentExtensionsViewModel.class);
      accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);

      settings = configuration.getSettings();

      if (getArguments() != null) {
         hideTags = getArguments().getBoolean(HIDE_TAGS);
         // getArgsBundle never writes this key, so when the arguments come from that method this
         // falls back to the field's default of true.
         showServiceDescription = getArguments().getBoolean(SHOW_SERVICE_DESCRIPTION, true);
         // A missing key falls back to false, the same as the field's default.
         waitForUsage = getArguments().getBoolean(WAIT_FOR_USAGE, false);
         onlyShowActiveServiceLocations = getArguments().getBoolean(ONLY_SHOW_ACTVE_SERVICE_LOCATIONS, false);
         locationSelectIsForUsage = getArguments().getBoolean(IS_LOCATION_SELECT_FOR_USAGE);
         accountServiceMap = getArguments().getParcelable(ACCOUNT_SERVICE_MAP);
      }

      // Only loadingAccounts comes from saved state; every other option is read again from the
      // arguments above.
      if (savedInstanceState != null) {
         loadingAccounts = savedInstanceState.getBoolean(LOADING_ACCOUNTS);
      }
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // The dialog built by super is discarded; the custom list layout is wrapped in a new
      // AlertDialog instead.
      super.onCreateDialog(savedInstanceState);
      View v = requireActivity().getLayoutInflater().inflate(
            R.layout.custom_list_fragment, null);

      inflateCustomViews(v);

      return new AlertDialog.Builder(requireActivity()).setView(v).setTitle(
            R.string.account_title_default_account_selection).create();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      // In dialog mode the view is supplied by onCreateDialog, so no separate content view is
      // created.
      if (getShowsDialog()) {
         return null;
      }
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      requireActivity().setTitle(R.string.account_title_default_account_selection);

      // The fetch starts before the observers are attached; LiveData hands its latest value to an
      // observer when it starts observing, so the result still arrives.
      accountViewModel.getAccounts(false, true,
            false, accountServiceMap, accountListContext.getServiceTypeToDisplay());

      setupObservers();

      super.onViewCreated(view, savedInstanceState);
   }

   @Override
   public void onResume() {
      super.onResume();
      if (accountListContext != null) {
         // Example: accounts have loaded, but waitForUsage is set and a usage fetch has started
         // without finishing, so the loading view stays.
         if(loadingAccounts || waitingForUsage())
            showLoadingView();
         else
            removeLoadingView();
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putBoolean(LOADING_ACCOUNTS, loadingAccounts);
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      super.onCancel(dialog);
      // Tells the host the user closed the dialog without choosing a location.
      accountListContext.accountListDialogCanceled();
   }

   @Override
   public void onListItemClick(ListView l, View v, int position, long id) {
      LocationAdapter.ServiceLocationAndAccount selected =
            (LocationAdapter.ServiceLocationAndAccount) adapter.getItemOrNull(position);
      // A position with no item returns null, and the click is ignored.
      if (selected == null) {
         return;
      }

      // false marks a choice made by the user; autoSelectIfSingleLocation passes true instead.
      accountListContext.serviceLocationSelected(selected.account, selected.srvLoc, false);
   }

   private void setupObservers() {
      // Both observers are tied to the view lifecycle, so their callbacks stop when the view is
      // destroyed. Each LoadableResourceObserver gets a success, an error and a loading callback,
      // in that order.
      paymentExtensionsViewModel.getLivePaymentExtensions().observe(getViewLifecycleOwner(),
            new LoadableResourceObserver<>(
                  paymentExtensions -> {
                     loadingAccounts = false;
                     this.paymentExtensions = paymentExtensions;
                     if (accounts != null) {
                        bindAccounts();
                     }
                     return null;
                  },
                  throwable -> {
                     Logger.w(getClass(), "A problem occurred fetching payment extensions", throwable);
                     loadingAccounts = false;
                     // On failure the list falls back to no payment extensions, so the accounts
                     // are still shown.
                     paymentExtensions = new ArrayList<>();
                     if (accounts != null) {
                        bindAccounts();
                     }
                     return null;
                  },
                  () -> {
                     if (accountListContext != null)
                        showLoadingView();
                     loadingAccounts = true;
                     return null;
                  }
            ));

      accountViewModel.getLiveAccounts().observe(getViewLifecycleOwner(), new LoadableResourceObserver<>(
            accounts -> {
               // Copies the result into a mutable list that bindAccounts and
               // autoSelectIfSingleLocation read later.
               this.accounts = new ArrayList<>(accounts);
               // Binding is left to the payment extension callbacks above, which run bindAccounts
               // once accounts is non-null.
               paymentExtensionsViewModel.getPaymentExtensions(this.paymentExtensions == null);
               return null;
            },
            throwable -> {
               Logger.e(this.getClass(), "Erroring loading accounts", throwable);
               loadingAccounts = false;
               removeLoadingView();

               // The cast needs the host to be a BaseActivity. When the activity is gone, or does
               // not handle the exception itself, a generic error message is shown under
               // ERROR_DIALOG_TAG.
               BaseActivity activity = (BaseActivity) getActivity();
               if (activity == null || !activity.maybeHandleException(new Exception(throwable))) {
                  String errorTitle = getString(R.string.generic_dialog_title_error);
                  String errorMessage = getString(R.string.account_text_unable_to_get_accounts);

                  showMessageView(errorTitle, errorMessage, true, ERROR_DIALOG_TAG);
               }

               return null;
            },
            () -> {
               loadingAccounts = true;
               showLoadingView();
               return null;
            }
      ));
   }

   private void bindAccounts() {
      adapter = new LocationAdapter(getActivity(), configuration.getSettings(), paymentExtensions, configuration
            .getSettings().getShowPaymentExtensions(), hideTags, showServiceDescription);

      bindServiceLocationsToAdapter(accounts);

      // Short-circuit: auto-selection is skipped while usage is still being fetched and is left to
      // onPrefetchCompleted. The loading view is removed only if nothing is being waited on and no
      // location was selected automatically.
      if (!waitingForUsage() && !autoSelectIfSingleLocation()) {
         removeLoadingView();
      }
   }
   private boolean waitingForUsage(){
      // Example: waitForUsage is true but the fetch has not started yet, so this returns false and
      // nothing waits.
      return waitForUsage && usageFetchManager.hasUsageFetchStarted() && !usageFetchManager.isUsageFetchComplete();
   }

   private void bindServiceLocationsToAdapter(ArrayList<Account> accounts) {
      // The keys are customer numbers as strings, each mapped to its selectable locations in
      // comparator order.
      SortedMap<String, List<LocationAdapter.ServiceLocationAndAccount>> customerNameToServiceLocationMap =
            getCustomerNameToServiceLocationMap(accounts);

      customerNameToServiceLocationMap.forEach((custNbr, locationAndAccounts) -> {
         // Inside the lambda this local ArrayAdapter hides the field, so this.adapter is the
         // LocationAdapter that receives each group. Each group is titled with the customer name
         // of its first entry.
         ArrayAdapter<LocationAdapter.ServiceLocationAndAccount> adapter =
               new ArrayAdapter<>(requireActivity(), 0, locationAndAccounts);

         if (!locationAndAccounts.isEmpty()) {
            String custName = locationAndAccounts.get(0).account.getDetail().getCustName();
            this.adapter.addGroup(custName, adapter);
         }
      });

      // Empty when every location was removed as a duplicate or failed canLocationBeSelected.
      if (customerNameToServiceLocationMap.entrySet().isEmpty()) {
         showMessageView(null, getString(R.string.account_toast_service_location_error), true);
      } else {
         // Outside the lambda, adapter again means the LocationAdapter field.
         setListAdapter(adapter);
         adapter.notifyDataSetChanged();
         getListView().requestFocus();
      }
   }

   private SortedMap<String, List<LocationAdapter.ServiceLocationAndAccount>> getCustomerNameToServiceLocationMap(ArrayList<Account> accounts) {
      // Clean out duplicates and incompatible accounts..
      Set<String> tracker = new HashSet<>();

      // tracker.add returns false for a key it has already seen, so only the first location with a
      // given key survives, in account order. Duplicates are dropped before the selectability
      // filter runs. The result is sorted before grouping, and toCollection keeps that order
      // inside each group. The TreeMap orders customer numbers as strings in reverse, so keys
      // "10", "9" and "200" come out as "9", "200", "10".
      return accounts.stream()
            .flatMap(account -> account.getDetail().getServLocs().stream()
                  .filter(loc -> tracker.add(UtilServiceLocation.Companion.getAccountServiceLocationKey(loc)))
                  .filter(loc -> canLocationBeSelected(account, loc))
                  .map(loc -> new LocationAdapter.ServiceLocationAndAccount(account, loc)))
            .sorted(UtilAccount2.Companion.getServiceLocationAndAccountComparator())
            .collect(Collectors.groupingBy(
                  loc -> loc.account.getSummary().getId().getCustNbr().toString(),
                  () -> new TreeMap<>(Collections.reverseOrder()),
                  Collectors.toCollection(ArrayList::new)
            ));
   }

   private boolean canLocationBeSelected(Account account, ServiceLocation serviceLocation) {
      // Example: usage explorer off, list opened for usage, and the location is not
      // Bidgely-eligible, so it is excluded. Otherwise, when onlyShowActiveServiceLocations is
      // set, the location must also be ACTIVE.
      if ((settings == null || !settings.getShowUsageExplorer())
            && locationSelectIsForUsage
            && !isBidgelyEligible(account, serviceLocation))
         return false;
      return !onlyShowActiveServiceLocations || serviceLocation.getServiceStatus().equals(ServiceStatus.ACTIVE);
   }

   private boolean isBidgelyEligible(Account account, ServiceLocation serviceLocation) {
      // Each primary service of the account is mapped to an industry through the settings map. A
      // service with no mapping is checked with an empty industry. The location counts as eligible
      // if any service passes UtilBidgely's check for this account and location number.
      HashMap<String, String> serviceToIndustryMap = settings.getServiceToIndustryMap();
      Set<BidgelyEligibleAccountInfo> bidgelyIndustries = UtilBidgely.Companion.retrieveBidgelyInfo(preferenceManager);

      // Check if eligible
      List<String> services = UtilAccount.getPrimaryService(account);
      long acctNbr = account.getSummary().getId().getAcctNbr();
      String locNbr = serviceLocation.getServiceLocationId().getServiceLocation();

      return services.stream()
            .map(serviceToIndustryMap::get)
            .anyMatch(industry -> UtilBidgely.Companion.isAccountBidgelyEligible(acctNbr, locNbr, industry == null ? "" : industry, bidgelyIndustries));
   }

   /**
    * Otto event handler. When a prefetch finishes, it tries auto-selection and, if that does not
    * happen, removes the loading view.
    */
   @Subscribe
   public void onPrefetchCompleted(PrefetchCompletedEvent event) {
      if (!autoSelectIfSingleLocation()) {
         removeLoadingView();
      }
   }

   private boolean autoSelectIfSingleLocation() {
      // Counts the accounts and their raw locations, not the filtered list. An empty account list,
      // or a lone account with no locations, shows the error message and returns false.
      int acctCount = accounts != null ? accounts.size() : 0;
      if (acctCount < 1) {
         showMessageView(null, getString(R.string.account_toast_service_location_error), true);
      }
      if (acctCount == 1) {
         Account acct = accounts.get(0);
         ArrayList<ServiceLocation> locations = new ArrayList<>(acct.getDetail().getServLocs());
         if (locations.size() == 1) {
            // true tells the host that the location was chosen automatically.
            accountListContext.serviceLocationSelected(acct, locations.get(0), true);
            // A single-pane host is closed once the choice is made, except for
            // SelectAccountForUsageActivity.
            if (getActivity() instanceof BaseSinglePaneActivity && !(getActivity() instanceof SelectAccountForUsageActivity)) {
               getActivity().finish();
            }
            // true only when exactly one account with exactly one location was found, which lets
            // callers skip removing the loading view.
            return true;
         } else if (locations.isEmpty()) {
            showMessageView(null, getString(R.string.account_toast_service_location_error), true);
         }
      }
      return false;
   }

   @Override
   public String getPageName() {
      return null;
   }

   /**
    * Required activity interface for callbacks
    */
   public interface AccountListContext {
      void accountListDialogCanceled();
      List<String> getServiceTypeToDisplay();
      void serviceLocationSelected(Account account, ServiceLocation serviceLocation, boolean autoSelected);
   }
}
